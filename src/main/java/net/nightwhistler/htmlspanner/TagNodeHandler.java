package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Turns one HTML tag (an HtmlCleaner TagNode) into spans. A handler is called once the tag's
 * children have been appended, with the range [start, end) their text took in the builder; it
 * pushes its spans onto the SpanStack, which applies them when the whole tree is done.
 */
public abstract class TagNodeHandler {

    private HtmlSpanner spanner;

    public void setSpanner(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    public HtmlSpanner getSpanner() {
        return spanner;
    }

    /** Called before the tag's children are appended; nothing by default. */
    public void beforeChildren(TagNode node, SpannableStringBuilder builder, SpanStack spanStack) {
    }

    /**
     * True when the handler appends the tag's content itself, so the children are not walked.
     */
    public boolean rendersContent() {
        return false;
    }

    /** Handles the tag over [start, end) of the builder. */
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end,
                              SpanStack spanStack) {
        handleTagNodeActual(node, builder, start, end, spanStack);
    }

    /** The tag's own work, given the range its content took. */
    public abstract void handleTagNodeActual(TagNode node, SpannableStringBuilder builder, int start,
                                             int end, SpanStack spanStack);

    /** Appends a newline unless the builder is empty or already ends with one. */
    protected void appendNewLine(SpannableStringBuilder builder) {
        int len = builder.length();
        if (len > 0 && builder.charAt(len - 1) != '\n') {
            builder.append('\n');
        }
    }
}
