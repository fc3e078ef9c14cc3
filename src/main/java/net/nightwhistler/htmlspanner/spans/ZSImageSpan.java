/*
 * An image span that keeps its source path and copies its drawable's bounds into a RectF,
 * refreshed at construction, after every draw and before every touch test.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.io.Serializable;

public class ZSImageSpan extends ImageSpan implements Serializable {

    private final RectF rect = new RectF();
    private final String path;
    public ZSImageSpan(Drawable b, int verticalAlignment, String path) {
        super(b, verticalAlignment);
        this.path = path;

        syncRectFromDrawable();
    }

    private void syncRectFromDrawable() {
        Rect drawableBounds = getDrawable().getBounds();
        rect.set(drawableBounds);
    }

    /**
     * The test uses the bounds as they are, with no offset for where the span was drawn, so x and
     * y must be given in the drawable's own coordinates.
     */
    public boolean checkTouch(float x, float y) {
        // 同步一下Rect
        syncRectFromDrawable();
        return rect.contains(x, y);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        syncRectFromDrawable();
    }

    public String getPath() {
        return path;
    }

    public RectF getRect() {
        return rect;
    }
}
