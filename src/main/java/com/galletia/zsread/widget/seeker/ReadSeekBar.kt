/*
 * Draws a seek track with a round thumb that can show a progress label and optional end labels,
 * and reports thumb drags to an OnReadSeekListener. onSizeChanged sizes the thumb, track and text
 * from the view height, and drawTrack, drawThumb and onTouch all read those values. A drag must
 * start on the thumb, and each move of at least 6 px maps finger x to an integer progress in
 * 0..maxProgress. setProgress and setValue change progress from code and also notify the listener,
 * with fromUser false.
 */
package com.galletia.zsread.widget.seeker

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import callback.BooleanCallback
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.modules.theme.ThemeColorManager
import kotlin.math.abs
import app.res.ColorResources
import app.sequence.DispatchFunction

class ReadSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), View.OnTouchListener {

    companion object {
        const val defaultState = 0
    }

    private val bounds = Rect()
    private var thumbRadius = 0
    private var touchDownX = 0f
    private var trackLength = 0f
    private var listener: OnReadSeekListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val transparentColor = j4_2.e(ColorResources.transparent7)
    private var titleColor = j4_2.e(ColorResources.skin_main_title_color)
    private var contentColor = j4_2.e(ColorResources.skin_main_content_color)
    private var fillColor = j4_2.e(ColorResources.skin_background_fill)
    private var selectColor = j4_2.e(ColorResources.seek_select)
    private var normalColor = j4_2.e(ColorResources.seek_normal)

    /**
     * Hard-stop gradient colors for the filled track; applyColors keeps them matching selectColor
     * and normalColor.
     */
    private val gradientColors = intArrayOf(selectColor, selectColor, normalColor, normalColor)
    private val gradientPositions = floatArrayOf(0f, 0f, 0f, 1f)
    /**
     * Base step for the halo rings, and also the gap between the thumb edge and its inner fill.
     */
    private val dotRadius = j4_2.a(0.5.toDouble()).toFloat()
    private val dotRadii = floatArrayOf(
        dotRadius,
        2 * dotRadius,
        3 * dotRadius,
        4 * dotRadius,
        5 * dotRadius,
        6 * dotRadius
    )

    private var progress = 0
    private var maxProgress = 100

    /**
     * Set in onSizeChanged so text drawn at this baseline is centered vertically on the track.
     */
    private var textBaselineY = 0f
    private var showText = true
    private var dragging = false
    /**
     * The end labels are drawn only when both are non-empty.
     */
    var leftText = ""
    var rightText = ""

    /**
     * Maps progress to the thumb label. drawThumb calls toString on the result, so any return
     * value works, and null prints as "null".
     */
    var doContentDesc: (Any?) -> Any? = DispatchFunction(11)

    /**
     * Float fraction of maxProgress; the 1f factor forces float division.
     */
    private val scanRatio get() = (1f * progress / maxProgress)

    fun getProgress(): Int = progress

    init {
        textPaint.textAlign = Paint.Align.CENTER
        // Replaced by 40% of the height in onSizeChanged.
        textPaint.textSize = j4_2.a(12).toFloat()
        textPaint.isFakeBoldText = true

        paint.style = Paint.Style.FILL
        paint.color = normalColor

        textPaint.style = Paint.Style.FILL
        textPaint.color = titleColor
        setOnTouchListener(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val restoreId = canvas.save()
        try {
            drawTrack(canvas)
            drawThumb(canvas)
        } finally {
            canvas.restoreToCount(restoreId)
        }
    }

    /**
     * Paints normalColor everywhere, then a gradient whose select/normal edge sits at thumbRadius
     * + ratio * trackLength, the thumb center. Example: width 300 and height 40 give radius 20 and
     * track 260, and progress 50 of 100 puts the edge at x 150.
     */
    fun drawTrack(canvas: Canvas) {
        // Clears the shader left from the previous draw before painting the base.
        paint.shader = null
        val top = bounds.top.toFloat()
        val left = bounds.left.toFloat()
        val right = bounds.right - thumbRadius.toFloat()
        val rx = bounds.height() / 2f
        val ry = bounds.height() / 2f
        paint.color = normalColor
        canvas.drawRoundRect(RectF(bounds), rx, ry, paint)

        gradientPositions[1] = scanRatio
        gradientPositions[2] = scanRatio
        val shader = LinearGradient(
            left + thumbRadius, top, right, top,
            gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )
        paint.shader = shader
        paint.color = selectColor
        canvas.drawRoundRect(RectF(bounds), rx, ry, paint)
    }

    /**
     * Text is center-aligned, so each x is a label's center. The end labels sit over the thumb's
     * extreme positions, and the progress label over the thumb itself. The progress label is drawn
     * last so it stays on top of the fill.
     */
    fun drawThumb(canvas: Canvas) {
        val r = thumbRadius.toFloat()
        val x = trackLength * scanRatio + r
        val y = bounds.exactCenterY()
        val innerRadius = (r - dotRadius)

        paint.shader = null
        if (leftText.isNotEmpty() && rightText.isNotEmpty()) {
            // The shared textPaint is switched to regular weight here and back to bold for the
            // progress label, so each draw sets both states.
            textPaint.isFakeBoldText = false
            textPaint.color = contentColor
            canvas.drawText(leftText, bounds.left.toFloat() + thumbRadius, textBaselineY, textPaint)
            canvas.drawText(rightText, bounds.right.toFloat() - thumbRadius, textBaselineY, textPaint)
        }

        paint.color = transparentColor
        for (dotRadius in dotRadii) {
            canvas.drawCircle(x, y, dotRadius + innerRadius, paint)
        }
        paint.color = fillColor
        canvas.drawCircle(x, y, innerRadius, paint)

        if (showText) {
            val text = doContentDesc.invoke(progress).toString()
            textPaint.isFakeBoldText = true
            textPaint.color = titleColor
            canvas.drawText(text, x, textBaselineY, textPaint)
        }
    }

    /**
     * Passes the back, selected-fill, tint and contrast-line colors as title, fill, normal and
     * select.
     */
    fun applyDefaultTheme() {
        contentColor = ThemeColorManager.textColor
        applyColors(
            ThemeColorManager.backColor,
            ThemeColorManager.selectedFillColor,
            ThemeColorManager.tintColor,
            ThemeColorManager.contrastLineColor
        )
    }

    fun updateTheme() = applyDefaultTheme()

    /**
     * A null title or fill keeps the current value; normal and select are asserted non-null.
     * drawThumb sets textPaint.color itself on every draw, so the title color takes effect through
     * the field.
     */
    fun applyColors(titleColor: Int?, fillColor: Int?, normalColor: Int?, selectColor: Int?) {
        if (titleColor != null) {
            this.titleColor = titleColor
            textPaint.color = this.titleColor
        }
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

    /**
     * The thumb radius is the full half height and the band fills the view, so trackLength is
     * width minus height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        thumbRadius = h / 2
        textPaint.textSize = h * 0.4f
        bounds.set(0, 0, w, h)
        val centerY = bounds.centerY()
        bounds.top = centerY - thumbRadius
        bounds.bottom = centerY + thumbRadius
        trackLength = (bounds.width() - h).toFloat()

        // Metrics are read after the text size is set above, since they depend on it.
        val fm: Paint.FontMetricsInt = textPaint.fontMetricsInt
        // Shifting by half of top + bottom centers the glyph box on the track; e.g. center 20 with
        // top -15 and bottom 5 gives baseline 25.
        textBaselineY = bounds.centerY() - (fm.top + fm.bottom) / 2f
    }

    /**
     * Returns true for every event, so the view keeps receiving the rest of a gesture even when it
     * ignores it.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val cx = thumbRadius + trackLength * scanRatio
                val cy = bounds.exactCenterY()
                val rectF = RectF(
                    cx - thumbRadius, cy - thumbRadius,
                    cx + thumbRadius, cy + thumbRadius,
                )
                // Only a press inside the square around the thumb starts a drag; tapping elsewhere
                // on the track does not move the thumb.
                if (rectF.contains(event.x, event.y)) {
                    dragging = true
                    touchDownX = event.x
                    listener?.onSeekStart(this@ReadSeekBar)
                } else {
                    dragging = false
                    return true
                }
            }

            // Parent interception is allowed again, and onSeekEnd fires, only for a drag that
            // began on the thumb.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                    listener?.onSeekEnd(this@ReadSeekBar)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // touchDownX moves to each accepted x, so the 6 px threshold is measured from the
                // last update, not the first press. Smaller moves are ignored and leave progress
                // unchanged.
                if (dragging && abs(event.x - touchDownX) >= 6f) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    touchDownX = event.x

                    // Clamped to the thumb-center range; e.g. radius 20, track 260 and x 85 give
                    // ratio 0.25 and progress 25 of 100.
                    val x = event.x.coerceAtLeast(thumbRadius.toFloat()).coerceAtMost((trackLength + thumbRadius))
                    val ratio = (x - thumbRadius) / trackLength

                    val newProgress = (maxProgress * ratio).toInt()
                    // The listener call and the redraw happen only on an integer change.
                    if (progress != newProgress) {
                        progress = newProgress
                        listener?.onSeekChanged(
                            this@ReadSeekBar,
                            progress,
                            true
                        )
                        invalidate()
                    }
                }
            }
        }
        return true
    }

    fun setOnReadSeekListener(listener: OnReadSeekListener?) {
        this.listener = listener
    }

    /**
     * Clamps to 0..maxProgress and always notifies with the clamped value and fromUser false, even
     * when nothing changed.
     */
    fun setProgress(progress: Int) {
        var value = progress
        if (value < 0) {
            value = 0
        }
        if (value > maxProgress) {
            value = maxProgress
        }
        this.progress = value
        listener?.onSeekChanged(
            this@ReadSeekBar,
            value,
            false
        )
        invalidate()
    }

    /**
     * Toggles only the thumb's progress label; the end labels depend on leftText and rightText.
     */
    fun setShowTextStatus(isVisible: Boolean) {
        this.showText = isVisible
        invalidate()
    }

    /**
     * Throws for a non-positive maximum only in debug builds. Otherwise it stores the maximum and
     * re-clamps the current progress through setProgress, which notifies the listener.
     */
    fun setValue(maxValue: Int) {
        if (ZSConfig.isDebug() && (maxValue <= 0)) {
            throw IllegalArgumentException("setValue, maxValue must be than bigger minValue")
        }
        this.maxProgress = maxValue
        setProgress(this@ReadSeekBar.progress)
    }


}
