/*
 * Reserves a strip in the text that draw leaves blank. The strip is as wide as the visible rect
 * less one and one fifth as tall, read from ReadLayoutConfig each time it is measured.
 */
package app.reader.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.modules.book.config.ReadLayoutConfig

class VisibleRectSpan : ReplacementSpan() {
    val bounds = RectF()

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if(ZSConfig.isDebug()) {
            canvas.save().also {
                try {
                } finally {
                    canvas.restoreToCount(it)
                }
            }
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val root = ReadLayoutConfig
        val visible = ReadLayoutConfig.visible
        bounds.set(visible)
        bounds.offsetTo(0f, 0f)
        // Because offsetTo moved top to 0 first, setting bottom makes the height a fifth of the
        // visible height; e.g. 1920 gives 384, all placed above the baseline.
        bounds.bottom = visible.height() / 5f
        if(fm != null) {
            fm.top = -bounds.height().toInt()
            fm.ascent = -bounds.height().toInt()
            fm.descent = 0
            fm.bottom = 0
        }

        // The width comes from visible directly, not from bounds; e.g. a width of 1080 returns
        // 1079.
        return (visible.width() - 1)
    }

}
