/*
 * Applies a chapter layout built in the background, but only while that chapter is still current
 * in ReadPositionManager; otherwise it logs and discards the result. When it is accepted, the
 * caller's refresh callback runs first. The layout then becomes ReadPageManager2.currentLayout,
 * the layout cache is cleared and bootstrap is left. If requested, the page holding the saved word
 * offset is selected, and finally the highlight, tip texts and view are refreshed.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.theme.ThemeResolver

/**
 * 仅当目标章仍是当前章时才应用排版结果，否则丢弃过期结果。
 */
internal class ApplyCurrentLayoutCoroutine (
    private val chapter: BookChapterEntity,
    private val tempLayout: PageLayout,
    private val remapByCurrentWord: Boolean,
    private val runRefresh: (PageLayout) -> Unit,
    private val book: BookEntity,
) {
    suspend operator fun invoke() {
        // The user may have changed chapter while layout ran, so a finished layout for another
        // chapter is dropped rather than shown.
        if (!ReadPositionManager.isCurrentChapter(chapter.id)) {
            ReadPositionManager.logState(
                "refreshContent drop stale current",
                "targetChapter=${chapter.chapterNo}/${chapter.id}/${chapter.title} " +
                    "layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}",
            )
            return
        }
        ReadPositionManager.logState(
            "refreshContent apply current before",
            "targetChapter=${chapter.chapterNo}/${chapter.id}/${chapter.title} " +
                "layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)} remapByCurrentWord=$remapByCurrentWord",
        )
        // Runs before currentLayout is replaced, so the callback still sees the previously
        // installed layout.
        runRefresh(tempLayout)
        ReadPageManager2.currentLayout = tempLayout
        ReadPageManager2.resetLayoutCache()
        ReadPageManager2.exitBootstrap()
        // Remapping also requires currentChapter to match by id.
        if (remapByCurrentWord && chapter.id == ReadPositionManager.currentChapter?.id) {
            val targetIndex = ReadPositionManager.wordOffset
            // Example: records cover 0..499 and 500..999. An offset of 620 picks the second
            // record, 1500 matches none and falls back to the last record's index, and -5 is
            // clamped to 0 so it picks the first. An empty layout uses page 0.
            val targetPage = if (tempLayout.pageRecords.isEmpty()) {
                0
            } else {
                tempLayout.pageRecords
                    .firstOrNull { record -> maxOf(0, targetIndex) in record.staIndex..record.endIndex }
                    ?.index
                    ?: tempLayout.pageRecords.last().index
            }
            tempLayout.switchPage(targetPage)
        }
        ReadPositionManager.logState(
            "refreshContent apply current after",
            "layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)} remapByCurrentWord=$remapByCurrentWord",
        )
        ThemeResolver.logStep("refreshContent apply current layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}")
        ReadPageManager2.refreshHighlight()
        ReadPageManager2.getReadView()?.setTipText(PageStyle.bookName, book.name)
        ReadPageManager2.getReadView()?.setTipText(PageStyle.chapterName, chapter.title)
        ReadPageManager2.invalidateView()
    }
}
