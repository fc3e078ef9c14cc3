/*
 * An image view that clips its content to a rounded rectangle through its outline and can draw a
 * border stroke on top. Radius, border color and width come from XML attributes, and otherwise
 * fall back to the field defaults. onSizeChanged fills the shared bounds rectangle that both the
 * outline provider and onDraw read, and with autoRadius it also replaces the radius with half the
 * smaller side.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.internal.mlkit_common.j4_2
import kotlin.math.min
import app.res.ColorResources
import app.res.StyleableResources

class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var radius = j4_2.a(4).toFloat()
    private var autoRadius = false

    private var borderColor = j4_2.e(ColorResources.main_color)
    private var borderWidth = 0f

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // 解析自定义属性
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, StyleableResources.RoundImageView, 0, 0)
            // The current field value is passed as the default, so a missing attribute keeps the
            // initial radius.
            radius = typedArray.getDimension(
                StyleableResources.RoundImageView_cus_radius,
                radius
            )
            autoRadius = typedArray.getBoolean(
                StyleableResources.RoundImageView_cus_auto_radius, false
            )
            borderColor = typedArray.getColor(
                StyleableResources.RoundImageView_cus_order_color,
                j4_2.e(ColorResources.main_color)
            )
            borderWidth = typedArray.getDimension(
                StyleableResources.RoundImageView_cus_order_width,
                0f
            )
            typedArray.recycle()
        }

        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (outline != null) {
                    // A radius of zero or less yields a plain rectangular clip instead of a
                    // rounded one.
                    if (radius > 0) {
                        outline.setRoundRect(bounds, radius)
                    } else {
                        outline.setRect(bounds)
                    }
                }
            }
        }

        // 初始化边框画笔
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
    }

    /**
     * Stays empty until the first onSizeChanged, and getOutline reads it when the outline is
     * built.
     */
    private val bounds = Rect()

    override fun onDraw(canvas: Canvas) {
        // The border is drawn after super.onDraw, so it sits on top of the image, using the same
        // radius as the clip.
        super.onDraw(canvas)

        if (borderWidth>0) {
            val rect = RectF(bounds)
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val viewWidth = width
        val viewHeight = height
        bounds.set(0, 0, viewWidth, viewHeight)
        if (autoRadius) {
            // Integer halves are taken first, so a width of 121 and a height of 80 give min(60,
            // 40) = 40.
            radius = min(w / 2, h / 2).toFloat()
        }
    }

}
