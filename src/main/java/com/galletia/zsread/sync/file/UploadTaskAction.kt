/*
 * Uploads the book of a queued UploadTask; the finally block releases one upload permit and
 * removes the id from pendingIds, locking on that set, even when the upload throws.
 */
package com.galletia.zsread.sync.file

class UploadTaskAction(private val task: UploadTask) {
    suspend operator fun invoke() {
        try {
            FileSyncManager.uploadBook(task.book)
        } finally {
            FileSyncManager.uploadPermits.release()
            // 移除 pendingIds
            synchronized(FileSyncManager.pendingIds) {
                FileSyncManager.pendingIds.remove(task.book.id)
            }
        }
    }
}
