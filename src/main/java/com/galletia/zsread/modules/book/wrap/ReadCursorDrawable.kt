/*
 * Draws a text-selection handle from a closed rounded path with the given paint. The path shape is
 * laid out from the first non-empty bounds. Later bounds changes only move the path. A drawable
 * created with start false is drawn rotated 180 degrees, so start and end handles mirror each
 * other.
 */
package com.galletia.zsread.modules.book.wrap

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory

internal class ReadCursorDrawable(
    private val paint: Paint,
    private val start: Boolean,
) : Drawable() {

    /**
     * Last bounds the path was placed at, kept so that moves can be applied as a delta.
     */
    private val rect = RectF()

    /**
     * The value is cast to Path in cursorPath, so this factory must produce a Path.
     */
    private val pathLazy = lazy(ReadBookLazyFactory(19))

    val cursorPath: Path
        get() = pathLazy.value as Path

    override fun draw(canvas: Canvas) {
        // Save and restore keep the rotation from leaking into later drawing on the same canvas.
        val saveCount = canvas.save()
        try {
            if (!start) {
                canvas.rotate(180f, bounds.centerX().toFloat(), bounds.centerY().toFloat())
            }
            canvas.drawPath(cursorPath, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The shape starts 2 px left of the bottom-right corner and rounds into that corner. It
        // then runs up the right edge and curves through top-centre, left-middle and
        // bottom-centre. Only the bottom-right corner is nearly square.
        if (cursorPath.isEmpty) {
            this.rect.set(bounds)
            cursorPath.moveTo(this.rect.right - 2f, this.rect.bottom)
            cursorPath.quadTo(this.rect.right, this.rect.bottom, this.rect.right, this.rect.bottom - 2f)
            cursorPath.lineTo(this.rect.right, this.rect.centerY())
            cursorPath.quadTo(this.rect.right, this.rect.top, this.rect.centerX(), this.rect.top)
            cursorPath.quadTo(this.rect.left, this.rect.top, this.rect.left, this.rect.centerY())
            cursorPath.quadTo(this.rect.left, this.rect.bottom, this.rect.centerX(), this.rect.bottom)
            cursorPath.close()
        } else {
            // Only the position change is applied here. The shape keeps the size from the first
            // bounds. For example, moving from left 10 to left 30 shifts the path by 20.
            val dx = bounds.left - this.rect.left
            val dy = bounds.top - this.rect.top
            cursorPath.offset(dx, dy)
            this.rect.set(bounds)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.setColorFilter(colorFilter)
    }

    /**
     * Reported as transparent, because the area around the rounded shape is not painted.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT
}
