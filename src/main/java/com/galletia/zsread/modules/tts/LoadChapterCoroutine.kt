/*
 * Looks up a chapter entity by id, returning null when the lookup finds nothing.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager

internal fun ChapterLoader.loadChapter(chapterId: String): BookChapterEntity? {
    return ReadPositionManager.findChapterById(chapterId)
}
