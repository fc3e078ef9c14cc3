/*
 * A frame layout whose height is always its measured width times a ratio read from the whRatio
 * attribute, which defaults to 1.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.res.StyleableResources

class ZSRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var whRatio = 1f

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableResources.ZSRatioFrameLayout)
            whRatio = typedArray.getFloat(StyleableResources.ZSRatioFrameLayout_whRatio, 1f)
            typedArray.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width * whRatio).toInt()
        // EXACTLY overrides the parent's height spec; with a width of 300 and a ratio of 0.75, the
        // height becomes 225.
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
