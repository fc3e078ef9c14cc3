/*
 * Looks up a book by its remote id and passes it on only when it can be used, and shows a toast
 * otherwise.
 */
package com.galletia.zsread.modules.calendar

import com.google.android.gms.internal.mlkit_common.C6_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.ToastHelper
import app.theme.SyncStatus
import app.database.schema.AppDatabaseHolder

suspend fun CalendarActivity.lookUpBook(bookId: Long, callback: (BookEntity) -> Unit) {
    val bookEntity = AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(bookId)
    // A missing row and a row with DELETED status get the same message.
    if (bookEntity == null || bookEntity.status == SyncStatus.DELETED.value) {
        ToastHelper.showToast("该书籍已删除")
        return
    }

    // For downloadable books, callback runs only if C6_2.a invokes the lambda passed to it.
    if (bookEntity.isCanDownload)
        C6_2.a(supportFragmentManager, bookEntity) { callback(it) }
    else if (!bookEntity.isLocalExist)
        ToastHelper.showToast("未找到书籍")
    else
        callback(bookEntity)
}
