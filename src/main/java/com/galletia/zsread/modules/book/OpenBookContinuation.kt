/*
 * Opens the reader for a book. It loads the book by id and stops with a toast if the book is
 * missing, marked deleted, or has no remote id. If ensureBookExt returns true and bookExt is not
 * blank, it writes bookExt back to the database. It then stops playback for the book and, in the
 * callback, starts ViewPdfActivity for PDFs or ViewBookActivity otherwise, with the id in the
 * "bookId" extra.
 */
package com.galletia.zsread.modules.book

import android.app.Activity
import android.content.Intent
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.sync.file.BookSyncUtils
import com.galletia.zsread.utils.ToastHelper
import app.database.schema.AppDatabaseHolder
import app.theme.SyncStatus

suspend fun openBookContinuation(bookId: String, activity: Activity) {
    val book = AppDatabaseHolder.getDatabase().bookDao.findById(bookId)
    if (book == null || book.status == SyncStatus.DELETED.value) {
        ToastHelper.showToast("未找到书籍信息")
        return
    }

    if (book.remoteId == null) {
        ToastHelper.showToast("未知错误")
        return
    }

    // bookExt is read after ensureBookExt, so that call may have set it; the blank check is what
    // makes the !! below hold.
    if (BookSyncUtils.ensureBookExt(book) && !book.bookExt.isNullOrBlank()) {
        AppDatabaseHolder.getDatabase().bookDao
            .updateBookExtById(book.id, book.bookExt!!)
    }

    // Playback for this book is stopped first, then the reader opens
    if (book.isPdf) {
        ZSAudioManager.stopPlaybackForBook(activity, bookId) {
            val intent = Intent(activity, ViewPdfActivity::class.java)
            intent.putExtra("bookId", bookId)
            activity.startActivity(intent)
        }
    } else {
        ZSAudioManager.stopPlaybackForBook(activity, bookId) {
            val intent = Intent(activity, ViewBookActivity::class.java)
            intent.putExtra("bookId", bookId)
            activity.startActivity(intent)
        }
    }

}
