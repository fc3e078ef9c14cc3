/*
 * Sets the current book's bookTotalCount to the given total, but only when that book's id still
 * matches.
 */
package com.galletia.zsread.modules.book.manager

internal class BookTotalCountUpdater(
    private val bookId: String,
    private val total: Long
) {

    fun run() {
        val book = ReadPositionManager.currentBook ?: return
        if (book.id != bookId) return
        book.bookTotalCount = total.toInt()
    }
}
