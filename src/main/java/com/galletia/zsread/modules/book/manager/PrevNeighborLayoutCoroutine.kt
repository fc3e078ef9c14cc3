/*
 * Runs LoadPrevChapterLayout within ReadPageManager2's scope on the Default dispatcher, then calls
 * cacheBookPages for the book with -2 and -3.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object PrevNeighborLayoutCoroutine {
    suspend fun run(book: BookEntity) {
        withContext(Dispatchers.Default) {
            with(ReadPageManager2) {
                LoadPrevChapterLayout(book)
            }
        }
        // Runs only after the layout step has finished, because withContext suspends until its
        // block returns.
        ReadPageManager2.cacheBookPages(book, intArrayOf(-2, -3))
    }
}
