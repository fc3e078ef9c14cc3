/*
 * Failure state for a book upload; the reason may be null.
 */
package com.galletia.zsread.sync.file

data class UploadFailedState(val bookId: String, val reason: String?) : FileSyncBase() {
    override fun toString() = "UploadFailed(bookId=$bookId, reason=$reason)"
}
