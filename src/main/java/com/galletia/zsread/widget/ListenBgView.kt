/*
 * Fills its whole area with one solid colour, which starts as a resource colour and changes
 * through setBackColor, which redraws. The bounds are cached in onSizeChanged, and drawing is
 * skipped while they are empty, so nothing is painted before the first layout.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.R

class ListenBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bounds: RectF = RectF()

    /**
     * The black set here is replaced by backColor on every draw.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.BLACK
        }
    }

    private var backColor: Int = j4_2.e(R.color.white)

    fun setBackColor(color: Int) {
        backColor = color
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!bounds.isEmpty) {
            paint.apply {
                shader = null
                color = backColor
            }
            canvas.drawRect(bounds, paint)
        }
    }
}
