/*
 * Shows an already built layout for the current chapter without relayout, and returns false if the
 * chapter is no longer current. Prev and next are rebuilt by chapter id from the old layouts, the
 * page cursor is positioned, bootstrap is left and the view is redrawn.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.wrap.PageLayout

/**
 * 已有缓存排版时，直接将其作为当前章显示并定位页游标。
 */
internal class TryApplyCachedChapterCoroutine (
    private val chapter: BookChapterEntity,
    private val cached: PageLayout,
    private val pageIndex: Int?,
    private val onApplied: ((PageLayout) -> Unit)?,
){

    suspend operator fun invoke(): Boolean {
        if (!ReadPositionManager.isCurrentChapter(chapter.id)) return false

        val prev = ReadPageManager2.prevLayout
        val curr = ReadPageManager2.currentLayout
        val next = ReadPageManager2.nextLayout
        // Snapshot taken before the reset and reassignment, so existing layouts, including cached,
        // can still be matched to the new neighbours by chapter id.
        val oldLayouts = listOf(prev, curr, next, cached)
        ReadPositionManager.logState(
            "tryApplyCachedChapterDisplay apply",
            "layout=${ReadPositionManager.describeWrapperOrNull(cached)} pageIndex=$pageIndex",
        )

        ReadPageManager2.resetLayoutCache()
        ReadPageManager2.currentLayout = cached
        ReadPageManager2.prevLayout = ReadPageManager2.findLayoutByChapterId(
            ReadPositionManager.getChapterByOffset(-1)?.id, oldLayouts,
        )
        ReadPageManager2.nextLayout = ReadPageManager2.findLayoutByChapterId(
            ReadPositionManager.getChapterByOffset(1)?.id, oldLayouts,
        )

        onApplied?.invoke(cached)
        // An explicit index wins, with negatives clamped (for example, -3 becomes 0). Without an
        // index and without a callback, the first page is shown. With a callback but no index, the
        // cursor is not moved here.
        if (pageIndex != null) {
            val index = if (pageIndex >= 0) pageIndex else 0
            cached.getPageAt(index)?.also { cached.switchPage(it.index) }
        } else if (onApplied == null) {
            cached.getPageAt(0)?.also { cached.switchPage(it.index) }
        }

        ReadPageManager2.exitBootstrap()
        ReadPageManager2.refreshHighlight()
        ReadPageManager2.invalidateView()
        return true
    }
}
