/*
 * Draws a 320-degree stroked arc with round caps, shaded by a sweep gradient that fades its colour
 * to transparent, and spins it around the view centre. A ValueAnimator maps progress 0..1 to
 * 0..360 degrees every 900 ms. It starts on attach and when the view becomes visible, and stops on
 * detach or when the view is hidden. The stroke width scales with the view width against a
 * reference size unless a fixed pixel width is set. The arc is inset by half the stroke so its
 * edge isn't clipped.
 */
package com.galletia.zsread.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ColorUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

class LoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var animator: ValueAnimator? = null

    /**
     * onDraw reads this once per frame; setting it through rotationAngle doesn't redraw until the
     * next invalidate.
     */
    private var rotation = 0f

    /** The arc's turn in degrees, for an animator outside the view (app.host.AnimationUpdateListener kind 4). */
    internal var rotationAngle: Float
        get() = rotation
        set(value) {
            rotation = value
        }
    /**
     * Null means the stroke scales with the view width.
     */
    private var fixedLineSizePx: Float? = null

    private val arcBounds = RectF()
    /**
     * Placeholder values until the first size change.
     */
    private var strokeWidth = DEFAULT_STROKE_DP
    private var halfStroke = strokeWidth / 2

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = this@LoadingView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }


    private var sweepGradient: SweepGradient? = null

    private var sweepColor: Int = j4_2.e(R.color.main_color)


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateStrokeAndBounds(w, h)
        updateSweepGradient()
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = rotation
        val cx = width / 2f
        val cy = height / 2f
        val ckp = canvas.save()
        canvas.rotate(r, cx, cy)
        try {
            arcPaint.shader = sweepGradient
            // The arc runs clockwise from 15 to 335 degrees, leaving a 40-degree gap. The gradient
            // is opaque at 0 degrees and transparent from 306 (0.85 × 360), so the arc fades along
            // its length and its tail is invisible.
            canvas.drawArc(arcBounds, 15f, 320f, false, arcPaint)
        } finally {
            canvas.restoreToCount(ckp)
        }
    }


    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (this.visibility == VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun setFixedLineSizePx(sizePx: Float) {
        this.fixedLineSizePx = sizePx
        // Before layout the value is only stored; onSizeChanged applies it later.
        if (width > 0 && height > 0) {
            updateStrokeAndBounds(width, height)
            updateSweepGradient()
            invalidate()
        }
    }

    fun setSweepColorInt(color: Int) {
        if (sweepColor == color) return
        sweepColor = color
        updateSweepGradient()
        invalidate()
    }

    private fun updateStrokeAndBounds(w: Int, h: Int) {
        // E.g. a view twice the reference width gets twice the default stroke.
        val scale = w / REFERENCE_SIZE
        val newStroke = fixedLineSizePx ?: (scale * DEFAULT_STROKE_DP)
        strokeWidth = newStroke
        halfStroke = strokeWidth / 2
        arcPaint.strokeWidth = strokeWidth
        // The arc fills the full width and height, so a non-square view draws an oval.
        arcBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        arcBounds.top += halfStroke
        arcBounds.left += halfStroke
        arcBounds.right -= halfStroke
        arcBounds.bottom -= halfStroke
    }

    private fun updateSweepGradient() {
        // The gradient is centred on the arc bounds and must be rebuilt whenever the bounds or the
        // colour change.
        sweepGradient = SweepGradient(
            arcBounds.centerX(),
            arcBounds.centerY(),
            intArrayOf(
                sweepColor,
                ColorUtils.setAlphaComponent(sweepColor, 0),
                ColorUtils.setAlphaComponent(sweepColor, 0),
            ),
            floatArrayOf(0f, 0.85f, 1f),
        )
    }

    private fun startAnimation() {
        // Stopping first means repeated starts from the attach and visibility callbacks never
        // leave two animators running.
        stopAnimation()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 900
            addUpdateListener { animation ->
                // 动画进度映射为旋转角度
                rotation = (animation.animatedValue as Float) * 360f
                invalidate()
            }
        }
        animator?.start()
    }

    private fun stopAnimation() {
        // Listeners are removed before cancel, so the cancelled animator can't invalidate the view
        // again.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }


    companion object {
        private val DEFAULT_STROKE_DP = j4_2.a(6).toFloat()
        private val REFERENCE_SIZE = j4_2.a(40).toFloat()

        /** The arc's turn before any animation. */
        const val DEFAULT_VALUE = 0f
    }
}
