/*
 * Draws a rounded slider whose track fills with the accent colour up to a round thumb, with
 * decrease and increase captions at the two ends and a value label on the thumb. bind stores a
 * LayoutAdjustRange, builds a LayoutAdjustBarController over it, applies the theme colours and
 * places the thumb at the range minimum; until bind runs, onDraw and onTouch do nothing. Touches
 * flow from onTouch into updateFromTouch, which asks the controller for the step index under x,
 * moves the thumb, gives a haptic tick on each new index and reports the range value through
 * onCommit. It reports either only on release or, while dragging, at most once per debounce
 * interval. The view and the controller share currentIndex and lastCommitTime.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import com.galletia.zsread.modules.book.model.LayoutAdjustRange
import com.galletia.zsread.modules.book.model.stepCount
import com.galletia.zsread.modules.book.model.valueAtIndex
import com.galletia.zsread.modules.theme.ThemeResolver
import kotlin.math.roundToInt

class LayoutAdjustBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle), View.OnTouchListener {

    /**
     * onMeasure uses this as the bar's height and ignores the parent's height spec.
     */
    private val preferredHeight = j4_2.a(40)
    private val labelPadding = j4_2.a(8)

    private val trackRect = RectF()
    /**
     * Spacing of the rings drawn around the thumb. The thumb radius is half the height minus this,
     * so the first ring reaches exactly the track edge.
     */
    private val thumbRadiusMin = j4_2.a(0.5)
    private val tickColor = j4_2.e(R.color.transparent7)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val endLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val thumbLabelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private var range: LayoutAdjustRange? = null
    private var controller: LayoutAdjustBarController? = null
    private var onCommit: ((Int, Boolean) -> Unit)? = null
    private var thumbLabelProvider: ((Int) -> CharSequence?)? = null
    private var commitOnReleaseOnly: Boolean = false

    /**
     * Thumb step index, stored as a float; readers round it, and every writer stores a whole
     * index.
     */
    private var position = 0f
    /**
     * trackStart and trackEnd bound the span of the thumb centre, inset by half the height so the
     * thumb fits inside the rounded ends; e.g. width 300 and height 40 give 20..280.
     */
    private var trackStart = 0f
    private var trackEnd = 0f

    private var endLabelColor = 0
    private var thumbLabelColor = 0
    private var thumbColor = 0
    private var activeTrackColor = 0
    private var inactiveTrackColor = 0
    /**
     * Used with gradientStops as a hard-edged two-colour gradient: both middle stops are set to
     * the thumb's progress, so the active colour runs up to the thumb and the inactive colour
     * starts there.
     */
    private val gradientColors = IntArray(4)
    private val gradientStops = floatArrayOf(0f, 0f, 0f, 1f)

    /**
     * Index that last fired haptic feedback; -1 outside a gesture.
     */
    private var lastHapticIndex = -1

    init {
        val textSize = j4_2.a(11).toFloat()
        trackPaint.style = Paint.Style.FILL
        endLabelPaint.apply {
            style = Paint.Style.FILL
            setTextSize(textSize)
            setFakeBoldText(false)
        }
        thumbLabelPaint.apply {
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            setTextSize(textSize)
            setFakeBoldText(true)
        }

        // The view is its own touch listener, so every touch reaches onTouch.
        setOnTouchListener(this)
    }

    fun bind(
        range: LayoutAdjustRange,
        onCommit: ((Int, Boolean) -> Unit)?,
    ) {
        this.range = range
        this.onCommit = onCommit
        // A new controller per bind resets currentIndex and lastCommitTime to zero.
        controller = LayoutAdjustBarController(
            range = range,
        )

        applyTheme()
        moveToIndex(range.min)
    }

    fun setCommitOnReleaseOnly(enabled: Boolean) {
        commitOnReleaseOnly = enabled
    }

    fun setThumbLabelProvider(provider: ((Int) -> CharSequence?)?) {
        thumbLabelProvider = provider
        invalidate()
    }

    fun setEndLabelTextSizeDp(sizeDp: Float) {
        endLabelPaint.textSize = j4_2.a(sizeDp).toFloat()
        invalidate()
    }

    fun setThumbLabelTextSizeDp(sizeDp: Float) {
        thumbLabelPaint.textSize = j4_2.a(sizeDp).toFloat()
        invalidate()
    }

    /**
     * Takes a range value, not an index: it snaps the value with clampToStep and converts it to a
     * step index, e.g. min 10, step 2, value 16 gives index 3. It never calls onCommit and does
     * nothing before bind.
     */
    fun moveToIndex(value: Int) {
        val controller = controller ?: return
        val range = range ?: return
        val clamped = range.clampToStep(value)
        // A step of zero or less would divide by zero, so it maps to index 0.
        val index = if (range.step <= 0) {
            0
        } else {
            ((clamped - range.min) / range.step).coerceIn(0, range.stepCount - 1)
        }
        controller.currentIndex = index.coerceIn(0, controller.range.stepCount - 1)
        controller.range.valueAtIndex(controller.currentIndex)
        position = index.toFloat()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, preferredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackRect.set(0f, 0f, w.toFloat(), h.toFloat())
        trackStart = h / 2f
        trackEnd = w - trackStart
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val range = range ?: return
        val controller = controller ?: return
        // Saving and restoring in finally leaves the canvas state as it was, even if a draw call
        // throws.
        val checkpoint = canvas.save()
        try {
            drawTrack(canvas, controller)
            drawEndLabels(canvas, range)
            drawThumb(canvas, controller)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    private fun drawTrack(canvas: Canvas, controller: LayoutAdjustBarController) {
        // First paints the whole track in the inactive colour, then paints it again with a
        // gradient that is active from the left edge up to the thumb centre.
        val radius = trackRect.height() / 2f
        trackPaint.shader = null
        trackPaint.color = inactiveTrackColor
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)

        val thumbX = controller.xForIndex(trackStart, trackEnd, position.roundToInt())
        // This guards a view too narrow to have a span. E.g. a thumb at 150 on the span 20..280
        // gives (150-20)/260 = 0.5.
        val progress = if (trackEnd <= trackStart) {
            0f
        } else {
            ((thumbX - trackStart) / (trackEnd - trackStart)).coerceIn(0f, 1f)
        }
        gradientStops[1] = progress
        gradientStops[2] = progress
        // The gradient spans trackStart..trackEnd with CLAMP, so the rounded end left of
        // trackStart stays active and the one right of trackEnd stays inactive.
        trackPaint.shader = LinearGradient(
            trackStart,
            trackRect.top,
            trackEnd,
            trackRect.top,
            gradientColors,
            gradientStops,
            Shader.TileMode.CLAMP,
        )
        trackPaint.color = activeTrackColor
        canvas.drawRoundRect(trackRect, radius, radius, trackPaint)
        trackPaint.shader = null
    }

    private fun drawEndLabels(canvas: Canvas, range: LayoutAdjustRange) {
        val fm = endLabelPaint.fontMetricsInt
        // This baseline centres the text vertically: the midpoint of the top and bottom metrics is
        // subtracted from the view's centre.
        val textY = height / 2f - (fm.top + fm.bottom) / 2f
        endLabelPaint.color = endLabelColor
        endLabelPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(range.descDecrease, labelPadding.toFloat(), textY, endLabelPaint)
        endLabelPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(range.descIncrease, trackRect.right - labelPadding, textY, endLabelPaint)
        endLabelPaint.textAlign = Paint.Align.CENTER
    }

    private fun drawThumb(canvas: Canvas, controller: LayoutAdjustBarController) {
        // Uses the same rounded index as drawTrack, so the edge of the fill sits under the thumb
        // centre.
        val index = position.roundToInt()
        val thumbX = controller.xForIndex(trackStart, trackEnd, index)

        val centerY = trackRect.centerY()
        val thumbRadius = trackRect.height() / 2f - thumbRadiusMin

        trackPaint.shader = null
        trackPaint.color = tickColor
        // Six filled circles, each thumbRadiusMin wider than the last, are drawn in the tick
        // colour before the thumb disc covers their centre. Only the outer bands show, and the
        // outermost extends 5×thumbRadiusMin past the track edge.
        val tickRadii = listOf(thumbRadiusMin, thumbRadiusMin * 2, thumbRadiusMin * 3, thumbRadiusMin * 4, thumbRadiusMin * 5,thumbRadiusMin * 6)
        for (i in tickRadii) {
            canvas.drawCircle(thumbX, centerY, thumbRadius + i, trackPaint)
        }

        // 绘制滑块圆形
        trackPaint.color = thumbColor
        canvas.drawCircle(thumbX, centerY, thumbRadius, trackPaint)

        thumbLabelPaint.color = thumbLabelColor
        val range = range
        val label: CharSequence = if (range == null) {
            ""
        } else {
            // 根据当前索引获取值，再格式化
            val value = range.valueAtIndex(index.coerceIn(0, range.stepCount - 1))
            // The provider formats the value; when there is no provider or it returns null, the
            // range title is shown instead.
            thumbLabelProvider?.invoke(value) ?: range.title
        }
        val fm = thumbLabelPaint.fontMetricsInt
        val textY = height / 2f - (fm.top + fm.bottom) / 2f
        canvas.drawText(label.toString(), thumbX, textY, thumbLabelPaint)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val controller = controller ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parents such as scrolling containers from taking over the drag; this is
                // released on UP or CANCEL.
                parent?.requestDisallowInterceptTouchEvent(true)
                // Seeding with the touched index means the first updateFromTouch call of a gesture
                // gives no haptic tick.
                lastHapticIndex = controller.indexAt(event.x, trackStart, trackEnd)
                updateFromTouch(event.x, committed = false)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                updateFromTouch(event.x, committed = false)
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
                -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // CANCEL is handled as a release and commits at the event's last x.
                updateFromTouch(event.x, committed = true)
                lastHapticIndex = -1
                return true
            }
        }
        // Other actions, such as extra pointers, are not consumed.
        return false
    }

    private fun updateFromTouch(x: Float, committed: Boolean) {
        val controller = controller ?: return
        val range = controller.range
        val nextIndex = controller.indexAt(x, trackStart, trackEnd)
        // Ticks once per change of index, not per move event.
        if (nextIndex != lastHapticIndex) {
            lastHapticIndex = nextIndex
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
        // Redraws only when the thumb lands on a different index.
        if (position.roundToInt() != nextIndex) {
            position = nextIndex.toFloat()
            invalidate()
        }

        // In release-only mode the value is reported on release even when the index didn't change.
        if (commitOnReleaseOnly) {
            // 仅在松手（committed=true）时提交
            if (!committed) return
            val idx = nextIndex.coerceIn(0, range.stepCount - 1)
            controller.currentIndex = idx
            val rawValue = range.valueAtIndex(controller.currentIndex)
            position = nextIndex.toFloat()
            invalidate()
            onCommit?.invoke(rawValue, true)
        } else {
            val now = SystemClock.uptimeMillis()
            val targetIndex = nextIndex.coerceIn(0, range.stepCount - 1)
            // Reports only when the index differs from the last committed one and, while dragging,
            // at least commitDebounceMs after the previous commit; release skips the time check.
            // E.g. with 120 ms, new indices at 0, 50 and 130 ms commit at 0 and 130 ms. The 50 ms
            // index is still drawn, and on release it is reported if it differs from currentIndex.
            val shouldCommit = targetIndex != controller.currentIndex &&
                    (committed || now - controller.lastCommitTime >= controller.commitDebounceMs)

            val rawValue = if (shouldCommit) {
                controller.currentIndex = targetIndex
                controller.lastCommitTime = now
                range.valueAtIndex(targetIndex)
            } else {
                null
            }
            rawValue?.let { onCommit?.invoke(it, true) }
        }
    }

    /**
     * Reads all colours from the current theme. bind calls it, and calling it again picks up new
     * theme colours.
     */
    fun applyTheme() {
        val themeManager = ThemeResolver.themeFromContext(context)
        endLabelColor = themeManager.contentHintColor()
        thumbLabelColor = themeManager.contentTitleColor()
        thumbColor = themeManager.backCardColor()
        activeTrackColor = themeManager.accentColor
        inactiveTrackColor = themeManager.fillStep0Color()
        // Each colour appears twice, so the gradient changes sharply at the two middle stops
        // instead of blending.
        gradientColors[0] = activeTrackColor
        gradientColors[1] = activeTrackColor
        gradientColors[2] = inactiveTrackColor
        gradientColors[3] = inactiveTrackColor
        endLabelPaint.color = endLabelColor
        thumbLabelPaint.color = thumbLabelColor
        invalidate()
    }
}
