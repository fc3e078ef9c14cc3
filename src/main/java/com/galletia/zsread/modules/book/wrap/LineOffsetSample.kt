/*
 * Holds line alignment, content and line maximum widths, and whether the line has a replacement
 * span.
 */
package com.galletia.zsread.modules.book.wrap

import android.text.Layout

data class LineOffsetSample(
    val alignment: Layout.Alignment,
    val contentMax: Float,
    val lineMax: Float,
    val hasReplacementSpan: Boolean,
)
