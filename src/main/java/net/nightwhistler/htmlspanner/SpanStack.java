package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Spans collected while a tag tree is walked. They are applied together once the text is
 * complete, the last pushed first, so an outer tag's span (pushed after its children's) ends up
 * below the inner ones.
 */
public class SpanStack {

    private static final class Entry {
        final Object span;
        final int start;
        final int end;

        Entry(Object span, int start, int end) {
            this.span = span;
            this.start = start;
            this.end = end;
        }
    }

    private final Deque<Entry> entries = new ArrayDeque<>();

    /** Queues span over [start, end); empty or reversed ranges are ignored. */
    public void pushSpan(Object span, int start, int end) {
        if (span == null || end <= start) return;
        entries.push(new Entry(span, start, end));
    }

    public int size() {
        return entries.size();
    }

    /** Sets every queued span on builder (ranges clamped to its length) and empties the stack. */
    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        int length = builder.length();
        while (!entries.isEmpty()) {
            Entry entry = entries.pop();
            int start = Math.min(entry.start, length);
            int end = Math.min(entry.end, length);
            if (end > start) {
                builder.setSpan(entry.span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
