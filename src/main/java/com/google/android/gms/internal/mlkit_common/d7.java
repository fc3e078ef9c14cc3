package com.google.android.gms.internal.mlkit_common;

import app.pdf.crop.CropRect;

/** PDF crop helpers. */
public final class d7 {
    private d7() {
    }

    /**
     * The crop box stored as "left,top,right,bottom" fractions (BookEntity.pdfCrop), or null when
     * the text is blank or not four numbers making a box inside 0..1.
     */
    public static CropRect a(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String[] parts = text.split(",");
        if (parts.length != 4) return null;
        float[] v = new float[4];
        try {
            for (int i = 0; i < 4; i++) v[i] = Float.parseFloat(parts[i].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (v[0] < 0f || v[1] < 0f || v[2] > 1f || v[3] > 1f || v[0] >= v[2] || v[1] >= v[3]) return null;
        return new CropRect(v[0], v[1], v[2], v[3]);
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
