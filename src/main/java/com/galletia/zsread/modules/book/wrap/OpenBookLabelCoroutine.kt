/*
 * Resolves a book and its label by id, then launches the label screen with both entities.
 */
package com.galletia.zsread.modules.book.wrap

import android.content.Context
import com.galletia.zsread.modules.book.BookLabelLauncher

/**
 * 通过 id 查 Book 与 BookHighlight 后再启动标签页。
 */
internal suspend fun openBookLabel(ctx: Context, bookId: String, labelId: String) {
    val book = findBook(bookId) ?: return
    // The book is looked up first, and a missing book or a missing label means nothing is
    // launched.
    val label = findLabel(labelId)
    if (label != null) BookLabelLauncher.startBookLabel(ctx, book, label)
}
