package com.galletia.zsread.modules.cloud

import com.galletia.zsread.sync.file.BookDownloadedState
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadingState
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.sync.file.InitializationState
import com.galletia.zsread.sync.file.SimpleMessageState

internal suspend fun CloudSyncManagerActivity.observeBookSyncState(bookId: String) {

    // Suspends for as long as the flow keeps emitting, so this call does not return on its own.
    FileSyncManager.getBookStateFlow(bookId).collect { state ->
        when (state) {
            is DownloadingState -> {
                val adapter = cloudSyncManagerAdapter
                // A result of -1 means the book is not in the current list, so nothing is redrawn.
                val pos = adapter.indexOfFirst { it.bookId == bookId }

                // Skip redraws until the activity has finished setting up.
                if (pos != -1 && activityInitialized) {
                    adapter.notifyItemChanged(pos)
                }
            }

            is InitializationState -> {
                val adapter = cloudSyncManagerAdapter
                val pos = adapter.indexOfFirst { it.bookId == bookId }

                if (pos != -1 && activityInitialized) {
                    adapter.notifyItemChanged(pos)
                }
            }


            is DownloadFailedState -> {
                // Every state redraws just the matching row; only the order of the checks differs
                // between branches.
                cloudSyncManagerAdapter.indexOfFirst { it.bookId == bookId }
                    .takeIf { activityInitialized && it != -1 }?.let { position ->
                        cloudSyncManagerAdapter.notifyItemChanged(position)
                    }
            }

            is SimpleMessageState -> {
                cloudSyncManagerAdapter.indexOfFirst { it.bookId == bookId }
                    .takeIf { activityInitialized && it != -1 }?.let { position ->
                        cloudSyncManagerAdapter.notifyItemChanged(position)
                    }
            }

            is BookDownloadedState -> {
                cloudSyncManagerAdapter.indexOfFirst { it.bookId == bookId }
                    .takeIf { activityInitialized && it != -1 }?.let { position ->
                        cloudSyncManagerAdapter.notifyItemChanged(position)
                    }
            }
        }
    }
}
