/*
 * Forwards every sync state emitted for one book to the bookshelf adapter, suspending while the
 * flow emits.
 */
package com.galletia.zsread.modules.home

import com.galletia.zsread.sync.file.FileSyncManager

class CollectBookSyncCoroutine(
    private val bookId: String,
    private val fragment: BookListFragment
) {
    suspend fun execute() {
        FileSyncManager.getBookStateFlow(bookId).collect { fragment.bookshelfAdapter.updateTaskState(bookId, it) }
    }
}
