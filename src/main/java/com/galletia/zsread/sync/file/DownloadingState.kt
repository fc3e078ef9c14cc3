/*
 * Download state that holds the book id and the current progress value.
 */
package com.galletia.zsread.sync.file

data class DownloadingState(val bookId: String, val progress: Int) : FileSyncBase() {
    override fun toString() = "Downloading(bookId=$bookId, progress=$progress)"
}
