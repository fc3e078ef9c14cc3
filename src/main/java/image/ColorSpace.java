/*
 * Colour spaces a decode can target: standard sRGB or Display P3.
 */
package image;

public enum ColorSpace {
    SRGB,
    DISPLAY_P3
}
