/*
 * Handles an OPEN tap: it rereads the book by id, falling back to the given entity, then shows
 * retry if no local copy is recorded, or else dismisses the dialog and calls onComplete.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.database.entity.BookEntity
import app.database.schema.AppDatabaseHolder

internal suspend fun BookDownloadDialog.bookLocalCheckCoroutine(
    bookEntity: BookEntity
) {
    val book = AppDatabaseHolder.getDatabase().bookDao.findById(bookEntity.id) ?: bookEntity
    if (!book.isLocalExist) {
        showRetry()
        return
    }
    dismissAllowingStateLoss()
    this.onComplete?.invoke(book)
}
