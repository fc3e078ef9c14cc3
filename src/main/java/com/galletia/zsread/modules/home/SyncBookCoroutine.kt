/*
 * Sets one book's sync status to SYNC through the fragment's repository, keyed by the book's id.
 */
package com.galletia.zsread.modules.home

import app.theme.SyncStatus
import com.galletia.zsread.database.entity.BookEntity

internal class SyncBookCoroutine(
    private val fragment: BookListFragment, private val book: BookEntity
){
    suspend fun execute() {
        fragment.bookRepository.updateSyncStatus(book.id, SyncStatus.SYNC)
    }
}
