/*
 * Sync state value that holds only the affected book's id.
 */
package com.galletia.zsread.sync.file

// 云盘已满状态
data class CloudFullState(val bookId: String) : FileSyncBase() {
    override fun toString() = "CloudFull(bookId=$bookId)"
}
