/*
 * Waits 300,000 ms (five minutes) before the first pass, then every five minutes saves the current
 * book's cached progress to the repository, tagged "dirty".
 */
package com.galletia.zsread.modules.book.manager

import kotlinx.coroutines.delay

internal object DirtyPageFlushLoop {
    suspend fun run() {
        delay(300_000L)
        // The current book is read again on each pass, and the loop ends only when the coroutine
        // is cancelled.
        while (true) {
            val bookId = ReadPositionManager.currentBook?.id
            if (bookId != null) {
                ReadPositionManager.progressCache[bookId]?.let { ReadPositionManager.persistProgressToRepo(bookId, it, "dirty") }
            }
            delay(300_000L)
        }
    }
}
