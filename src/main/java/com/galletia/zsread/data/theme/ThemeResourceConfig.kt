/*
 * Holds a theme's background bitmaps and layout settings, and derives scale factors, top and
 * bottom insets and a drawing matrix from them. Every scale divides the screen size from
 * ScreenUtils by the size of main, or of top when main is null. getActualScale picks between the
 * two scales, calcRect turns that scale into insets, and obtainBackMatrix places main in a view.
 */
package com.galletia.zsread.data.theme

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.view.Gravity

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils

data class ThemeResourceConfig(
        var isBack: Boolean = false,
        var isFull: Boolean = false,
        val top: Bitmap? = null,
        var bottom: Bitmap? = null,
        var center: Bitmap? = null,
        var main: Bitmap? = null,
        var gravity: Int = Gravity.TOP,
        var mainColor: Int?,
        var fullEntries: List<FullBleedEntry> = emptyList(),
        var selectedFullPath: String? = null,
        var model: ThemeBackgroundBean
) {


    /**
     * Takes the larger of the width and height ratios, so the scaled image covers the whole
     * screen; for a 1080x1920 screen and a 540x1200 bitmap that is max(2.0, 1.6) = 2.0.
     */
    private fun obtainBackScale(): Float {
        val oriWidth = ScreenUtils.getScreenWidth()
        val oriHeight = ScreenUtils.getScreenHeight()
        val point = size()
        return Math.max(oriWidth * 1f / point.x, oriHeight * 1f / point.y)
    }

    // The main bitmap's size wins over the top bitmap's when both are set
    private fun size(): Point {
        val point = Point()
        top?.let { t ->
            point.set(t.getWidth(), t.getHeight())
        }

        main?.let { m ->
            point.set(m.getWidth(), m.getHeight())
        }
        return point
    }


    /**
     * Only top and bottom are set; left and right stay 0.
     */
    fun calcRect(hideStatusBar: Boolean = false): Rect {
        val scale = getActualScale()
        val rect = Rect()

        var fitEnd = 0
        if (hideStatusBar) {
            // Extra top inset added when the status bar is hidden.
            fitEnd = 30
        }
        rect.apply {
            // Scaled spacing is floored at 10 px before px2dp; spaceTop 40 at scale 1.5 gives 60
            // px.
            top = fitEnd + ConvertUtils.px2dp(Math.max(((model.spaceTop) * scale).toInt(), 10).toFloat())
            bottom = ConvertUtils.px2dp(Math.max(((model.spaceBottom) * scale).toInt(), 10).toFloat())
        }
        return rect
    }

    /**
     * Outside back mode, isFull makes no difference: both branches use the width-based scale.
     */
    fun getActualScale(): Float {
        return if (isBack) {
            obtainBackScale()
        } else {
            if (isFull) {
                obtainChunkScale()
            } else {
                obtainChunkScale()
            }
        }
    }

    /**
     * Translates main so it lines up with the view by gravity, then scales it about the matching
     * anchor point.
     */
    fun obtainBackMatrix(viewW: Int, viewH: Int): Matrix {
        val matrix = Matrix()
        var focusX: Float
        var focusY: Float

        var focus = PointF()

        main?.let { main ->
            val oriW = main.width
            val oriH = main.height
            focus = PointF()
            // For any other gravity, or when main is null, nothing is translated and the scale
            // pivots on (0, 0).
            when (gravity) {
                Gravity.CENTER -> {
                    focusX = viewW / 2f;
                    focusY = viewH / 2f;

                    matrix.postTranslate((viewW - oriW) / 2f, (viewH - oriH) / 2f);
                    focus.set(focusX, focusY);
                }
                Gravity.BOTTOM -> {
                    focusX = viewW / 2f;
                    focusY = viewH.toFloat();

                    matrix.postTranslate((viewW - oriW) / 2f, (viewH - oriH).toFloat());
                    focus.set(focusX, focusY);
                }
                Gravity.TOP -> {
                    focusX = viewW / 2f;
                    focusY = 0f;

                    matrix.postTranslate((viewW - oriW) / 2f, 0f);
                    focus.set(focusX, focusY);
                }
            }
        }

        val scale = obtainBackScale();
        matrix.postScale(scale, scale, focus.x, focus.y);

        return matrix;
    }

    /**
     * Fits width only: a 540-wide bitmap on a 1080-wide screen gives 2.0.
     */
    fun obtainChunkScale(): Float {
        var scale = 1f;
        scale = ScreenUtils.getScreenWidth() * 1.0f / size().x;
        return scale;
    }
}
