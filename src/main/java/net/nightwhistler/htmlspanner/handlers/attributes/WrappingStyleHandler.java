/*
 * Forwards each step of a tag to an optional wrapped StyledTextHandler: the spanner, the
 * before-children step and the span pushing. A subclass adds its own spans and calls super, and
 * the wrapped handler's behaviour is kept.
 */
package net.nightwhistler.htmlspanner.handlers.attributes;

import android.text.SpannableStringBuilder;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.handlers.StyledTextHandler;
import net.nightwhistler.htmlspanner.style.Style;

import org.htmlcleaner.TagNode;

/**
 * Adds an attribute's effect (a background, a border ...) around another styled handler: the
 * subclass pushes its own spans, then calls super, which hands the tag to the wrapped handler.
 */
public class WrappingStyleHandler extends StyledTextHandler {

    private final StyledTextHandler wrappedHandler;

    public WrappingStyleHandler(StyledTextHandler wrappedHandler) {
        // Takes the wrapped handler's Style as its own. The inherited handleTagNodeActual then
        // passes that style through getStyle into the handleTagNode override below. A null wrapped
        // handler gets an empty Style.
        super(wrappedHandler == null ? new Style() : wrappedHandler.getStyle());
        this.wrappedHandler = wrappedHandler;
    }

    public StyledTextHandler getWrappedHandler() {
        return wrappedHandler;
    }

    @Override
    public void setSpanner(HtmlSpanner spanner) {
        super.setSpanner(spanner);
        // Forwarded so the wrapped handler sees the same spanner as this one.
        if (wrappedHandler != null) wrappedHandler.setSpanner(spanner);
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
        if (wrappedHandler != null) wrappedHandler.beforeChildren(node, builder, spanStack);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                              Style useStyle, SpanStack spanStack) {
        // This override replaces StyledTextHandler's own span pushing. With a null wrapped handler
        // nothing is pushed here, and only a subclass's spans remain.
        if (wrappedHandler != null) {
            wrappedHandler.handleTagNode(node, builder, start, end, useStyle, spanStack);
        }
    }
}
