/*
 * Reports a book that failed to open. It checks the book's file for EPUB encryption to pick the
 * message text, shows that text as a toast, and then finishes the given activity.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.book.EpubEncryptionChecker
import com.galletia.zsread.utils.ToastHelper
import app.dialog2.ActivityContext

/**
 * 提示书籍打开失败并关闭页面。
 * 如果书籍是加密的 EPUB，提示使用未加密的 EPUB。
 *
 * @param book 打开失败的书籍
 * @param activity 要关闭的页面
 */
internal suspend fun openBook(book: BookEntity, activity: ActivityContext) {
    val message = if (EpubEncryptionChecker.isEncryptedEpub(book.bookPath)) {
        "这本书已加密，无法打开。请使用未加密的 EPUB。"
    } else {
        "书籍打开失败"
    }
    ToastHelper.showToast(message)
    activity.finish()
}
