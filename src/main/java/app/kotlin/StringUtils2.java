package app.kotlin;

import kotlin.text.StringsKt;

/**
 * Text helpers: blank and empty checks, trimming, the first or last characters, and positions.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** The index of the first c in text, or -1. */
    public static int indexOf(CharSequence text, char c) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    /** True when text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** The first n characters (all of text when it is shorter). */
    public static String prefix(int n, String text) {
        return StringsKt.take(text, n);
    }

    /** The last n characters (all of text when it is shorter). */
    public static String suffix(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    public static String takeLastChars(int n, String text) {
        return suffix(n, text);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** The index of the last character, -1 for empty text. */
    public static int lastIndex(CharSequence text) {
        return text.length() - 1;
    }
}
