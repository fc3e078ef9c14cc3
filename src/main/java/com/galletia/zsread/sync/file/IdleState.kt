/*
 * Resting sync state value that holds only the book id.
 */
package com.galletia.zsread.sync.file

data class IdleState(val bookId: String) : FileSyncBase() {
    override fun toString() = "Idle(bookId=$bookId)"
}
