/*
 * Reloads content data at the current chapter index and word offset, then schedules a content
 * refresh.
 */
package com.galletia.zsread.modules.book.manager

/**
 * 按当前章节索引和字偏移重新刷新内容数据，然后结束刷新。
 */
object ResetNextLayout {

    fun execute() {
        ReadPositionManager.refreshContentData(
            ReadPositionManager.chapterIndex,
            ReadPositionManager.wordOffset
        )
        ReadPositionManager.scheduleRefreshContent()
    }
}
