/*
 * A replacement span that draws a Drawable supplied by a subclass in place of its text, aligned
 * vertically within the line by one of four constants. getSize reports the drawable's right bound
 * as the width and, when the drawable is shorter than the font, shrinks the font metrics to fit
 * it; draw then places it at a matching top. Both fetch the drawable through a weakly held cache.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public abstract class CustomDynamicDrawableSpan extends ReplacementSpan {
    private WeakReference<Drawable> mDrawableRef;

    final int mVerticalAlignment;

    protected CustomDynamicDrawableSpan() {
        mVerticalAlignment = ALIGN_BOTTOM;
    }

    protected CustomDynamicDrawableSpan(int verticalAlignment) {
        mVerticalAlignment = verticalAlignment;
    }

    /**
     * When the cached drawable has been collected, getDrawable is called again and its result is
     * cached anew, which is why its dimensions must stay the same from call to call.
     */
    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    /**
     * Your subclass must implement this method to provide the bitmap to be
     * drawn. The dimensions of the bitmap must be the same from each call to
     * the next.
     *
     * @return the Drawable that should be rendered in place of the range of
     * text that this span covers.
     */
    public abstract Drawable getDrawable();

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        Rect rect = b.getBounds();

        canvas.save();
        int drawableHeight = rect.height();
        int fontHeight = bottom - top;
        float newTop = top;
        // A drawable as tall as the line or taller is drawn from top. For top 0, bottom 25,
        // baseline 20 and a drawable 10 high, center gives 7.5, baseline gives 10 and bottom gives
        // 15.
        if (drawableHeight < fontHeight) {
            if (mVerticalAlignment == ALIGN_TOP) {
                newTop = top;
            } else if (mVerticalAlignment == ALIGN_CENTER) {
                newTop = (top + bottom - rect.height()) / 2.0F;
            } else if (mVerticalAlignment == ALIGN_BASELINE) {
                newTop = y - rect.height();
            } else {
                newTop = bottom - rect.height();
            }
        }
        canvas.translate(x, newTop);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getCachedDrawable();
        Rect rect = drawable.getBounds();

        if (fm != null) {
            int fontHeight = fm.bottom - fm.top;
            int drHeight = rect.height();

            if (drHeight < fontHeight) {
                if (mVerticalAlignment == ALIGN_TOP) {
                    fm.top = fm.top;
                    fm.bottom = fm.top + rect.height();
                } else if (mVerticalAlignment == ALIGN_CENTER) {
                    // Integer division applies here: a font 25 high and a drawable 10 high give
                    // top -11 and bottom -1.
                    fm.top = -rect.height() / 2 - fontHeight / 4;
                    fm.bottom = rect.height() / 2 - fontHeight / 4;
                } else {
                    // Bottom and baseline alignment both keep the bottom and raise the top to one
                    // drawable height above it.
                    fm.top = -rect.height() + fm.bottom;
                    fm.bottom = fm.bottom;
                }
                fm.ascent = fm.top;
                fm.descent = fm.bottom;
            }
        }

        // The width is the right edge of the bounds, which equals the drawable's width only when
        // its left bound is 0.
        return rect.right;
    }

    static final int ALIGN_BOTTOM = 0;

    static final int ALIGN_BASELINE = 1;

    static final int ALIGN_CENTER = 2;

    static final int ALIGN_TOP = 3;
}
