package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

/**
 * A named font family and the typeface its text is drawn with; the reader swaps the typeface when
 * the reading font changes.
 */
public class FontFamily {
    private final String name;
    private Typeface defaultTypeface;

    public FontFamily(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    public void setDefaultTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }
}
