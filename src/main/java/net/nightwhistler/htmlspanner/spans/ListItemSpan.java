package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * List item: indents the item and draws a bullet, or its number for an ordered list, on its first
 * line.
 */
public class ListItemSpan implements LeadingMarginSpan {
    private static final int BULLET_RADIUS = 3;
    private static final int GAP = 10;

    /** The item's number in an ordered list, -1 for a bulleted item. */
    private final int mNumber;

    public ListItemSpan() {
        this(-1);
    }

    public ListItemSpan(int number) {
        this.mNumber = number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 2 * BULLET_RADIUS + 2 * GAP;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout l) {
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) return;
        if (mNumber >= 0) {
            c.drawText(mNumber + ".", x, baseline, p);
        } else {
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            c.drawCircle(x + dir * (GAP + BULLET_RADIUS), (top + bottom) / 2f, BULLET_RADIUS, p);
            p.setStyle(style);
        }
    }
}
