/*
 * An image span that keeps the source path of its drawable and overrides draw to do nothing. It
 * still takes up the space ImageSpan sizes from the drawable, but paints no image.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.io.Serializable;

public class ZSBackgroundSpan extends ImageSpan implements Serializable {

    private final String path;
    public ZSBackgroundSpan(Drawable b, int verticalAlignment, String path) {
        super(b, verticalAlignment);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
    }
}
