/*
 * Turns download hub tasks into per-book sync states and sync events. Only tasks with priority 1
 * are handled. Progress updates the state, completion stores the downloaded path before publishing
 * success, and failure publishes a failed state with the task's reason.
 */
package com.galletia.zsread.sync.file

import com.galletia.zsread.download.CompletedEvent
import com.galletia.zsread.download.DownloadTask2
import com.galletia.zsread.download.FailedEvent
import com.galletia.zsread.download.ProgressEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

object DownloadStateCollector : FlowCollector<DownloadTask2> {
    override suspend fun emit(value: DownloadTask2) {
        handleState(value)
    }

    suspend fun handleState(task: DownloadTask2) {
        // Tasks of any other priority are skipped and leave book sync state untouched here.
        if (task.priority != 1) return
        when (task) {
            is ProgressEvent -> {
                val progress = task.progress
                val bookId = task.bizId
                FileSyncManager.updateState(bookId, DownloadingState(bookId, progress))
                FileSyncManager.eventFlow.tryEmit(SyncEvent.Progress(SyncTarget.FILE, bookId, progress))
            }
            is CompletedEvent -> {
                val bookId = task.bizId
                val path = task.path
                // The path is written on the IO dispatcher and awaited, so success is published
                // only after the repository update returns.
                withContext(Dispatchers.IO) {
                    FileSyncManager.bookRepo.updateLocalPath(bookId, path)
                }
                FileSyncManager.publishState(bookId, DownloadSuccessState(bookId))
                FileSyncManager.eventFlow.tryEmit(SyncEvent.Completed(SyncTarget.FILE, bookId))
            }
            is FailedEvent -> {
                val bookId = task.bizId
                FileSyncManager.publishState(bookId, DownloadFailedState(bookId, task.reason))
                FileSyncManager.eventFlow.tryEmit(SyncEvent.Failed(SyncTarget.FILE, task.bizId, task.reason))
            }
            else -> {}
        }
    }
}
