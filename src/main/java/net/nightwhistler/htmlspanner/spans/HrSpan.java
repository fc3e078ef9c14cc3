/*
 * Draws a horizontal rule in place of its text while taking no horizontal space, since getSize
 * returns zero.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Horizontal rule: replaces its one placeholder character with a line across the whole width.
 */
public class HrSpan extends ReplacementSpan {
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        float strokeWidth = paint.getStrokeWidth();
        // The stroke is one sixteenth of the text size, but at least 1 px. Example: 24 px text
        // gives 1.5 px, and 12 px text gives 1 px.
        paint.setStrokeWidth(Math.max(1f, paint.getTextSize() / 16f));
        float middle = (top + bottom) / 2f;
        // Drawn from x 0 to the canvas width, ignoring x, so the rule spans the whole canvas; the
        // old stroke width is restored afterwards.
        canvas.drawLine(0, middle, canvas.getWidth(), middle, paint);
        paint.setStrokeWidth(strokeWidth);
    }
}
