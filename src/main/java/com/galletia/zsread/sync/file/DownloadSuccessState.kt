/*
 * Success state for a finished book download, keyed by book id.
 */
package com.galletia.zsread.sync.file

data class DownloadSuccessState(val bookId: String) : FileSyncBase() {
    override fun toString() = "DownloadSuccess(bookId=$bookId)"
}
