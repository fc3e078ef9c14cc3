/*
 * Marks one book as being read by passing the READING status value and true to the repository's
 * updateReadState; run does nothing else.
 */
package com.galletia.zsread.modules.home.viewholder

import app.theme.ReadStatus
import com.galletia.zsread.database.entity.BookEntity

/** 标记为在读 */
class MarkBookReadingAction(
    private val book: BookEntity,
    private val presenter: BookActionPresenter,
) {
    suspend fun run() {
        presenter.bookRepository.updateReadState(book.id, ReadStatus.READING.value, true, null)
    }
}
