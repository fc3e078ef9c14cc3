/*
 * Deletes one book and everything stored for it, then tells listeners that the shelf changed.
 * BookManager first evicts the book's path. The book file and its backup record are removed only
 * when the path lies under the storage root. Chapter rows go next, then the book record. A
 * BookEditActionEvent is posted last.
 */
package com.galletia.zsread.modules.wifi

import com.blankj.utilcode.util.FileUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.event.bean.BookEditActionEvent
import com.galletia.zsread.modules.book.manager.BookManager
import app.database.schema.AppDatabaseHolder
import kotlin.reflect.jvm.jvmName
import app.status.SuccessResult
import app.status.WifiError
import app.status.WifiResult

class DeleteBookCoroutine(private val loader: BookContentLoader, private val bookId: String) {

    suspend fun delete(): WifiResult<Unit> {
        val book = loader.bookRepository.findBook(bookId) ?: return WifiError("not_found", "book not found")
        BookManager.evictBook(book.bookPath)
        // 仅当书籍文件位于应用根目录内时才删除文件及其备份记录
        if (book.bookPath.contains(StoragePaths.getRootPath())) {
            val path = book.bookPath
            if (path.contains(StoragePaths.getRootPath())) {
                FileUtils.delete(path)
                val backupDao = AppDatabaseHolder.getDatabase().bookBackupDao
                // Errors in the backup lookup or delete are swallowed, so the chapter and book
                // records are still removed.
                runCatching {
                    backupDao.findByBackup(path)?.let { backupDao.delete(it) }
                }
            }
        }
        AppDatabaseHolder.getDatabase().bookChapterDao.deleteAllByBook(bookId)
        loader.bookRepository.deleteBook(bookId)
        // 广播书目变更
        LiveEventBus.get<BookEditActionEvent>(BookEditActionEvent::class.jvmName)
            .post(BookEditActionEvent(true))
        return SuccessResult(Unit)
    }
}
