/*
 * Draws a vertical bar chart with horizontal grid lines, value labels to their right, rounded bars
 * filled with a green vertical gradient, and a text label under each bar. setNewData replaces the
 * bars and calls updateLayout. Once onSizeChanged has given viewRect a size, updateLayout computes
 * bodyRect, the grid lines and each bar's rect, scale, radius and label, and onDraw paints from
 * those stored values. Subclasses change the texts through formatBarLabel and formatYAxisLabel and
 * react to taps through selectBar. A tap released over a bar with a positive value selects it, and
 * the other bars are then drawn faded.
 */
package com.galletia.zsread.widget.time

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Rect
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.feng.skin.manager.listener.ISkinUpdate
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ViewConstructor")
open class BaseBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ISkinUpdate {

    /**
     * When non-null, every bar not equal to it is drawn at reduced alpha; setNewData clears it.
     */
    protected var selectedBar: Bars? = null
    /**
     * Each updateLayout rebuilds it to span bodyRect from top to bottom; all bars share it, and
     * each stretches it through its own local matrix in onDraw.
     */
    private var gradient: LinearGradient? = null
    private val matrix = Matrix()

    private val fillPaint = Paint(ANTI_ALIAS_FLAG)
    private val linePaint = Paint(ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(ANTI_ALIAS_FLAG)

    /**
     * Whole view bounds, set in onSizeChanged; while they are still empty, updateLayout only
     * invalidates and onDraw returns at once.
     */
    val viewRect = Rect()
    /**
     * Area for the bars and grid lines, left after reserving room for the x labels below and the y
     * labels to the right.
     */
    val bodyRect = Rect()

    protected val bars = mutableListOf<Bars>()
    private val yAxes = mutableListOf<YAxis>()

    private val barRadiusMax = j4_2.a(5).toFloat()
    private val barWidthMax = j4_2.a(32)
    private val barGap = j4_2.a(1)
    private val hasYLabels = true
    private val labelPadding = j4_2.a(3)
    private val hasXLabels = true
    private val padding = j4_2.a(3)
    private val labelTextSize = j4_2.a(10).toFloat()

    init {
        val bgPaint = Paint(ANTI_ALIAS_FLAG)
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = j4_2.a(0.5).toFloat()
        linePaint.color = j4_2.c(R.color.skin_line_color)

        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.parseColor("#FF07C160")

        bgPaint.style = Paint.Style.FILL
        bgPaint.color = j4_2.c(R.color.zs_grey_500)

        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = labelTextSize
        textPaint.color = j4_2.c(R.color.skin_main_content_color)
    }

    protected open fun selectBar(bar: Bars?) {
        selectedBar = bar
        invalidate()
    }

    protected open fun formatBarLabel(bar: Bars): String {
        return "${bar.value}"
    }

    protected open fun formatYAxisLabel(axis: YAxis): String {
        return "${axis.value}"
    }

    fun setNewData(bars: List<Bars>) {
        this.bars.clear()
        this.bars.addAll(bars)
        selectedBar = null
        updateLayout()
    }

    /**
     * Recomputes all geometry from viewRect and bars, so it must run after any size or data
     * change; onDraw only reads the stored results.
     */
    private fun updateLayout() {
        if (viewRect.isEmpty) {
            invalidate()
            return
        }
        bodyRect.set(viewRect)
        // The top inset is a fixed offset from zero, not from viewRect.top, which onSizeChanged
        // always sets to zero.
        bodyRect.top = j4_2.a(12)
        // Reserves a row under the bars for their labels, which onDraw places below
        // barRect.bottom.
        if (hasXLabels) {
            bodyRect.bottom -= (labelPadding + labelTextSize.toInt())
        }

        gradient = LinearGradient(
            0f, bodyRect.top.toFloat(),
            0f, bodyRect.bottom.toFloat(),
            Color.parseColor("#FF07C160"),
            Color.parseColor("#FF18E96B"),
            Shader.TileMode.CLAMP
        )

        val barHeightMin = bars.firstOrNull()?.value ?: 0f
        // With no bars the scan below is skipped and the scale top falls back to 4; otherwise it
        // ends as the largest bar value.
        val barHeightMax = bars.firstOrNull()?.value ?: 4f
        var minValue = barHeightMin
        var maxValue = barHeightMax
        for (item in bars) {
            minValue = min(minValue, item.value)
            maxValue = max(maxValue, item.value)
        }
        val yAxisRange = if (bars.isEmpty()) {
            YAxisRange(4, 0f, maxValue)
        } else {
            YAxisRange(4, 0f, maxValue)
        }

        // Count intervals need count + 1 lines. For example, with count 4, minValue 0 and maxValue
        // 8, itemAmountValue is 2 and the lines sit at values 0, 2, 4, 6 and 8, each a quarter of
        // bodyRect's height above the last, starting at its bottom.
        val yAxesCount = yAxisRange.count
        val yAxesAmount = yAxesCount + 1

        val yAxesValue = yAxisRange.maxValue - yAxisRange.minValue
        val itemAmountValue = yAxesValue / yAxesCount.toFloat()
        val itemAmountHeight = bodyRect.height() / yAxesCount.toFloat()

        val newYAxes = List(yAxesAmount) {
            YAxis(
                index = it,
                value = it * itemAmountValue,
                drawY = bodyRect.bottom - it * itemAmountHeight,
                showText = "",
            )
        }

        // The widest y label decides how far bodyRect.right moves in, so every label fits to the
        // right of the grid.
        var yAxisTextWidth = 0f
        for (it in newYAxes) {
            it.showText = formatYAxisLabel(it)
            yAxisTextWidth = max(yAxisTextWidth, textPaint.measureText(it.showText))
        }
        // Horizontal bounds are fixed only now, after the labels are measured; the grid lines
        // computed above depend only on the vertical bounds.
        bodyRect.left = padding
        if (hasYLabels) {
            bodyRect.right -= (padding + yAxisTextWidth.toInt())
        } else {
            bodyRect.right -= padding
        }
        yAxes.clear()
        yAxes.addAll(newYAxes)

        val barAmount = bars.size
        val xAxesRange = if (barAmount == 0) {
            XAxisRange(0f, barWidthMax.toFloat(), 0f)
        } else {
            // Gaps only limit the width each bar can get; the bars are then placed with equal
            // spaces. For example, with bodyRect 300 wide, 7 bars and a width cap of 32, itemWidth
            // is 32, the leftover space is 76 and startX is 76 / 8 = 9.5. So the left margin, the
            // six spaces between bars and the right margin are all 9.5.
            val gapWidth = (barAmount - 1) * barGap
            val leftWidth = bodyRect.width() - gapWidth
            val itemWidth = min(leftWidth / barAmount, barWidthMax)
            if (itemWidth >= barWidthMax) {
                val averageSpace = bodyRect.width() - barWidthMax * barAmount
                val startX = averageSpace / (barAmount + 1f) // 均分
                XAxisRange(startX, itemWidth.toFloat(), startX)
            } else {
                val averageSpace = bodyRect.width() - itemWidth * barAmount
                val startX = averageSpace / (barAmount + 1f) // 均分
                XAxisRange(startX, itemWidth.toFloat(), startX)
            }
        }

        for (it in bars) {
            val barHeight = it.value

            val barRect = it.rect
            // Fraction of the full scale. For example, 3 h on a 0 to 8 scale gives 0.375, so the
            // bar rises 37.5% of bodyRect's height from its bottom.
            val h = barHeight / yAxesValue
            // Placement uses each bar's own index, not its list position, so indices must run from
            // 0 to size - 1 for the bars to fit the body.
            val l = bodyRect.left + xAxesRange.startX + it.index * xAxesRange.itemWidth + it.index * xAxesRange.itemSpace
            val r = l + xAxesRange.itemWidth

            barRect.left = l
            barRect.right = r
            barRect.bottom = bodyRect.bottom.toFloat()
            barRect.top = barRect.bottom - bodyRect.height() * h

            it.scale = h
            it.label = formatBarLabel(it)
            val textWidth = textPaint.measureText(it.label)
            // The corner radius never exceeds half the bar's width or height, so short bars remain
            // valid rounded rects; it is also capped at barRadiusMax.
            it.radius = min(min(barRect.width() / 2, barRect.height() / 2), barRadiusMax)

        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (viewRect.isEmpty) return

        // Y labels start labelPadding to the right of bodyRect.right, with their baseline on the
        // grid line; alignment is switched back to center for the bar labels below.
        textPaint.textAlign = Paint.Align.LEFT
        for (it in yAxes) {
            val lineY = it.drawY
            canvas.drawLine(bodyRect.left.toFloat(), lineY, bodyRect.right.toFloat(), lineY, linePaint)
            canvas.drawText(it.showText, bodyRect.right.toFloat() + labelPadding, it.drawY, textPaint)
        }

        textPaint.textAlign = Paint.Align.CENTER
        val selectedBar = selectedBar
        for (it in bars) {
            val barRect = it.rect
            // Scaling the shared gradient vertically by the bar's scale, about the bar's bottom,
            // squeezes the full top-to-bottom color range into that bar's height, so every bar
            // shows the whole gradient.
            matrix.setScale(1f, it.scale, barRect.centerX(), barRect.bottom)
            gradient?.setLocalMatrix(matrix)
            fillPaint.setShader(gradient)
            // Data class equality compares index and value, not identity, so any bar equal to the
            // selected one is drawn opaque.
            fillPaint.alpha = if (selectedBar != null && selectedBar != it) 0x50 else 0xff
            canvas.drawRoundRect(barRect, it.radius, it.radius, fillPaint)
            if (it.label.isNotEmpty()) {
                // The label baseline sits padding / 2 plus one text height below the bar, inside
                // the row reserved in updateLayout.
                canvas.drawText(
                    it.label,
                    barRect.centerX(),
                    barRect.bottom + padding / 2 + labelTextSize,
                    textPaint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Layout depends on size, so it is redone here with the new bounds.
        viewRect.set(0, 0, w, h)
        updateLayout()
    }

    /**
     * Only the text and line colors follow the skin; the bar colors are fixed.
     */
    override fun onThemeUpdate() {
        val mainContentColor = j4_2.c(R.color.skin_main_content_color)
        textPaint.color = mainContentColor

        val lineColor = j4_2.c(R.color.skin_line_color)
        linePaint.color = lineColor
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return true
        val touchX = event.x
        val touchY = event.y
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Picks the first bar in list order whose horizontal span contains the touch and
                // whose rect, extended upward by labelHeight, contains it vertically. Bars with a
                // value of 0 or less are never hit, and a miss passes null, which clears the
                // selection.
                val selected = bars.firstOrNull {
                    val rect = it.rect
                    it.value > 0 &&
                            touchX >= rect.left && touchX <= rect.right
                            && touchY >= rect.top - it.labelHeight.value && touchY <= rect.bottom
                }
                selectBar(selected)
            }

            MotionEvent.ACTION_CANCEL -> {
                selectBar(null)
            }
        }
        return true
    }
}
