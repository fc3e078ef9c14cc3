/*
 * Deletes a highlight label along with the reading records tied to it, then reloads the book's
 * highlights and notifies the activity. The database work runs in the caller's coroutine context.
 * Only the final activity callback is switched to the main dispatcher.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DeleteLabelCoroutine(
    private val activity: BookLabelActivity,
    private val label: BookHighlightEntity,
    private val pointNew: ReadRecordEntity?
) {
    suspend fun run() {
        val highlightRepository = activity.bookHighlightRepository
        highlightRepository.deleteAndMarkDirty(label)
        val remoteId = label.remoteId
        // Only labels with a remoteId trigger the delete by source id and the dirty mark on the
        // read-record repository's sync name.
        if (remoteId != null) {
            val readRecordRepository = activity.readRecordRepository
            val safeRemoteId = requireNotNull(remoteId)
            AppDatabaseHolder.getDatabase().readRecordDao.deleteBySourceId(safeRemoteId)
            DirtyMarker.markDirty(readRecordRepository.syncName)
        }
        if (pointNew != null) {
            AppDatabaseHolder.getDatabase().readRecordDao.delete(pointNew)
        }
        // The pause falls between the deletes and the reload, so loadHighlights starts at least
        // 500 ms after the last delete returns.
        delay(500L)
        HighlightObserver2.loadHighlights(label.bookId)
        withContext(Dispatchers.Main) { activity.deleteLabelAction(label) }
    }
}
