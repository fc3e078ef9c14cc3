/*
 * A plain ImageSpan that also stores the source path of its drawable, which getPath returns.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ZSInlineImageSpan extends ImageSpan {


    private final String path;
    public ZSInlineImageSpan(Drawable b, int verticalAlignment, String path) {
        super(b, verticalAlignment);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
