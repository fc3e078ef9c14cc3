/*
 * Maps between the step indices of a LayoutAdjustRange and x positions on a track. It also holds
 * the committed index and last commit time that LayoutAdjustBar reads and updates. indexAt snaps
 * the outer 2% at each end to the first and last index and otherwise rounds to the nearest step,
 * e.g. 11 steps at progress 0.5 give index 5. xForIndex spaces indices evenly and centres a single
 * step.
 */
package com.galletia.zsread.widget

import com.galletia.zsread.modules.book.model.LayoutAdjustRange
import com.galletia.zsread.modules.book.model.stepCount
import kotlin.math.roundToInt

class LayoutAdjustBarController(
    val range: LayoutAdjustRange,
    val commitDebounceMs: Long = 120L,
) {
    var currentIndex: Int = 0

    var lastCommitTime: Long = 0L

    fun indexAt(x: Float, start: Float, end: Float): Int {
        if (end <= start) return currentIndex
        val progress = ((x - start) / (end - start)).coerceIn(0f, 1f)
        val maxIndex = range.stepCount - 1
        if (maxIndex <= 0) return 0

        return when {
            progress <= 0.02f -> 0
            progress >= 0.98f -> maxIndex
            else -> (progress * maxIndex).roundToInt().coerceIn(0, maxIndex)
        }
    }

    fun xForIndex(start: Float, end: Float, index: Int): Float =
        if (range.stepCount <= 1) {
            (start + end) / 2f
        } else {
            start + (end - start) * (index.toFloat() / (range.stepCount - 1))
        }
}
