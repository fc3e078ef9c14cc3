/*
 * Builds a layout for the chapter at each offset in array order, skipping missing chapters and
 * ignoring the returned layouts. ensureActive stops the loop between chapters once the scope is
 * cancelled.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.PreloadChaptersTask(offsetStrategy: IntArray,book: BookEntity) {
    for (offset in offsetStrategy) {
        ensureActive()
        val chapter = ReadPositionManager.getChapterByOffset(offset)
        if (chapter != null) {
            ReadPageManager2.createLayout(book,chapter)
        }
    }
}
