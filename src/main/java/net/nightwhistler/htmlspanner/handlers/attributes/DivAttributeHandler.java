/*
 * Adds a BorderSpan over a div's text before the wrapping style handler runs, built from the
 * resolved style's background, border colour, border width and side margins. One span is pushed
 * when the node starts at offset 0 and has a background attribute, and another whenever it has a
 * border attribute, so a node meeting both tests gets two.
 */
package net.nightwhistler.htmlspanner.handlers.attributes;

import org.htmlcleaner.TagNode;

import android.text.SpannableStringBuilder;

import com.google.android.gms.internal.mlkit_common.m4;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.spans.BorderSpan;
import net.nightwhistler.htmlspanner.style.Style;

public class DivAttributeHandler extends WrappingStyleHandler {
    public DivAttributeHandler(StyledTextHandler styledTextHandler) {
        super(styledTextHandler);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start,
                              int end, Style style, SpanStack stack) {

        if(start == 0 && node.getAttributeByName("background") != null){
            // 在super之前添加BorderSpan
            stack.pushSpan(borderSpan(style, start, end), start, end);
        }
        if(node.getAttributeByName("border") != null) {
            m4.a("DivAttributeHandler", "Adding BorderSpan from " + start + " to " + end);
            stack.pushSpan(borderSpan(style, start, end), start, end);
        }

        super.handleTagNode(node, builder, start, end, style, stack);
    }

    /** The block's background and border from style, drawn with the style's own colours. */
    private static BorderSpan borderSpan(Style style, int start, int end) {
        // Missing values become zero, so a style with no border width and a left margin of 12
        // yields width 0, left 12f and right 0f.
        int width = style.getBorderWidthPx() == null ? 0 : style.getBorderWidthPx();
        float left = style.getMarginLeftPx() == null ? 0f : style.getMarginLeftPx();
        float right = style.getMarginRightPx() == null ? 0f : style.getMarginRightPx();
        return new BorderSpan(start, end, style.getBackgroundColor(), style.getBorderColor(),
                width, 0, left, right, true);
    }
}
