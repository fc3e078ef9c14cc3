/*
 * Watches one book's sync state flow and redraws that book's row in the cloud sync manager list
 * whenever the state changes. All five handled state types lead to the same redraw. The row is
 * found by matching the book id in the adapter's data source, and notifyItemChanged runs only when
 * the row exists and activityInitialized is true.
 */
package com.galletia.zsread.modules.cloud

import com.galletia.zsread.sync.file.DownloadSuccessState
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadingState
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.sync.file.IdleState
import com.galletia.zsread.sync.file.CloudFullState

internal suspend fun CloudSyncManagerActivity.observeBookSyncState(bookId: String) {

    // collect suspends while the flow stays open, so this function returns only when the flow
    // completes or the calling coroutine is cancelled.
    FileSyncManager.getBookStateFlow(bookId).collect { state ->
        when (state) {
            is DownloadingState -> {
                val adapter = cloudSyncManagerAdapter
                val pos = adapter.dataSource.indexOfFirst { it.id == bookId }

                // An index of -1 means the book is no longer listed, as after deleteBooks removes
                // it, so no row is touched.
                if (pos != -1 && activityInitialized) {
                    adapter.notifyItemChanged(pos)
                }
            }

            is IdleState -> {
                val adapter = cloudSyncManagerAdapter
                val pos = adapter.dataSource.indexOfFirst { it.id == bookId }

                if (pos != -1 && activityInitialized) {
                    adapter.notifyItemChanged(pos)
                }
            }


            is DownloadFailedState -> {
                cloudSyncManagerAdapter.dataSource.indexOfFirst { it.id == bookId }
                    .takeIf { activityInitialized && it != -1 }?.let { position ->
                        cloudSyncManagerAdapter.notifyItemChanged(position)
                    }
            }

            is CloudFullState -> {
                cloudSyncManagerAdapter.dataSource.indexOfFirst { it.id == bookId }
                    .takeIf { activityInitialized && it != -1 }?.let { position ->
                        cloudSyncManagerAdapter.notifyItemChanged(position)
                    }
            }

            is DownloadSuccessState -> {
                cloudSyncManagerAdapter.dataSource.indexOfFirst { it.id == bookId }
                    .takeIf { activityInitialized && it != -1 }?.let { position ->
                        cloudSyncManagerAdapter.notifyItemChanged(position)
                    }
            }
        }
    }
}
