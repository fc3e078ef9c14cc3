package com.google.android.gms.internal.mlkit_common;

/** Trace of the reader's last page draw and of the completion page's placement. */
public final class t6_2 {
    /** Horizontal offset of the last drawn page. */
    public static float a;
    /** Horizontal shift applied to it. */
    public static float b;
    /** Whether that page has an annotation. */
    public static boolean c;
    /** Index of that page. */
    public static int d;
    /** Vertical translation of that page. */
    public static float e;
    /** Uptime of the last completion-page trace. */
    public static long g;

    private t6_2() {
    }

    /** Logs where the completion page is drawn, next to the last page draw. */
    public static void a(float x, float left, float top, float width, float height, float pageTop,
            int listLeft, int listWidth, float listTranslationX) {
        n0_2.debug("completePage x=" + x + " bounds=(" + left + "," + top + " " + width + "x" + height
                + ") pageTop=" + pageTop + " list=(" + listLeft + " w=" + listWidth + " tx="
                + listTranslationX + ") lastPage=" + d + " annotated=" + c + " offsetX=" + a
                + " shift=" + b + " y=" + e, "ReadCompleteSpan");
    }
}
