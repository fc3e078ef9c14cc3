/*
 * Paints a block's background fill and border behind each line that the layout passes to
 * drawBackground, with the rectangle inset by the left and right margins. The span holds values
 * already converted to pixels and colours. It borrows the layout's Paint, changes its style,
 * colour and stroke width to draw, then restores all three. The side edges are drawn on every
 * line. The top edge is drawn only on a line whose range reaches the block's start, and the bottom
 * edge only on one that reaches its end.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.LineBackgroundSpan;

/**
 * Background and border of a block (div) running from blockStart to blockEnd, drawn behind each of
 * its lines; the border's top edge is drawn on the block's first line and its bottom edge on the
 * last.
 */
public class BorderSpan implements LineBackgroundSpan {
    /**
     * Character offsets of the whole block, compared with each line's start and end to find the
     * block's first and last lines.
     */
    private final int blockStart;
    private final int blockEnd;
    private final Integer resolvedBackgroundColor;
    private final Integer resolvedBorderColor;
    private final int resolvedBorderWidthPx;
    private final int resolvedBorderRadiusPx;
    private final float resolvedMarginLeftPx;
    private final float resolvedMarginRightPx;
    /**
     * When false, neither stored colour is used: no fill is drawn and the border takes the paint's
     * current colour.
     */
    private final boolean useColoursFromStyle;

    public BorderSpan(int blockStart, int blockEnd, Integer backgroundColor, Integer borderColor,
                      int borderWidthPx, int borderRadiusPx, float marginLeftPx, float marginRightPx,
                      boolean useColoursFromStyle) {
        this.blockStart = blockStart;
        this.blockEnd = blockEnd;
        this.resolvedBackgroundColor = backgroundColor;
        this.resolvedBorderColor = borderColor;
        this.resolvedBorderWidthPx = borderWidthPx;
        this.resolvedBorderRadiusPx = borderRadiusPx;
        this.resolvedMarginLeftPx = marginLeftPx;
        this.resolvedMarginRightPx = marginRightPx;
        this.useColoursFromStyle = useColoursFromStyle;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        // Saved so the paint can be restored at the end; the border also falls back to this
        // colour.
        int color = p.getColor();
        Paint.Style style = p.getStyle();
        float strokeWidth = p.getStrokeWidth();
        // Example: a line with left 0 and right 600 and margins of 20 and 30 gives a rectangle
        // from x 20 to x 570, between the line's top and bottom.
        RectF rect = new RectF(left + resolvedMarginLeftPx, top, right - resolvedMarginRightPx, bottom);
        if (useColoursFromStyle && resolvedBackgroundColor != null) {
            p.setStyle(Paint.Style.FILL);
            p.setColor(resolvedBackgroundColor);
            c.drawRect(rect, p);
        }
        // A zero or negative width draws no border at all, only the fill.
        if (resolvedBorderWidthPx > 0) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(resolvedBorderWidthPx);
            if (useColoursFromStyle && resolvedBorderColor != null) {
                p.setColor(resolvedBorderColor);
            } else {
                p.setColor(color);
            }
            c.drawLine(rect.left, rect.top, rect.left, rect.bottom, p);
            c.drawLine(rect.right, rect.top, rect.right, rect.bottom, p);
            if (start <= blockStart) c.drawLine(rect.left, rect.top, rect.right, rect.top, p);
            if (end >= blockEnd) c.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, p);
        }
        // Restores the paint so whatever draws with it next sees its original colour, style and
        // stroke width.
        p.setColor(color);
        p.setStyle(style);
        p.setStrokeWidth(strokeWidth);
    }

    public int getBlockStart() {
        return blockStart;
    }

    public int getBlockEnd() {
        return blockEnd;
    }

    public Integer getResolvedBackgroundColor() {
        return resolvedBackgroundColor;
    }

    public Integer getResolvedBorderColor() {
        return resolvedBorderColor;
    }

    public int getResolvedBorderWidthPx() {
        return resolvedBorderWidthPx;
    }

    public int getResolvedBorderRadiusPx() {
        return resolvedBorderRadiusPx;
    }

    public float getResolvedMarginLeftPx() {
        return resolvedMarginLeftPx;
    }

    public float getResolvedMarginRightPx() {
        return resolvedMarginRightPx;
    }

    public boolean isUseColoursFromStyle() {
        return useColoursFromStyle;
    }
}
