/*
 * Draws a circular magnifying lens. Inside it, the target view is shown enlarged 1.25 times and
 * shifted, so the area next to the lens appears in it. show and hide set active, toggle the
 * target's drawing cache, and run a 250 ms scale animation. onDraw keeps drawing while active or
 * while that animation runs.
 */
package com.galletia.zsread.modules.book.wrap

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.host.AnimationUpdateListener
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.book.manager.ReadBookLazyFactory
import com.galletia.zsread.modules.theme.ThemeColorManager
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("CheckResult")
class ReadMagnifierView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * Square lens area starting at the origin; circlePath is inscribed in it.
     */
    internal val bounds = RectF(0f, 0f, j4_2.a(140).toFloat(), j4_2.a(140).toFloat())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val offset = j4_2.a(40)
    private val showAbove = true
    var active = false
    /**
     * The flag changes only through compareAndSet. Repeated show calls start one show animation,
     * and hide animates only after a show.
     */
    private val animating = AtomicBoolean(false)
    var animator: ValueAnimator? = null
    @JvmField
    var progress = 0f
    var target: View? = null
    /**
     * Coordinates outside the view, restored by hide.
     */
    var touchX = -100f
    var touchY = -100f

    // Lens outline while the magnifier is fully shown
    val circlePath = Path()

    // Lens outline while the show/hide animation runs
    val animatingPath = Path()
    internal val rect = RectF()

    private val nightColorLazy = lazy(ReadBookLazyFactory(20))
    private val lightColorLazy = lazy(ReadBookLazyFactory(21))

    private val lightColor: Int
        get() = (lightColorLazy.value as Number).toInt()

    private val nightColor: Int
        get() = (nightColorLazy.value as Number).toInt()

    init {
        circlePath.reset()
        circlePath.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, Path.Direction.CW)
        // Until show picks a colour by theme, the outline uses nightColor.
        paint.color = nightColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f
    }

    fun startScaleAnimation(show: Boolean) {
        // Listeners are removed before cancel, so the old animator's cancel and end callbacks do
        // not run against the new state.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        // For example, hide at progress 0.6 animates from 0.6 to 0 over 250 ms.
        val values = if (show) floatArrayOf(progress, 1f) else floatArrayOf(progress, 0f)
        animator = ValueAnimator.ofFloat(*values).apply {
            duration = 250L
            interpolator = if (show) DecelerateInterpolator() else AccelerateInterpolator()
            addUpdateListener(AnimationUpdateListener(this@ReadMagnifierView, 2))
            addListener(MagnifierAnimatorListener(show, this@ReadMagnifierView, 1))
            addListener(MagnifierAnimatorListener(show, this@ReadMagnifierView, 0))
            start()
        }
    }

    fun show() {
        active = true
        target?.isDrawingCacheEnabled = true
        target?.setWillNotCacheDrawing(false)
        // Picks an outline colour that stands out against the current theme.
        if (ThemeColorManager.isNightMode) {
            paint.color = lightColor
        } else {
            paint.color = nightColor
        }
        if (animating.compareAndSet(false, true)) {
            startScaleAnimation(true)
        }
    }

    fun hide() {
        active = false
        target?.isDrawingCacheEnabled = false
        target?.setWillNotCacheDrawing(true)
        touchX = -100f
        touchY = -100f
        if (animating.compareAndSet(true, false)) {
            startScaleAnimation(false)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The extra running check lets the hide animation keep drawing after active has turned
        // false.
        if (!active && animator?.isRunning != true) {
            return
        }
        val path = if (animator?.isRunning == true) animatingPath else circlePath
        // Outline drawn repeatedly with growing stroke widths
        for (i in 1 until 8) {
            // Seven passes, from 1 to 7 times j4_2.a(3). Each wider stroke covers the earlier
            // ones.
            paint.strokeWidth = (j4_2.a(3) * i).toFloat()
            canvas.drawPath(path, paint)
        }
        val save = canvas.save()
        try {
            // Drawing is clipped to the lens. The background fill covers what lies behind before
            // the enlarged target is drawn.
            canvas.clipPath(path)
            canvas.drawColor(ThemeColorManager.backgroundColor())
            canvas.scale(1.25f, 1.25f, bounds.centerX(), bounds.centerY())
            // Shift the enlarged target so the area next to the lens shows inside it
            if (showAbove) {
                // This translate comes after the scale, so on screen the shift is 1.25 times half
                // the lens height plus offset.
                canvas.translate(0f, -bounds.height() / 2 - offset)
            } else {
                canvas.translate(0f, bounds.height() / 2 + offset)
            }
            // Nothing is drawn inside the lens while target is null.
            target?.draw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
