/*
 * A nested scroll view whose measured height is capped at its width times a ratio, which defaults
 * to 0.8.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import kotlin.math.min

/**
 * 根据高宽比设置高度的
 * */
class ZSRatioScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    private var whRatio = 0.8f
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val maxHeight = (measuredWidth * whRatio).toInt()
        // With a width of 500 the cap is 400, so content measured at 600 gets 400 and content at
        // 300 keeps 300.
        setMeasuredDimension(measuredWidth, min(maxHeight, measuredHeight))
    }

    fun setWHRatio(ratio: Float) {
        whRatio = ratio
        requestLayout()
    }
}
