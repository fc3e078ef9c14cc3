/*
 * Uploads one book, then, even if the upload throws, returns one upload permit and removes the
 * book's id from pendingIds.
 */
package com.galletia.zsread.sync.file

/** 上传单本书籍 */
class UploadOneAction(private val next: UploadTask) {
    suspend operator fun invoke() {
        try {
            FileSyncManager.uploadBook(next.book)
        } finally {
            FileSyncManager.uploadPermits.release()
            synchronized(FileSyncManager.pendingIds) {
                FileSyncManager.pendingIds.remove(next.book.id)
            }
        }
    }
}
