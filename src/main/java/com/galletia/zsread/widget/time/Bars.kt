/*
 * Holds one bar's index and value plus the rect, scale, radius and label a chart computes for it.
 */
package com.galletia.zsread.widget.time

import android.graphics.RectF
import com.google.android.gms.internal.mlkit_common.j4_2

data class Bars(val index: Int, val value: Float) {
    var scale = 0f
    var radius = 0f
    var label = ""
    val rect = RectF()

    // extra touch height above the bar
    val labelHeight = lazy { j4_2.a(10) }
}
