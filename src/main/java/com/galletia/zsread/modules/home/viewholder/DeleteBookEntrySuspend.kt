/*
 * Removes one book's local copy but keeps its record as cloud-only. If the book's path lies under
 * the app's storage root, the file and any matching backup row are deleted. The repository then
 * marks the book cloud-only and the edit event is posted.
 */
package com.galletia.zsread.modules.home.viewholder

import com.blankj.utilcode.util.FileUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.config.StoragePaths
import app.database.schema.AppDatabaseHolder
import kotlin.reflect.jvm.jvmName

suspend fun BookActionPresenter.deleteBookEntrySuspend(book: BookEntity) {
    // A file outside the storage root stays on disk, and only the database state changes.
    if (book.bookPath.startsWith(StoragePaths.getRootPath())) {
        val bookPath = book.bookPath
        if (bookPath.startsWith(StoragePaths.getRootPath())) {
            // Remove the file inside the app's storage and its backup record
            FileUtils.delete(bookPath)
            val bookBackupDao = AppDatabaseHolder.getDatabase().bookBackupDao
            // runCatching swallows errors from the backup lookup or delete, so they never stop
            // markOnlyCloud and the event below.
            runCatching {
                bookBackupDao.findByBackup(bookPath)?.let { bookBackupDao.delete(it) }
            }
        }
    }
    bookRepository.markOnlyCloud(book.id)
    LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName).post(BookEditActionEvent(true))
}
