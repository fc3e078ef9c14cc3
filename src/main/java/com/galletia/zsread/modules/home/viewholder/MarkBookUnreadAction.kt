/*
 * Marks one book unread: the same updateReadState call as marking it reading, but with the UNREAD
 * value and false.
 */
package com.galletia.zsread.modules.home.viewholder

import app.theme.ReadStatus
import com.galletia.zsread.database.entity.BookEntity

/** 标记为未读：readState = UNREAD */
class MarkBookUnreadAction(
    private val book: BookEntity,
    private val presenter: BookActionPresenter,
) {
    suspend fun run() {
        presenter.bookRepository.updateReadState(book.id, ReadStatus.UNREAD.value, false, null)
    }
}
