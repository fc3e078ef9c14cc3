package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

/**
 * A rounded button that doubles as a progress bar: the fill grows from the left with the ratio,
 * and the text turns to the fill's text colour once the fill is complete. Types: 0 idle, 1 in
 * progress, 3 done.
 */
class FontSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = j4_2.a(1).toFloat()
    }
    private val rect = RectF()
    private var fillTextColor = j4_2.c(R.color.main_white)
    private var normalTextColor = j4_2.c(R.color.main_color)
    private var currentType = 0
    private var ratio = 0f

    init {
        gravity = Gravity.CENTER
        fillPaint.color = j4_2.c(R.color.main_color)
        backPaint.color = j4_2.c(R.color.skin_background_main)
        strokePaint.color = normalTextColor
        setTextColor(normalTextColor)
    }

    fun setFontSize(sp: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp.toFloat())
    }

    fun setColors(fillColor: Int, backColor: Int, fillTextColor: Int, textColor: Int) {
        fillPaint.color = fillColor
        backPaint.color = backColor
        strokePaint.color = textColor
        this.fillTextColor = fillTextColor
        this.normalTextColor = textColor
        applyTextColor()
        invalidate()
    }

    fun setTextData(data: String) {
        text = data
    }

    fun setTempTextData(data: String) {
        text = data
    }

    fun setTypeAndRatio(type: Int, ratio: Float) {
        currentType = type
        this.ratio = ratio.coerceIn(0f, 1f)
        applyTextColor()
        invalidate()
    }

    fun setTypeAndRatioTemp(ratio: Float) {
        setTypeAndRatio(1, ratio)
    }

    fun setState(type: Int, ratio: Float) {
        setTypeAndRatio(type, ratio)
    }

    fun getCurrentType(): Int = currentType

    private fun applyTextColor() {
        setTextColor(if (ratio >= 1f) fillTextColor else normalTextColor)
    }

    override fun onDraw(canvas: Canvas) {
        val inset = strokePaint.strokeWidth / 2f
        rect.set(inset, inset, width - inset, height - inset)
        val radius = rect.height() / 2f
        canvas.drawRoundRect(rect, radius, radius, backPaint)
        if (ratio > 0f) {
            canvas.save()
            canvas.clipRect(0f, 0f, width * ratio, height.toFloat())
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
            canvas.restore()
        }
        canvas.drawRoundRect(rect, radius, radius, strokePaint)
        super.onDraw(canvas)
    }
}
