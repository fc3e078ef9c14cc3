/*
 * Resolves the intent's "bookId" extra to a BookEntity and either passes it to onBookReady or
 * finishes the activity. The database lookup runs in the caller's coroutine. A workScope job on
 * Dispatchers.IO then saves a non-blank bookExt when BookSyncUtils.ensureBookExt returns true,
 * calls ReadPositionManager.initBook, and switches to Main for the callback or the finish.
 */
package com.galletia.zsread.modules.book.model

import android.content.Intent
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.sync.file.BookSyncUtils
import com.galletia.zsread.utils.ToastHelper
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.theme.SyncStatus
import app.kotlin.StringUtils2
import app.dialog2.ActivityContext

suspend fun BookViewModel.loadBook(
    intent: Intent,
    activity: ActivityContext,
    onBookReady: (BookEntity) -> Unit,
) {
    // A missing extra is looked up as an empty id.
    val book: BookEntity? = AppDatabaseHolder.getDatabase().bookDao.findById(intent.getStringExtra("bookId") ?: "")

    if (book == null || book.status == SyncStatus.DELETED.value) {
        ToastHelper.showToast("未找到书籍")
        activity.finish()
        return
    }

    // loadBook returns before this job ends, so success is signalled only through onBookReady.
    workScope.launch(Dispatchers.IO) {
        // 扩展数据不为空时写回数据库
        if (BookSyncUtils.ensureBookExt(book)) {
            book.bookExt?.let { ext ->
                if (StringUtils2.isBlank(ext)) return@let
                AppDatabaseHolder.getDatabase().bookDao.updateBookExtById(book.id, book.bookExt!!)
            }
        }
        // 初始化书籍后切回主线程处理结果
        val configSuccess: Boolean = ReadPositionManager.initBook(book)
        if (configSuccess) {
            withContext(Dispatchers.Main) {
                onBookReady(book)
            }
        } else {
            withContext(Dispatchers.Main) {
                activity.finish()
            }
        }
    }
}
