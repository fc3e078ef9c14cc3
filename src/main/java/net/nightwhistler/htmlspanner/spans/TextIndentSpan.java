/*
 * A leading-margin span that gives the first line of a paragraph one indent and every later line
 * another, and draws nothing in the margin. The first-line indent can be changed after
 * construction, while the rest indent and the float source value stay fixed.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class TextIndentSpan implements LeadingMarginSpan {
    /**
     * Stored only for getSource; the margin methods never read it.
     */
    private final float mSource;
    private final int mRest;
    private int mFirst;

    public TextIndentSpan(int first, int rest, float source) {
        this.mSource = source;
        this.mFirst = first;
        this.mRest = rest;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        if (first) return mFirst;
        else return mRest;
    }

    // no draw
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
    }

    public void setFirst(int first) {
        this.mFirst = first;
    }

    public int getFirst() {
        return mFirst;
    }

    public int getRest() {
        return mRest;
    }

    public float getSource(){
        return mSource;
    }
}
