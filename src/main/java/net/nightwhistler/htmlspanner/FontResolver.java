package net.nightwhistler.htmlspanner;

/**
 * Finds the font family for a CSS font-family name.
 */
public interface FontResolver {
    FontFamily getFont(String name);

    FontFamily getMainFont();
}
