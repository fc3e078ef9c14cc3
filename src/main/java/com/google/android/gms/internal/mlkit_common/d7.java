package com.google.android.gms.internal.mlkit_common;

/** PDF crop helpers. */
public final class d7 {
    private d7() {
    }

    /** Brightness 0..255 of an ARGB pixel (weighted as the eye sees the channels). */
    public static int b(int pixel) {
        int red = (pixel >> 16) & 0xFF;
        int green = (pixel >> 8) & 0xFF;
        int blue = pixel & 0xFF;
        return (red * 299 + green * 587 + blue * 114) / 1000;
    }

    /** Whether the touch (x, y) lies within radius of the corner (cornerX, cornerY) on both axes. */
    public static boolean c(float x, float radius, float y, float cornerX, float cornerY) {
        return Math.abs(x - cornerX) <= radius && Math.abs(y - cornerY) <= radius;
    }
}
