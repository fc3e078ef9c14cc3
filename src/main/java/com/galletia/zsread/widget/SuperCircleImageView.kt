/*
 * An image view clipped to a circle, or to a pill shape when it is not square. Each size change
 * sets the outline radius to half of the smaller side and rebuilds the outline.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class SuperCircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var radius = 0f

    init {
        // 设置外形剪裁
        clipToOutline = true

        // 设置 ViewOutlineProvider
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (outline != null) {
                    outline.setRoundRect(bounds, radius)
                }
            }
        }
    }

    private val bounds = Rect()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val viewWidth = width
        val viewHeight = height
        bounds.set(0, 0, viewWidth, viewHeight)
        // For a 200 by 100 view the radius is 50, which rounds the short ends fully.
        radius = (min(w, h) / 2f)
        // The provider reads bounds and radius only when the outline is rebuilt, so the new values
        // need this call to take effect.
        invalidateOutline()
    }
}
