/*
 * Installs a laid-out chapter as the next-chapter layout, but only while that chapter still sits
 * one position after the current one. Otherwise it logs and discards the layout, so a late result
 * cannot replace a newer neighbour.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.wrap.PageLayout

/** 主线程落地下一章排版；目标章节已不是下一章时丢弃 */
suspend fun applyNextChapter(
    chapter: BookChapterEntity,
    tempLayout: PageLayout
) {
    if (!ReadPositionManager.isChapterAt(offset = 1, chapterId = chapter.id)) {
        ReadPositionManager.logState(
            "loadNextChapter drop stale",
            "targetChapter=${chapter.id}/${chapter.chapterNo}/${chapter.title} layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}"
        )
        return
    }

    ReadPositionManager.logState(
        "loadNextChapter apply",
        "layout=${ReadPositionManager.describeWrapperOrNull(tempLayout)}"
    )
    // Only nextLayout is set here; no redraw is requested.
    ReadPageManager2.nextLayout = tempLayout
}
