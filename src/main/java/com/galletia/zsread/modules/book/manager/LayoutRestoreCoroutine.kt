/*
 * Reloads the current chapter at ReadPositionManager's chapterIndex and wordOffset, with -1,
 * false, true and two empty strings as fixed remaining arguments.
 */
package com.galletia.zsread.modules.book.manager

internal object LayoutRestoreCoroutine {
    // 重新布局当前章节
    suspend fun run() {
        ReadPositionManager.loadChapterDisplay(
            ReadPositionManager.chapterIndex,
            ReadPositionManager.wordOffset,
            -1,
            false,
            true,
            "",
            ""
        )
    }
}
