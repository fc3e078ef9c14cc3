/*
 * Makes the reader move one chapter forward or back, and reports which chapter it landed on, if
 * any, along with whether a reading layout was present.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager

/**
 * 获取相邻章节（内部辅助方法）
 * @param direction 方向：大于等于0为下一章，小于0为上一章
 */
internal suspend fun adjacentChapter(direction: Int): ChapterFlipAttempt {
    // If no layout is open, the second flag is false, so callers can tell "no book" apart from "no
    // adjacent chapter".
    val decorator = ReadPageManager2.currentLayout ?: return ChapterFlipAttempt(null, false)
    val manager = ReadPositionManager
    // The target chapter is looked up before the move, so the returned entity is the one the move
    // lands on. A direction of 0 counts as forward.
    val chapter: BookChapterEntity = manager.getChapterByOffset(if (direction >= 0) 1 else -1)
        ?: return ChapterFlipAttempt(null, true)  // 无更多章节

    val success = if (direction >= 0) manager.moveToNextChapter()
    else manager.moveToPrevChapter(false)

    // If the move fails, the chapter comes back null, but the flag stays true.
    return ChapterFlipAttempt(if (success) chapter else null, true)
}
