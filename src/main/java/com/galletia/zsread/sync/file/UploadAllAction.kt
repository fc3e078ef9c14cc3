/*
 * Uploads a batch of tasks through FileSyncManager.uploadBatch; afterwards, even on failure, it
 * returns a single upload permit for the whole batch and removes every task's book id from
 * pendingIds.
 */
package com.galletia.zsread.sync.file

/** 批量上传任务 */
class UploadAllAction(private val uploadTasks: List<UploadTask>) {
    suspend operator fun invoke() {
        try {
            FileSyncManager.uploadBatch(uploadTasks)
        } finally {
            FileSyncManager.uploadPermits.release()
            uploadTasks.forEach { uploadTask ->
                synchronized(FileSyncManager.pendingIds) {
                    FileSyncManager.pendingIds.remove(uploadTask.book.id)
                }
            }
        }
    }
}
