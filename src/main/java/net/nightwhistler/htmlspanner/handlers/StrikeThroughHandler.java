/*
 * Strikes through the node's text by setting a StrikethroughSpan from start to end directly on the
 * builder, not through the span stack; the exclusive flags keep text later inserted at either edge
 * from being struck.
 */
package net.nightwhistler.htmlspanner.handlers;

import org.htmlcleaner.TagNode;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

public class StrikeThroughHandler extends TagNodeHandler {
    @Override
    public void handleTagNodeActual(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack stack) {
        builder.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
