/*
 * Looks up a book by its remote id and decides how to continue. A missing or deleted record shows
 * a "deleted" toast.
 */
package com.galletia.zsread.modules.book

import app.user.input.ResultCallbackAdapter
import com.google.android.gms.internal.mlkit_common.C6_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.ToastHelper
import app.database.schema.AppDatabaseHolder
import app.theme.SyncStatus

class BookDownloadCheckTask(
    private val bookId: Long,
    private val activity: BookLabelActivity,
    private val block: (BookEntity) -> Unit
) {
    suspend fun check() {
        val bookLabel = AppDatabaseHolder.getDatabase().bookDao.findByRemoteId(bookId) ?: run {
            ToastHelper.showToast("该书籍已删除")
            return
        }
        if (bookLabel.status == SyncStatus.DELETED.value) {
            ToastHelper.showToast("该书籍已删除")
        } else if (bookLabel.isCanDownload) {
            C6_2.a(activity.supportFragmentManager, bookLabel, block)
        } else if (bookLabel.isLocalExist) {
            block(bookLabel)
        } else {
            // Reached only when the book is neither downloadable nor present locally, so block is
            // never invoked.
            ToastHelper.showToast("未找到书籍")
        }
    }
}
