/*
 * Fetches books for the search screen, taking the first emission of the search flow for a
 * non-empty key, or otherwise of the all-books flow ordered by last read time, and always puts a
 * history row first.
 */
package com.galletia.zsread.modules.book

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.adapter.BookSearchAdapter
import kotlinx.coroutines.flow.firstOrNull

internal class BookSearchLoader(
    private val key: String?,
    private val activity: BookSearchActivity
) {
    suspend fun load() {
        val books = if (!key.isNullOrEmpty()) {
            AppDatabaseHolder.getDatabase().bookDao.flowSearch(key).firstOrNull()
        } else {
            AppDatabaseHolder.getDatabase().bookDao.flowAllSortByLastReadTimeDesc().firstOrNull()
        }
        // If the flow completes without emitting, firstOrNull gives null and the list starts
        // empty, so the adapter still gets the history row.
        val list = books?.toMutableList() ?: mutableListOf()
        list.add(0, BookSearchAdapter.HISTORY_ROW)
        activity.contentAdapter.setNewData(list)
    }
}
