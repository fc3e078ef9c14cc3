/*
 * Groups real and estimated page counts with a page state and a whole-chapter replacement flag.
 */
package com.galletia.zsread.modules.book.manager.page

internal data class ResolvedSegmentPages(
    val realCount: Int = 0,
    val estimatedCount: Int = 0,
    val pageState: PageState,
    val replacesWholeChapter: Boolean = false
)
