/*
 * Sets one book's sync status to LOCAL_ONLY without touching its file, then calls clearCloudFull
 * and posts the edit event, the single-book form of batchUpdateBookStatusSuspend's second group.
 */
package com.galletia.zsread.modules.home.viewholder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.sync.file.FileSyncManager
import kotlin.reflect.jvm.jvmName
import app.theme.SyncStatus

suspend fun BookActionPresenter.markBookLocalOnlySuspend(book: BookEntity) {
    bookRepository.updateSyncStatus(book.id, SyncStatus.LOCAL_ONLY)
    FileSyncManager.clearCloudFull()
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(true))
}
