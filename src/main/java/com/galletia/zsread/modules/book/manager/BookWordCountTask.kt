/*
 * Runs BookPreloader.preloadBook for one book id. The id is claimed in processingBooks under the
 * shared mutex, so a second run for the same id returns at once while the first is active.
 * Exceptions are logged, and the claim is released in finally.
 */
package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.n0_2
import kotlinx.coroutines.sync.withLock

internal class BookWordCountTask(
    private val bookId: String
) {

    suspend fun run() {
        BookPreloader.mutex.withLock {
            if (!BookPreloader.processingBooks.add(bookId)) return
        }

        try {
            BookPreloader.preloadBook(bookId)
        } catch (e: Exception) {
            n0_2.error("BookWordCountTask", e)
        } finally {
            BookPreloader.processingBooks.remove(bookId)
        }
    }
}
