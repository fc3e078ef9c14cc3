/*
 * Builds the progress groups in the fixed order unread, reading, done, each sorted by its own
 * comparator. Empty categories are left out, so the result holds zero to three groups.
 */
package com.galletia.zsread.modules.home.vm

import app.sort.SortComparator
import app.theme.BookFilter
import com.galletia.zsread.database.entity.BookEntity
import home.model.BookGroupView

class ProgressShowersLambda {

    suspend fun invoke(unread: List<BookEntity>, reading: List<BookEntity>, done: List<BookEntity>): List<BookGroupView> {
        val showers = ArrayList<BookGroupView>()
        if (unread.isNotEmpty()) {
            showers.add(BookGroupView(BookFilter.ProgressUnread, unread.sortedWith(SortComparator(14))))
        }
        if (reading.isNotEmpty()) {
            showers.add(BookGroupView(BookFilter.ProgressReading, reading.sortedWith(SortComparator(15))))
        }
        if (done.isNotEmpty()) {
            showers.add(BookGroupView(BookFilter.ProgressDone, done.sortedWith(SortComparator(16))))
        }
        // If all three inputs are empty, the result is an empty list.
        return showers
    }
}
