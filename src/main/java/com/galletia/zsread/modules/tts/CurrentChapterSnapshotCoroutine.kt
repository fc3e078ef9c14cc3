/*
 * Captures the chapter and text of the reader's current layout, returning null when no layout is
 * loaded.
 */
package com.galletia.zsread.modules.tts

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager

internal fun ChapterLoader.currentChapterSnapshot(): Pair<BookChapterEntity?, String>? {
    val layout = ReadPageManager2.currentLayout ?: return null
    // The chapter can be null when the id lookup fails, while the text is still returned.
    val chapter = ReadPositionManager.findChapterById(layout.chapterId)
    val text = layout.text.toString()
    return Pair(chapter, text)
}
