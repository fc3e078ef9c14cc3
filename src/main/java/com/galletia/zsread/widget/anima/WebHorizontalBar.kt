package com.galletia.zsread.widget.anima

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

/**
 * The thin loading bar above a web page: its filled width follows durProgress (0 to 100).
 */
class WebHorizontalBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = j4_2.c(R.color.main_color) }

    var durProgress: Int = 0
        set(value) {
            field = value.coerceIn(0, 100)
            invalidate()
        }

    fun setFontColor(color: Int) {
        barPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width * durProgress / 100f, height.toFloat(), barPaint)
    }
}
