/*
 * Sets the paint's typeface from a FontFamily each time text is measured or drawn. Because of
 * this, changing the family's default typeface changes later rendering through the same span.
 * updateDrawState and updateMeasureState run the same apply step, so measured widths match the
 * drawn glyphs. The bold and italic flags are combined with any style already on the paint.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import net.nightwhistler.htmlspanner.FontFamily;

/**
 * Draws its text in a font family, bold and italic as set. The main-type span covers a whole
 * chapter with the reading font.
 */
public class FontFamilySpan extends MetricAffectingSpan {
    private final FontFamily fontFamily;
    private final boolean mainType;
    /**
     * Mutable, unlike the family and mainType, so a caller can adjust them after the span is
     * built.
     */
    private boolean bold;
    private boolean italic;

    public FontFamilySpan(FontFamily fontFamily, boolean mainType) {
        this.fontFamily = fontFamily;
        this.mainType = mainType;
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    public boolean isMainType() {
        return mainType;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        apply(tp);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        apply(tp);
    }

    private void apply(Paint paint) {
        Typeface base = fontFamily.getDefaultTypeface();
        Typeface old = paint.getTypeface();
        // Bold or italic already set by an inner style span is kept.
        int style = (old == null ? 0 : old.getStyle()) | (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        // A null default typeface falls back to Typeface.DEFAULT.
        Typeface typeface = Typeface.create(base != null ? base : Typeface.DEFAULT, style);
        // Style bits asked for but not provided by the created typeface are faked. Example:
        // BOLD_ITALIC on a family whose created face is only bold leaves ITALIC in fake, so the
        // text is skewed instead.
        int fake = style & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) paint.setFakeBoldText(true);
        // A negative skew slants the glyphs to the right, imitating italic.
        if ((fake & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);
        paint.setTypeface(typeface);
    }
}
