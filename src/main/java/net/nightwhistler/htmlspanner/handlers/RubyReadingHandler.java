/*
 * Tags the node's text range, start to end, with a RubyReadingSpan by pushing it on the shared
 * span stack; that span class has no members and adds no styling of its own.
 */
package net.nightwhistler.htmlspanner.handlers;

import org.htmlcleaner.TagNode;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.spans.RubyReadingSpan;

public class RubyReadingHandler extends TagNodeHandler {
    @Override
    public void handleTagNodeActual(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack stack) {
        stack.pushSpan(new RubyReadingSpan(), start, end);
    }
}
