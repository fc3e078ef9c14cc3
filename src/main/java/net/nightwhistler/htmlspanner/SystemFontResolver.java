/*
 * Maps a CSS font-family value to one of four FontFamily objects, each built once per resolver
 * around a system typeface. Null, empty or unrecognised values fall back to getMainFont, the
 * default family.
 */
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

/**
 * Resolves the generic families (serif, sans-serif, monospace) to the system typefaces.
 */
public class SystemFontResolver implements FontResolver {
    private final FontFamily defaultFont = new FontFamily("default", Typeface.DEFAULT);
    private final FontFamily serifFont = new FontFamily("serif", Typeface.SERIF);
    private final FontFamily sansSerifFont = new FontFamily("sans-serif", Typeface.SANS_SERIF);
    private final FontFamily monoFont = new FontFamily("monospace", Typeface.MONOSPACE);

    @Override
    public FontFamily getFont(String name) {
        if (name == null || name.isEmpty()) return getMainFont();
        // A font-family list is tried name by name, quotes stripped.
        for (String part : name.split(",")) {
            // Example: the value ' "Georgia", serif' splits into ' "Georgia"' and ' serif'. The
            // first trims to Georgia and matches nothing; the second matches serif.
            String family = part.trim().replace("\"", "").replace("'", "");
            if (family.equalsIgnoreCase("serif")) return serifFont;
            if (family.equalsIgnoreCase("sans-serif")) return sansSerifFont;
            if (family.equalsIgnoreCase("monospace")) return monoFont;
        }
        // Reached when no listed name is one of the three generic families, for example a list of
        // named faces only.
        return getMainFont();
    }

    @Override
    public FontFamily getMainFont() {
        return defaultFont;
    }
}
