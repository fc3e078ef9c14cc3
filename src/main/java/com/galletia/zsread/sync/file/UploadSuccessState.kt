/*
 * Success state for a finished book upload, keyed by book id.
 */
package com.galletia.zsread.sync.file

data class UploadSuccessState(val bookId: String) : FileSyncBase() {
    override fun toString() = "UploadSuccess(bookId=$bookId)"
}
