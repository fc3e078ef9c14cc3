/*
 * Draws a default book cover: a background bitmap scaled to fill the bounds and centered, with the
 * laid-out characters of a DefaultCoverText drawn on top. The content string is laid out once at
 * construction if it differs from the current text. onBoundsChange passes the new size to the
 * text, lays it out again and recomputes the source and destination rectangles that draw reads.
 * Alpha and color filter reach only the bitmap paint, not the text paints.
 */
package com.galletia.zsread.widget.book

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig
import kotlin.math.max

class DefDrawable(content: String) : Drawable() {
    companion object {
        /**
         * Decoded on first use and then shared by every instance.
         */
        private val bitmapLazy: Bitmap by lazy {
            BitmapFactory.decodeResource(ZSConfig.getContext().resources, R.drawable.bg_default_cover)
        }
    }

    val srcRect = Rect()
    val dstRect = Rect()

    val coverText = DefaultCoverText(ZSConfig.getContext())

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        if (coverText.text != content) {
            coverText.text = content
            coverText.layout()
        }
    }

    override fun draw(canvas: Canvas) {
        val bm = bitmapLazy
        canvas.drawBitmap(bm, srcRect, dstRect, paint)
        coverText.pages.forEach {
            canvas.drawText(
                it.ch,
                it.bounds.value.left,
                it.bounds.value.top,
                coverText.contentPaint
            )
        }
        coverText.lines.forEach {
            canvas.drawText(
                it.ch,
                it.bounds.value.left,
                it.bounds.value.top,
                coverText.titlePaint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val sw = bitmapLazy.width
        val sh = bitmapLazy.height
        srcRect.set(0, 0, sw, sh)

        val dw = bitmapLazy.width
        val dh = bitmapLazy.height
        dstRect.set(0, 0, dw, dh)

        // With empty bounds, dstRect stays at the bitmap's own size and the text keeps its
        // previous layout.
        if (bounds.isEmpty || srcRect.isEmpty) return

        val width = bounds.width()
        val height = bounds.height()

        coverText.width = width
        coverText.height = height
        coverText.layout()

        val scale1 = 1.0f * width / srcRect.width()
        val scale2 = 1.0f * height / srcRect.height()

        // The larger scale makes the bitmap cover both dimensions and overflow the other one. For
        // example, bounds of 300x400 and a 100x200 bitmap give scales 3 and 2, so the bitmap is
        // drawn at 300x600 and offset by (0, -100).
        val scale = max(scale1, scale2)

        dstRect.right = (dstRect.right * scale).toInt()
        dstRect.bottom = (dstRect.bottom * scale).toInt()


        dstRect.offset(
            (bounds.width() - dstRect.width()) / 2,
            (bounds.height() - dstRect.height()) / 2
        )
    }
}
