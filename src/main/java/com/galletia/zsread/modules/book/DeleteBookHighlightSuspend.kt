/*
 * Deletes a highlight, removes read records tied to its remote id and marks them for sync, then
 * reloads the book's highlights and refreshes the page.
 */
package com.galletia.zsread.modules.book

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.modules.book.manager.ReadPageManager2

suspend fun ViewBookActivity.deleteBookHighlightSuspend(
    highlightEntity: BookHighlightEntity
) {

    bookHighlightRepository.delete(highlightEntity)
    // Only highlights with a remoteId have linked read records, so local-only ones skip cleanup.
    if (highlightEntity.remoteId != null) {
        // 删除该高亮关联的阅读记录
        AppDatabaseHolder.getDatabase().readRecordDao
            .deleteBySourceId(highlightEntity.remoteId!!)
        DirtyMarker.markDirty(readRecordRepository.syncName)
    }

    HighlightObserver2.loadHighlights(highlightEntity.bookId)
    ReadPageManager2.requestHighlightRefresh()
}
