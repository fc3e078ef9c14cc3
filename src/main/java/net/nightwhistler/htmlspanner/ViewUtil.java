/*
 * Converts between dp and pixels using the system display density, and reports the full display
 * size through the Context stored in HtmlConfig.
 */
package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

public class ViewUtil {
    public final static PointF empty = new PointF(1,1);

    @SuppressWarnings("SameParameterValue")
    public static int dpToPixel(float dp){
        // The product is truncated, not rounded: 10.6 dp at density 2.0 gives 21.2 and so 21 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pixelToDp(float pixel){
        return (int) (pixel / Resources.getSystem().getDisplayMetrics().density);
    }

    public static PointF getScreenSize(){
        WindowManager mWindowManager = (WindowManager) HtmlConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        if(mWindowManager == null){
            // Without a window manager the shared 1x1 point is returned rather than null.
            return empty;
        }
        Point point=new Point();
        mWindowManager.getDefaultDisplay().getRealSize(point);
        return new PointF(point.x, point.y);
    }

}
