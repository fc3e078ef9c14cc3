/*
 * Underlines the node's text range by pushing an UnderlineSpan for start to end onto the shared
 * span stack, unlike the strike-through handler, which sets its span on the builder directly.
 */
package net.nightwhistler.htmlspanner.handlers;

import org.htmlcleaner.TagNode;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

public class UnderlineHandler extends TagNodeHandler {
    @Override
    public void handleTagNodeActual(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack stack) {
        stack.pushSpan(new UnderlineSpan(), start, end);
    }
}
