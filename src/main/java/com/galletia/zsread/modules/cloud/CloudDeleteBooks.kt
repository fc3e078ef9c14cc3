/*
 * Deletes the checked books from the cloud sync manager. For each book, queued and running
 * downloads are cancelled, and a failed state is published before its state flow and observer job
 * are dropped. Sync statuses are then written in at most two batches, and the list, title and edit
 * mode are refreshed.
 */
package com.galletia.zsread.modules.cloud

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.Remove
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.utils.ToastHelper
import app.theme.SyncStatus

internal suspend fun CloudSyncManagerActivity.deleteBooks(checkedValues: List<BookEntity>) {
    showLoadingAlert("删除书籍")
    val deleteArrs = mutableListOf<String>()
    val unDeleteArrs = mutableListOf<String>()
    checkedValues.forEach { bookEntity ->

        val bookId = bookEntity.id

        //  移除尚未下载的书籍 从任务队列和 pendingIds中
        FileSyncManager.taskQueue.removeIf { it.book.id == bookId }
        // The lock is taken on pendingIds itself, so other code touching it must synchronize on
        // the same object.
        synchronized(FileSyncManager.pendingIds) {
            FileSyncManager.pendingIds.remove(bookId)
        }

        // 更新状态为下载失败
        FileSyncManager.updateState(
            bookId,
            DownloadFailedState(bookId, "下载任务已取消")
        )

        // 删除正在下载的书籍，  通过下载控制器 移除
        // trySend does not suspend; if the command cannot be queued, it is dropped.
        DownloadHub.taskQueue.queue.trySend(Remove(1, bookId))


        // 删除书籍状态流
        synchronized(FileSyncManager.bookStates) {
            FileSyncManager.bookStates.remove(bookId)
        }

        // 移除观察任务
        observeJobs.remove(bookEntity.id)?.cancel() // 取消Job
        // Cloud-only books become DELETED, and books with a local copy become LOCAL_ONLY. For
        // example, two cloud-only books and one local book give one batch of two ids and one batch
        // of one id.
        if (bookEntity.isOnlyCloud) {
            deleteArrs.add(bookEntity.id)
        } else {
            unDeleteArrs.add(bookEntity.id)
        }
    }
    // An empty list skips its repository call.
    if (deleteArrs.isNotEmpty()) {
        bookRepository.updateSyncStatusBatch(deleteArrs, SyncStatus.DELETED)
    }
    if (unDeleteArrs.isNotEmpty()) {
        bookRepository.updateSyncStatusBatch(unDeleteArrs, SyncStatus.LOCAL_ONLY)
    }

    cloudSyncManagerAdapter.run {
        val deleteIds = checkedValues.map { it.id }
        // The cast needs every adapter item to be a BookEntity.
        dataSource.removeIf { (it as BookEntity).id in deleteIds }
        notifyDataSetChanged()
        FileSyncManager.clearCloudFull()
    }

    refreshTitle()
    observeDownloadBooks(cloudSyncManagerAdapter.dataList)
    setEditStatusView(false, true)
    // 提示用户删除成功
    ToastHelper.showToast("删除成功")
    hideLoadingAlert()
}
