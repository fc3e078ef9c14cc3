/*
 * Holds a chapter's page range and page counts from three sources: described, real and estimated.
 * getPageCount prefers real, then estimated, then described, and the merge and update methods
 * decide when a new count may replace the stored one.
 */
package com.galletia.zsread.data.local

import com.galletia.zsread.modules.book.manager.page.PageState

/**
 * 章节页数据结构
 */
data class ChapterPageModel(
    var staIndex:Int = -1,
    var endIndex:Int = -1,
    var descCount:Int,
    var realCount:Int,
    var wordCount:Int,
    var estimatedCount:Int = 0,
    var pageState: PageState = PageState.ESTIMATED,
    var replacesWholeChapter: Boolean = false
){
    fun getPageCount(): Int {
        return when {
            realCount > 0 -> realCount
            estimatedCount > 0 -> estimatedCount
            else -> descCount
        }
    }

    fun hasUsablePages(): Boolean {
        return getPageCount() > 0
    }

    fun inChapter(pageIndex:Int):Boolean{
        // Both ends are inclusive; the -1 defaults mean no page index matches until the range is
        // set.
        return staIndex <= pageIndex && pageIndex <= endIndex
    }

    /**
     * A positive hydrated real count always wins and sets REAL_READY; otherwise estimates are
     * taken only if no real count exists yet. Returns true when a stored real count is kept but
     * the hydrated one had none, such as realCount 12 with hydratedReal 0.
     */
    fun mergeHydratedCounts(hydratedReal: Int, hydratedEstimated: Int, hydratedState: PageState): Boolean {
        val previousReal = realCount
        if (hydratedReal > 0) {
            realCount = hydratedReal
            pageState = PageState.REAL_READY
        } else if (previousReal <= 0) {
            estimatedCount = hydratedEstimated
            pageState = hydratedState
        }
        return previousReal > 0 && hydratedReal <= 0
    }

    fun shouldAcceptRealPageUpdate(newReal: Int): Boolean {
        if (newReal <= 0) return false
        if (realCount > 0 && newReal < realCount) {
            // A shrinking count is accepted unless it falls to 1 from above 1, so 10 to 8 passes
            // but 10 to 1 does not.
            return newReal != 1 || realCount <= 1
        }
        return realCount != newReal
    }

    override fun toString(): String {
        return "ChapterPageModel(staIndex=$staIndex, endIndex=$endIndex, descCount=$descCount, realCount=$realCount, estimatedCount=$estimatedCount, wordCount=$wordCount, pageState=$pageState)"
    }
}
