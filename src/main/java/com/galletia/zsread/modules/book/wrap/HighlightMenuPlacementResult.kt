/*
 * Holds where a highlight menu was placed: top margin, placement label, and the menu's top and
 * bottom edges.
 */
package com.galletia.zsread.modules.book.wrap

data class HighlightMenuPlacementResult(
    val topMargin: Int,
    val placement: String,
    val menuTop: Float,
    val menuBottom: Float,
)
