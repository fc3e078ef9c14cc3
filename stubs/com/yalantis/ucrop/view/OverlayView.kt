// Replacement for uCrop (Central has only an old support-library build): the crop frame over the image; the
// rectangle of the given aspect ratio, as large as fits, in the middle of the view.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

/**
 * Draws a dimmed surround, a frame and a 3x3 grid around a centred crop rectangle.
 */
class OverlayView(context: Context) : View(context) {
    val cropViewRect = RectF()
    var aspectRatio = 0f
        set(value) { field = value; updateRect(); invalidate() }
    var gridColor = Color.WHITE
        set(value) { field = value; invalidate() }
    private val dim = Paint().apply { color = 0x8C000000.toInt() }
    private val frame = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val path = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = updateRect()

    private fun updateRect() {
        val pad = 16 * resources.displayMetrics.density
        val w = width - 2 * pad
        val h = height - 2 * pad
        if (w <= 0 || h <= 0) return
        // With no aspect ratio set, the frame takes the padded view's own shape, where uCrop
        // matches the picture's shape.
        val ratio = if (aspectRatio > 0) aspectRatio else w / h
        val (rw, rh) = if (w / h > ratio) h * ratio to h else w to w / ratio
        cropViewRect.set((width - rw) / 2, (height - rh) / 2, (width + rw) / 2, (height + rh) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        path.addRect(cropViewRect, Path.Direction.CCW)
        canvas.drawPath(path, dim)
        frame.color = gridColor
        frame.strokeWidth = resources.displayMetrics.density
        canvas.drawRect(cropViewRect, frame)
        for (i in 1..2) {
            val x = cropViewRect.left + cropViewRect.width() * i / 3
            val y = cropViewRect.top + cropViewRect.height() * i / 3
            canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, frame)
            canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, frame)
        }
    }
}
