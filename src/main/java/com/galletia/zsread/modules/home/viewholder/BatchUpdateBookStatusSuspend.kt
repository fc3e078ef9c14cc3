/*
 * Changes the sync status of two groups of books in bulk: the first list becomes DELETED and the
 * second becomes LOCAL_ONLY, then clearCloudFull runs and the edit event is posted.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.sync.file.FileSyncManager
import kotlin.reflect.jvm.jvmName
import app.theme.SyncStatus

suspend fun BookActionPresenter.batchUpdateBookStatusSuspend(
    onlyCloudBooks: List<BookEntity>,
    otherBooks: List<BookEntity>
) {
    // Each group is written with one batch call, and an empty group makes no repository call, but
    // clearCloudFull and the event still run.
    if (onlyCloudBooks.isNotEmpty()) {
        bookRepository.updateSyncStatusBatch(onlyCloudBooks.map { it.id }, SyncStatus.DELETED)
    }
    if (otherBooks.isNotEmpty()) {
        bookRepository.updateSyncStatusBatch(otherBooks.map { it.id }, SyncStatus.LOCAL_ONLY)
    }
    FileSyncManager.clearCloudFull()
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(true))
}
