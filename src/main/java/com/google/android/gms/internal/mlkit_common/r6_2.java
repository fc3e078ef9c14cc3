package com.google.android.gms.internal.mlkit_common;

import java.util.List;

/** Log of the page index: chapter starts, segment models, real page counts and totals. */
public final class r6_2 {
    private static final String TAG = "PageIndexDbg";

    private r6_2() {
    }

    public static void a(String label, String message) {
        n0_2.debug(label + " | " + message, TAG);
    }

    /** After the totals were laid out again. */
    public static void b(int pageCount, List<String> keys, Object controller, String previousPosition) {
        n0_2.debug("totals | pages=" + pageCount + " keys=" + keys.size() + " prev=" + previousPosition
                + " controller=" + controller, TAG);
    }

    public static void c(String label, String position, Object model) {
        n0_2.debug(label + " | " + position + " model=" + model, TAG);
    }

    /** A real page count that was taken, or rejected for reason. */
    public static void d(String method, String position, String chapterId, int realSize, boolean rejected,
            String reason) {
        n0_2.debug(method + " | " + (rejected ? "rejected " + reason : "accepted") + " position=" + position
                + " chapter=" + chapterId + " real=" + realSize, TAG);
    }
}
