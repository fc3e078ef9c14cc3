package net.nightwhistler.htmlspanner.handlers.attributes;

import dom.ImportFailure;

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
    public void handleTagNode(ImportFailure node, SpannableStringBuilder builder, int start,
                              int end, Style style, SpanStack stack) {

        // A zero-offset background and a border each push a BorderSpan, so a div with both gets
        // two spans over the same range.
        if(start == 0 && node.i("background") != null){
            // 在super之前添加BorderSpan
            BorderSpan span = new BorderSpan(style, start, end, getSpanner());
            stack.pushSpan(span, start, end);
        }
        if(node.i("border") != null) {
            m4.a("DivAttributeHandler", "Adding BorderSpan from " + start + " to " + end);
            BorderSpan span = new BorderSpan(style, start, end, getSpanner());
            stack.pushSpan(span, start, end);
        }

        super.handleTagNode(node, builder, start, end, style, stack);
    }
}
