package com.galletia.zsread.modules.home

import androidx.work.impl.constraints.t_2
import com.galletia.zsread.sync.file.FileSyncManager

class CollectBookSyncCoroutine(
    private val bookId: String,
    private val fragment: BookListFragment
) {
    suspend fun execute() {
        // Suspends for as long as this book's state flow is collected. Cancel the scope to stop
        // it.
        FileSyncManager.getBookStateFlow(bookId).collect(t_2(fragment, bookId, 4))
    }
}
