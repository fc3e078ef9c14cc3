/*
 * Imports the file at localPath as a book and posts a BookImportEvent on the bus key named by the
 * event class. It then opens the result through the fragment's helper. No loading alert is touched
 * here.
 */
package com.galletia.zsread.modules.browser

import android.net.Uri
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.BookImportEvent
import com.galletia.zsread.modules.book.manager.BookManager
import java.io.File
import kotlin.reflect.jvm.jvmName

internal suspend fun ImportLocalBookCoroutine(
    localPath: String,
    fragment: DownloadTaskFragment
) {
    val uri = Uri.fromFile(File(localPath))
    val importBook = BookManager.saveImportedBook(uri, true)
    LiveEventBus.get<BookImportEvent>(BookImportEvent::class.jvmName)
        .post(BookImportEvent())
    fragment.viewBookHelper.openBook(
        context = fragment.activityThis, bookId = importBook?.id ?: ""
    )
}
