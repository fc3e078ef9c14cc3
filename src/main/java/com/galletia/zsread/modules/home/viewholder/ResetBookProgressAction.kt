/*
 * Resets a book with two separate repository writes, unread state first and progress second, so if
 * the second throws the book stays unread with its old progress.
 */
package com.galletia.zsread.modules.home.viewholder

import app.theme.ReadStatus
import com.galletia.zsread.database.entity.BookEntity

/** 重置进度：标记为未读，并把进度写为 "" 与 "0/0" */
class ResetBookProgressAction(
    private val book: BookEntity,
    private val presenter: BookActionPresenter,
) {
    suspend fun run() {
        presenter.bookRepository.updateReadState(book.id, ReadStatus.UNREAD.value, false, null)
        presenter.bookRepository.updateProgress(book.id, "", "0/0")
    }
}
