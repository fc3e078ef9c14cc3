/*
 * Returns a book's total read time from ReadTimeConverter; the caller chooses the thread.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.config.time.ReadTimeConverter

internal suspend fun loadReadTime(bookId: Long): Long {
    return ReadTimeConverter.calcReadTimeWithBook(bookId).totalTime
}
