/*
 * Marks one book as deleted for sync. Its file under the app's storage root and the matching
 * backup row are removed, and its sync status is set to DELETED instead of dropping the row. Then
 * clearCloudFull runs and the edit event is posted.
 */
package com.galletia.zsread.modules.home.viewholder

import com.blankj.utilcode.util.FileUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.config.StoragePaths
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.sync.file.FileSyncManager
import kotlin.reflect.jvm.jvmName
import app.theme.SyncStatus

suspend fun BookActionPresenter.markBookDeletedSuspend(book: BookEntity) {
    if (book.bookPath.startsWith(StoragePaths.getRootPath())) {
        val bookPath = book.bookPath
        if (bookPath.startsWith(StoragePaths.getRootPath())) {
            // Remove the file inside the app's storage and its backup record
            FileUtils.delete(bookPath)
            val bookBackupDao = AppDatabaseHolder.getDatabase().bookBackupDao
            // Errors here are caught, so the status update, clearCloudFull and the event still
            // happen.
            runCatching {
                bookBackupDao.findByBackup(bookPath)?.let { bookBackupDao.delete(it) }
            }
        }
    }
    // The record stays in the repository with status DELETED, while deleteBookSuspend removes it.
    bookRepository.updateSyncStatus(book.id, SyncStatus.DELETED)
    FileSyncManager.clearCloudFull()
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(true))
}
