package color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic for the reader's themes: alpha replacement and relative luminance (0 for
 * black, 1 for white).
 */
public final class ColorAlphaHelper {
    private ColorAlphaHelper() {
    }

    /** The colour with its alpha replaced by alpha (0-255). */
    public static int setAlphaComponent(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int withAlpha(int color, int alpha) {
        return setAlphaComponent(color, alpha);
    }

    public static double calculateLuminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }

    public static double luminance(int color) {
        return calculateLuminance(color);
    }
}
