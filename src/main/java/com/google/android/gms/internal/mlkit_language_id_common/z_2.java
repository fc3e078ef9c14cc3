package com.google.android.gms.internal.mlkit_language_id_common;

import android.text.Spanned;

import java.util.Arrays;

/** Text helpers of the page layout: undrawn chars, and sorted sets of span start offsets. */
public final class z_2 {

    private z_2() {
    }

    /** True for a char that takes no room on the line: line breaks and zero-width marks. */
    public static boolean a(CharSequence text, int offset) {
        char c = text.charAt(offset);
        return c == '\n' || c == '\r' || c == '\u200B' || c == '\u200C' || c == '\u200D' || c == '\uFEFF';
    }

    /**
     * Start offsets of the given spans, sorted and without repeats. starts, when given, holds the
     * start of each span in the same order; otherwise they are read from text.
     */
    public static int[] b(Spanned text, Object[] spans, int[] starts) {
        int[] keys = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            keys[i] = starts != null ? starts[i] : text.getSpanStart(spans[i]);
        }
        Arrays.sort(keys);
        int count = 0;
        for (int i = 0; i < keys.length; i++) {
            if (count == 0 || keys[count - 1] != keys[i]) {
                keys[count++] = keys[i];
            }
        }
        return Arrays.copyOf(keys, count);
    }

    /** Whether offset is one of keys (as made by b). */
    public static boolean c(int[] keys, int offset) {
        return Arrays.binarySearch(keys, offset) >= 0;
    }
}
