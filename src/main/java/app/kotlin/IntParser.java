package app.kotlin;

import kotlin.text.StringsKt;

/**
 * Kotlin's string tests under the name that Java callers use.
 */
public final class IntParser {
    private IntParser() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
