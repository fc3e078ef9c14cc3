/*
 * Formats one reading-progress save as a key=value line; b writes such lines at debug level under
 * one fixed tag.
 */
package com.google.android.gms.internal.mlkit_common;

/** Log of reading-progress writes. */
public final class j6_2 {
    private j6_2() {
    }

    /** The log line of one progress write. */
    public static String a(int chapterIndex, int pageIndex, String source, Object bookId, String chapterName,
            boolean success) {
        return "saveProgress source=" + source + " book=" + bookId + " chapter=" + chapterIndex + "/"
                + chapterName + " page=" + pageIndex + " ok=" + success;
    }

    /**
     * n0_2.debug takes the message first, then the tag.
     */
    public static void b(String message) {
        n0_2.debug(message, "ZSReads_TAG");
    }
}
