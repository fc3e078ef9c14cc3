/*
 * Converts a downloaded record to EPUB on the IO dispatcher and then opens the book through the
 * fragment's helper. An existing book row for the output path is opened even if conversion
 * reported failure. Otherwise a failure shows a toast, and a success is imported, announced with a
 * BookImportEvent and opened.
 */
package com.galletia.zsread.modules.browser

import android.net.Uri
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.event.bean.BookImportEvent
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.utils.ToastHelper
import app.database.schema.AppDatabaseHolder
import java.io.File
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImportBookAndOpenCoroutine(
    records: DownloadRecordEntity,
    fragment: DownloadTaskFragment
) {
    val (result, epubPath) = withContext(Dispatchers.IO) { ConvertBookToEpubCoroutine(records) }
    val book = AppDatabaseHolder.getDatabase().bookDao.findByBookPath(epubPath)
    if (book != null) {
        fragment.hideLoadingAlert()
        fragment.viewBookHelper.openBook(fragment.activityThis, book.id)
        return
    }
    if (!result) {
        fragment.hideLoadingAlert()
        ToastHelper.showToast("书籍解析失败, 或格式不支持!")
        return
    } else {
        val uri = Uri.fromFile(File(epubPath))
        val importBook = BookManager.saveImportedBook(uri, true)
        LiveEventBus.get<BookImportEvent>(BookImportEvent::class.jvmName)
            .post(BookImportEvent())
        fragment.hideLoadingAlert()
        // A null import result still opens, with an empty book id.
        fragment.viewBookHelper.openBook(
            context = fragment.activityThis, bookId = importBook?.id ?: ""
        )
    }
}
