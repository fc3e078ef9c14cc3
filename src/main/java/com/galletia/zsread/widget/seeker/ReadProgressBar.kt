/*
 * Draws a horizontal reading-progress track with a round thumb, a previous arrow at the left end
 * and a next arrow at the right, and turns touches into OnReadProgressListener calls.
 * onSizeChanged computes the thumb radius, track length and icon bounds that onDraw and onTouch
 * both depend on, so neither gives sensible results before the first layout. Each gesture is
 * tracked in the integer touchMode: a press on the thumb may become a progress drag, and a press
 * elsewhere can end as a previous or next click. updateProgressFromTouch converts finger x into
 * progress. Progress is an integer in 0..maxProgress, and listeners receive it as the fraction
 * progress / maxProgress.
 */
package com.galletia.zsread.widget.seeker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ConvertUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.modules.theme.ThemeColorManager
import kotlin.math.abs
import app.res.ColorResources
import app.task.RunnableTask

@SuppressLint("UseCompatLoadingForDrawables")
class ReadProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), View.OnTouchListener {

    companion object {
        const val defaultState = 0
    }

    /**
     * Set in onSizeChanged; it is also the inset from each end where the track's usable span
     * starts and stops.
     */
    private var thumbRadius = 0
    /**
     * x of the last ACTION_DOWN, used for the arrow click checks and for the drag distance.
     */
    private var touchDownX = 0f
    /**
     * x of the latest touch event, updated before each action is handled.
     */
    private var touchX = 0f

    /**
     * Values used here: 0 pressed on the thumb (also the starting value), 1 dragging progress, 2
     * reporting drag offsets, 3 pressed off the thumb.
     */
    internal var touchMode = defaultState
    /**
     * Width minus two thumb radii: the distance the thumb center travels between progress 0 and
     * maxProgress.
     */
    private var trackLength = 0f
    private var listener: OnReadProgressListener? = null

    private var progress = 0

    private val bounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val transparentColor = j4_2.e(ColorResources.transparent7)
    private var fillColor = j4_2.e(ColorResources.skin_background_fill)
    private var selectColor = j4_2.e(ColorResources.seek_select)
    private var normalColor = j4_2.e(ColorResources.seek_normal)

    private val iconPrev by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_skim_to_arrow_next)!!.apply {
            setTint(j4_2.c(ColorResources.skin_main_content_color))
        }
    }
    private val iconNext by lazy {
        AppCompatResources.getDrawable(context, R.drawable.ic_skim_to_arrow_next)!!.apply {
            setTint(j4_2.c(ColorResources.skin_main_content_color))
        }
    }

    /**
     * Hard-stop gradient for the filled part of the track. drawTrack moves positions 1 and 2 to
     * the current ratio, so selectColor fills left of the thumb and normalColor the rest. The
     * array is built from the color fields above, so applyColors has to update both.
     */
    private val gradientColors = intArrayOf(selectColor, selectColor, normalColor, normalColor)
    private val gradientPositions = floatArrayOf(0f, 0f, 0f, 1f)
    /**
     * Halo ring increments, one to six times a base step, added to the thumb's inner radius in
     * drawDots.
     */
    private val dotRadii = j4_2.a(0.5.toDouble()).toFloat().let { dotRadius ->
        floatArrayOf(
            dotRadius,
            2 * dotRadius,
            3 * dotRadius,
            4 * dotRadius,
            5 * dotRadius,
            6 * dotRadius
        )
    }
    private var maxProgress = 100

    /**
     * Progress as a Float fraction; the 1f factor forces float division, so 37 of 100 gives 0.37
     * instead of 0.
     */
    private val scanRatio get() = (1f * progress / maxProgress)

    private val iconSize = j4_2.a(20)

    private val touchSlop = j4_2.a(3)
    /**
     * Posted 500 ms after a press on the thumb, and removed on a move past the slop, on up and on
     * cancel.
     */
    private val longPressRunnable = RunnableTask(this, 9)

    init {
        paint.style = Paint.Style.FILL
        paint.color = normalColor
        // The view listens to its own touches, so onTouch receives every event.
        setOnTouchListener(this)
    }

    /**
     * Thumb center x is thumbRadius plus the traveled share of trackLength; e.g. radius 18, track
     * 264 and ratio 0.5 give x 150. Six overlapping rings in transparentColor are drawn first,
     * each larger than the last, so any translucency builds up toward the center. The solid fill
     * circle is drawn on top.
     */
    fun drawDots(canvas: Canvas) {
        val r = thumbRadius.toFloat()
        val x = trackLength * scanRatio + r
        val y = bounds.exactCenterY()
        val innerRadius = (r - j4_2.a(1))
        // Clears the gradient that drawTrack left on the shared paint.
        paint.shader = null
        paint.color = transparentColor
        for (dotRadius in dotRadii) {
            canvas.drawCircle(x, y, dotRadius + innerRadius, paint)
        }
        paint.color = fillColor
        canvas.drawCircle(x, y, innerRadius, paint)
    }

    /**
     * Paints the whole rounded track in normalColor, then paints it again with a hard-stop
     * gradient. The gradient runs from thumbRadius past the left edge to thumbRadius before the
     * right, so the select color ends exactly under the thumb center. CLAMP extends the end colors
     * over the rounded caps.
     */
    fun drawTrack(canvas: Canvas) {
        val top = bounds.top.toFloat()
        val left = bounds.left.toFloat()
        val right = bounds.right - thumbRadius.toFloat()
        val r = bounds.height() / 2f

        paint.shader = null
        paint.color = normalColor
        canvas.drawRoundRect(RectF(bounds), r, r, paint)

        // Both inner stops at the same position give a sharp edge instead of a blend.
        gradientPositions[1] = scanRatio
        gradientPositions[2] = scanRatio
        val shader = LinearGradient(
            left + thumbRadius, top, right, top,
            gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )
        paint.shader = shader
        paint.color = selectColor
        canvas.drawRoundRect(RectF(bounds), r, r, paint)
    }

    /**
     * Reads the skin colors on each call and passes them as fill, normal (unfilled track) and
     * select (filled track), in that order.
     */
    fun applySkinTheme() {
        val contentColor = j4_2.c(ColorResources.skin_main_content_color)
        iconNext.setTint(contentColor)
        iconPrev.setTint(contentColor)
        applyColors(
            j4_2.c(ColorResources.skin_background_fill),
            j4_2.c(ColorResources.skin_background_main),
            j4_2.c(ColorResources.skin_background_rect)
        )
    }

    /**
     * Same as applySkinTheme, but takes icon and track colors from ThemeColorManager.
     */
    fun applyDefaultTheme() {
        iconNext.setTint(ThemeColorManager.iconColor)
        iconPrev.setTint(ThemeColorManager.iconColor)
        applyColors(
            ThemeColorManager.selectedFillColor,
            ThemeColorManager.tintColor,
            ThemeColorManager.contrastLineColor
        )
    }

    /**
     * Mode 1 maps finger x to progress. Mode 2 reports the signed finger travel since the press,
     * converted from px to dp. Other modes do nothing.
     */
    fun updateProgressFromTouch() {
        when (touchMode) {
            1 -> {
                // Clamping keeps the thumb center inside the track, so a finger past either end
                // gives ratio 0 or 1. Example: thumbRadius 18, trackLength 264 and touchX 150 give
                // ratio 0.5 and progress 50 of 100; toInt truncates.
                val tx = touchX.coerceAtLeast(thumbRadius.toFloat())
                    .coerceAtMost((trackLength + thumbRadius))
                val ratio = (tx - thumbRadius) / trackLength
                val newProgress = (maxProgress * ratio).toInt()
                // The listener call and the redraw happen only when the integer progress changes,
                // not on every move event.
                if (progress != newProgress) {
                    progress = newProgress
                    listener?.onProgressChanged(this@ReadProgressBar, scanRatio, true)
                    invalidate()
                }
            }

            2 -> {
                // Positive when the finger is to the right of where it went down.
                val offset = ConvertUtils.px2dp(touchX - touchDownX)
                listener?.onDragOffset(
                    this@ReadProgressBar,
                    offset
                )
            }
        }
    }

    /**
     * A null fill keeps the current fill color; normal and select are asserted non-null and throw
     * if null. The gradient array is rewritten at the same time so the next draw uses the new
     * colors.
     */
    fun applyColors(fillColor: Int?, normalColor: Int?, selectColor: Int?) {
        if (fillColor != null) {
            this.fillColor = fillColor
        }
        this.selectColor = selectColor!!
        gradientColors[0] = selectColor
        gradientColors[1] = selectColor
        this.normalColor = normalColor!!
        gradientColors[2] = normalColor
        gradientColors[3] = normalColor
        invalidate()
    }

    fun getProgress(): Int {
        return progress
    }

    /**
     * Draw order is track, arrows, then thumb, so the thumb covers an arrow when it sits at either
     * end.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val checkPoint = canvas.save()
        try {
            drawTrack(canvas)

            run {
                // The previous arrow reuses the next-arrow drawable, turned 180 degrees about its
                // own center. The nested save keeps that rotation off the next icon and the thumb.
                val checkPointIcon = canvas.save()
                try {
                    val boundsPrev = iconPrev.bounds
                    canvas.rotate(180f, boundsPrev.centerX().toFloat(), boundsPrev.centerY().toFloat())
                    iconPrev.draw(canvas)
                } finally {
                    canvas.restoreToCount(checkPointIcon)
                }
            }
            iconNext.draw(canvas)
            drawDots(canvas)
        } finally {
            canvas.restoreToCount(checkPoint)
        }
    }

    /**
     * Thumb radius is a little under half the height. The bounds are then trimmed to a band 2 *
     * thumbRadius tall around the vertical center, which sets the track thickness.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        thumbRadius = h / 2 - j4_2.a(2)

        bounds.set(0, 0, w, h)
        val centerY = bounds.centerY()
        bounds.top = centerY - thumbRadius
        bounds.bottom = centerY + thumbRadius

        // E.g. width 300 with thumbRadius 18 gives trackLength 264.
        trackLength = (bounds.width() - (2 * thumbRadius)).toFloat()

        // This local half size hides the field. Each arrow is inset by half its size from its end,
        // spans one full iconSize and is centered vertically.
        val iconSize = iconSize / 2
        val iconTop = centerY - iconSize
        val iconBottom = centerY + iconSize
        val start = bounds.left + iconSize
        iconPrev.setBounds(start, iconTop, start + this@ReadProgressBar.iconSize, iconBottom)

        val end = bounds.right - iconSize
        iconNext.setBounds(end - this@ReadProgressBar.iconSize, iconTop, end, iconBottom)
    }

    /**
     * Every event is consumed by returning true. During a progress drag the parent is also asked
     * not to intercept.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        touchX = event.x
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                // The hit test uses the square around the thumb circle at its current position.
                val cx = thumbRadius + trackLength * scanRatio
                val cy: Float = bounds.exactCenterY()
                val rectF = RectF(
                    cx - thumbRadius, cy - thumbRadius,
                    cx + thumbRadius, cy + thumbRadius,
                )
                if (rectF.contains(event.x, event.y)) {
                    touchMode = 0 // 如果点击在滑块上，更新 touchMode 并通知拖动开始。
                    listener?.onDragStart(this)
                    postDelayed(longPressRunnable, 500)
                } else {
                    touchMode = 3 // 如果不在滑块上，则简单通知拖动开始。
                    listener?.onDragStart(this)
                }
                return true
            }

            // touchMode is not reset here; the next ACTION_DOWN sets it again.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                removeCallbacks(longPressRunnable) // 结束触摸时，移除长按的检测。
                // Modes 0 and 3 mean no drag happened. A click needs both the down x and the up x
                // on the same arrow's side: at or left of the previous arrow's right edge, or at
                // or right of the next arrow's left edge. CANCEL never clicks.
                if (touchMode == defaultState || touchMode == 3) {
                    if (event.action == MotionEvent.ACTION_UP && touchX <= iconPrev.bounds.right && touchDownX <= iconPrev.bounds.right) {
                        listener?.onPrevClick(this@ReadProgressBar)
                    } else if (event.action == MotionEvent.ACTION_UP && touchX >= iconNext.bounds.left && touchDownX >= iconNext.bounds.left) {
                        listener?.onNextClick(this@ReadProgressBar)
                    }
                } else {
                    // Modes 1 and 2 end with onDragEnd.
                    listener?.onDragEnd(this@ReadProgressBar)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Only a thumb press (mode 0) can become a progress drag, once the finger has
                // moved touchSlop from the down point. A press off the thumb (mode 3) never
                // changes progress. Starting the drag blocks parent interception and cancels the
                // pending long-press task.
                if (abs(touchX - touchDownX) >= touchSlop && touchMode == defaultState) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    touchMode = 1
                    // 移除长按触发，因为检测到拖动。
                    removeCallbacks(longPressRunnable)
                    updateProgressFromTouch()
                } else if (touchMode == 1 || touchMode == 2) {
                    updateProgressFromTouch()
                }
            }
        }
        return true
    }

    fun setOnReadProgressListener(listener: OnReadProgressListener?) {
        this.listener = listener
    }

    /**
     * Clamps to 0..maxProgress (e.g. 150 with max 100 stores 100). It always notifies with
     * fromUser false, even when the value did not change.
     */
    fun setProgress(progress: Int) {
        var value = progress
        if (value < 0) {
            value = 0
        }
        this.progress = if (value > maxProgress) maxProgress else value
        listener?.onProgressChanged(this@ReadProgressBar, scanRatio, false)
        invalidate()
    }

    /**
     * The non-positive check runs only in debug builds. Re-applying the current progress clamps it
     * to the new maximum and notifies listeners with the new ratio.
     */
    fun setValue(maxValue: Int) {
        if (ZSConfig.isDebug() && (maxValue <= 0)) {
            throw IllegalArgumentException("setValue, maxValue must be than bigger minValue")
        }
        this.maxProgress = maxValue
        setProgress(this@ReadProgressBar.progress)
    }
}
