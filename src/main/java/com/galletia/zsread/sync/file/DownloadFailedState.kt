/*
 * Failure state for a book download; the reason may be null.
 */
package com.galletia.zsread.sync.file

data class DownloadFailedState(val bookId: String, val reason: String?) : FileSyncBase() {
    override fun toString() = "DownloadFailed(bookId=$bookId, reason=$reason)"
}
