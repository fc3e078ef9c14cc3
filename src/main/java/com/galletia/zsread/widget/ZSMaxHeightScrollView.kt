/*
 * A nested scroll view whose height can be capped by setting maxHeight.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ZSMaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : NestedScrollView(context, attrs) {

    var maxHeight = 0
        set(value) {
            // Skipping equal values avoids a needless layout pass.
            if (field == value) return
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            // A positive maxHeight replaces the parent's height spec with AT_MOST maxHeight, so
            // the view is at most that tall; zero or less keeps the parent's spec.
            val max = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            super.onMeasure(widthMeasureSpec, max)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
