// Replacement for uCrop (Central has only an old support-library build): the image under the crop frame, moved with
// one finger and zoomed with two, never leaving a gap inside the frame.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class GestureCropImageView(context: Context, private val frame: RectF) : AppCompatImageView(context) {
    var bitmapDecoded: Bitmap? = null
        private set
    private val imageMatrix0 = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix0.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            settle()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmapDecoded = bm
        super.setImageBitmap(bm)
        fitToFrame()
    }

    /** Scales the image so it just covers the crop frame, centred in it. */
    fun fitToFrame() {
        val bitmap = bitmapDecoded ?: return
        if (frame.isEmpty) return
        val scale = maxOf(frame.width() / bitmap.width, frame.height() / bitmap.height)
        imageMatrix0.setScale(scale, scale)
        imageMatrix0.postTranslate(frame.centerX() - bitmap.width * scale / 2, frame.centerY() - bitmap.height * scale / 2)
        imageMatrix = imageMatrix0
    }

    /** The image rectangle under the crop frame, in the bitmap's pixels. */
    fun cropRectInBitmap(): RectF {
        val inverse = Matrix()
        imageMatrix0.invert(inverse)
        return RectF(frame).also { inverse.mapRect(it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> if (!scaler.isInProgress && event.pointerCount == 1) {
                imageMatrix0.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x; lastY = event.y
                settle()
            }
        }
        return true
    }

    /** Keeps the frame covered: zooms up when too small and pulls the image back over the frame's edges. */
    private fun settle() {
        val bitmap = bitmapDecoded ?: return
        val r = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).also { imageMatrix0.mapRect(it) }
        if (r.width() < frame.width() || r.height() < frame.height()) {
            val s = maxOf(frame.width() / r.width(), frame.height() / r.height())
            imageMatrix0.postScale(s, s, frame.centerX(), frame.centerY())
            r.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()); imageMatrix0.mapRect(r)
        }
        val dx = if (r.left > frame.left) frame.left - r.left else if (r.right < frame.right) frame.right - r.right else 0f
        val dy = if (r.top > frame.top) frame.top - r.top else if (r.bottom < frame.bottom) frame.bottom - r.bottom else 0f
        imageMatrix0.postTranslate(dx, dy)
        imageMatrix = imageMatrix0
    }
}
