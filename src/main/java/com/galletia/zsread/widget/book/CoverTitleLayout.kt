/*
 * Holds Placement, a pair of float coordinates named centerX and baselineY.
 */
package com.galletia.zsread.widget.book

object CoverTitleLayout {
    data class Placement(
        val centerX: Float,
        val baselineY: Float,
    )
}
