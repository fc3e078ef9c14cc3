/*
 * A custom view that draws a filled rounded rectangle with centered text and adds a border stroke
 * while it is selected. Fill, stroke and text colors come from ThemeColorManager and are read
 * again in updateColors, which setSelected calls on every change. onSizeChanged computes both the
 * drawing rectangle and the text baseline that onDraw uses.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.theme.ThemeColorManager

class SwitchTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokeWidth = j4_2.a(2)
    private var cornerRadius = j4_2.a(8).toFloat()

    private var rect = RectF()
    private var text = ""
    private var textBaseline = 0f

    init {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = ThemeColorManager.tintColor

        strokePaint.color = ThemeColorManager.backColor
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()

        textPaint.textSize = j4_2.a(16).toFloat()
        textPaint.color = ThemeColorManager.backColor
        textPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * Calling this is needed after a theme change, because the paints keep the colors they were
     * given before.
     */
    fun updateColors(){
        val textColor = ThemeColorManager.backColor
        textPaint.color = textColor

        fillPaint.color = ThemeColorManager.tintColor
        strokePaint.color = ThemeColorManager.backColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
        // The selected state only adds the stroke, and both shapes share the same rectangle and
        // corner radius.
        if (isSelected) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
        }
        if (text.isNotEmpty()) {
            canvas.drawText(text, rect.centerX(), textBaseline, textPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        // The rectangle is inset by the full stroke width on each side, so a stroke centered on
        // its edge stays inside the view; for a 100-wide view with a width of 4, it spans 4 to 96.
        rect.top += strokeWidth
        rect.left += strokeWidth
        rect.right -= strokeWidth
        rect.bottom -= strokeWidth
        val fontMetrics = textPaint.fontMetricsInt
        // Subtracting the midpoint of top and bottom centers the glyph box on the rectangle; with
        // top −40 and bottom 10, the baseline lies 15 below the center.
        textBaseline = rect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2.0f
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // updateColors also calls invalidate, so the stroke appears or disappears on the next
        // draw.
        updateColors()
    }

    fun setText(showText: String) {
            text = showText
        invalidate()
    }
}
