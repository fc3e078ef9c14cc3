package net.nightwhistler.htmlspanner.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Centres the paragraph (the center tag, or text-align center).
 */
public class CenterSpan implements AlignmentSpan {
    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }
}
