/*
 * Sets the given book's read state to READING through the repository; the book must not be null.
 */
package com.galletia.zsread.modules.book

import app.theme.ReadStatus
import com.galletia.zsread.database.entity.BookEntity

suspend fun BookWallActivity.updateBookReadingStatusSuspend(book: BookEntity?) {

    bookRepository.updateReadState(
        book!!.id,
        ReadStatus.READING.value,
        true,
        null
    )
}
