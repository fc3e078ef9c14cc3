/*
 * Holds CSS values as an immutable object: every field is final, and each with* method builds a
 * new Style through the private full constructor, copying the other fields unchanged. Null in any
 * field means the value is unset. StyledTextHandler, for example, pushes colour spans only for
 * non-null colours. Chained calls build a style step by step: new
 * Style().withFontWeight(BOLD).withColor(c) creates two new objects and leaves the first one
 * untouched.
 */
package net.nightwhistler.htmlspanner.style;

/**
 * The CSS values a tag handler applies to its range. Every value is optional (null = not set);
 * the with* methods return a copy with one value replaced, so a handler's base style is never
 * changed by a tag's own attributes.
 */
public final class Style {

    /**
     * StyledTextHandler treats BOLD as bold, and NORMAL or null as not bold.
     */
    public enum FontWeight { NORMAL, BOLD }

    public enum FontStyle { NORMAL, ITALIC }

    private final FontWeight fontWeight;
    private final FontStyle fontStyle;
    private final Integer color;
    private final Integer backgroundColor;
    private final Integer borderColor;
    private final Integer borderWidthPx;
    /**
     * Wrapper types rather than primitives, so that null can mean unset, distinct from zero.
     */
    private final Float marginLeftPx;
    private final Float marginRightPx;

    /**
     * All eight values are null: a Style that sets nothing.
     */
    public Style() {
        this(null, null, null, null, null, null, null, null);
    }

    private Style(FontWeight fontWeight, FontStyle fontStyle, Integer color, Integer backgroundColor,
                  Integer borderColor, Integer borderWidthPx, Float marginLeftPx, Float marginRightPx) {
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.color = color;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.borderWidthPx = borderWidthPx;
        this.marginLeftPx = marginLeftPx;
        this.marginRightPx = marginRightPx;
    }

    public FontWeight getFontWeight() { return fontWeight; }

    public FontStyle getFontStyle() { return fontStyle; }

    public Integer getColor() { return color; }

    public Integer getBackgroundColor() { return backgroundColor; }

    public Integer getBorderColor() { return borderColor; }

    public Integer getBorderWidthPx() { return borderWidthPx; }

    public Float getMarginLeftPx() { return marginLeftPx; }

    public Float getMarginRightPx() { return marginRightPx; }

    /**
     * Each with* method copies the seven other fields in constructor order. Adding a field means
     * updating the constructor and every with* method alike.
     */
    public Style withFontWeight(FontWeight value) {
        return new Style(value, fontStyle, color, backgroundColor, borderColor, borderWidthPx, marginLeftPx, marginRightPx);
    }

    public Style withFontStyle(FontStyle value) {
        return new Style(fontWeight, value, color, backgroundColor, borderColor, borderWidthPx, marginLeftPx, marginRightPx);
    }

    public Style withColor(Integer value) {
        return new Style(fontWeight, fontStyle, value, backgroundColor, borderColor, borderWidthPx, marginLeftPx, marginRightPx);
    }

    public Style withBackgroundColor(Integer value) {
        return new Style(fontWeight, fontStyle, color, value, borderColor, borderWidthPx, marginLeftPx, marginRightPx);
    }

    public Style withBorderColor(Integer value) {
        return new Style(fontWeight, fontStyle, color, backgroundColor, value, borderWidthPx, marginLeftPx, marginRightPx);
    }

    public Style withBorderWidthPx(Integer value) {
        return new Style(fontWeight, fontStyle, color, backgroundColor, borderColor, value, marginLeftPx, marginRightPx);
    }

    /**
     * Sets both margins together. Passing null for one side clears it, since the arguments replace
     * the old values rather than merge with them.
     */
    public Style withMargins(Float left, Float right) {
        return new Style(fontWeight, fontStyle, color, backgroundColor, borderColor, borderWidthPx, left, right);
    }
}
