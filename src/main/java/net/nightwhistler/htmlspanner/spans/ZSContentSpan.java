/*
 * A character style that holds an id and a footnote flag for readers of the span; updateDrawState
 * leaves the paint untouched, so the marked text looks unchanged.
 */
package net.nightwhistler.htmlspanner.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ZSContentSpan extends CharacterStyle {

    private final String id;
    private final boolean footNote;

    public ZSContentSpan(String id, boolean footNote) {
        this.id = id;
        this.footNote = footNote;
    }

    public String getId() {
        return id;
    }

    public boolean isFootnote() {
        return footNote;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {

    }
}
