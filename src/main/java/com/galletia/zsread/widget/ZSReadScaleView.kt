package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

/**
 * Shows the page number being dragged to, in a rounded badge of the centre colour.
 */
class ZSReadScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = j4_2.c(R.color.main_color) }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = j4_2.a(14).toFloat()
    }
    private val rect = RectF()
    private var number = ""

    fun setShowNumber(value: Int) {
        number = value.toString()
        invalidate()
    }

    fun setCenterColor(color: Int) {
        badgePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (number.isEmpty()) return
        val badgeWidth = maxOf(height.toFloat(), textPaint.measureText(number) + height / 2f).coerceAtMost(width.toFloat())
        rect.set((width - badgeWidth) / 2f, 0f, (width + badgeWidth) / 2f, height.toFloat())
        canvas.drawRoundRect(rect, height / 2f, height / 2f, badgePaint)
        val metrics = textPaint.fontMetrics
        canvas.drawText(number, width / 2f, height / 2f - (metrics.ascent + metrics.descent) / 2f, textPaint)
    }
}
