package net.nightwhistler.htmlspanner.handlers;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * A tag whose whole effect is a Style (weight, slant, colours) over its text, such as b, i or
 * span. The handler's own style is used unless a caller passes one.
 */
public class StyledTextHandler extends TagNodeHandler {

    private final Style style;

    public StyledTextHandler() {
        this(new Style());
    }

    public StyledTextHandler(Style style) {
        this.style = style;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public void handleTagNodeActual(TagNode node, SpannableStringBuilder builder, int start, int end,
                                    SpanStack spanStack) {
        handleTagNode(node, builder, start, end, getStyle(), spanStack);
    }

    /** Pushes the spans style asks for over [start, end). */
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                              Style useStyle, SpanStack spanStack) {
        if (useStyle == null) return;
        boolean bold = useStyle.getFontWeight() == Style.FontWeight.BOLD;
        boolean italic = useStyle.getFontStyle() == Style.FontStyle.ITALIC;
        if (bold || italic) {
            int typeface = bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC;
            spanStack.pushSpan(new StyleSpan(typeface), start, end);
        }
        if (useStyle.getColor() != null) {
            spanStack.pushSpan(new ForegroundColorSpan(useStyle.getColor()), start, end);
        }
        if (useStyle.getBackgroundColor() != null) {
            spanStack.pushSpan(new BackgroundColorSpan(useStyle.getBackgroundColor()), start, end);
        }
    }
}
