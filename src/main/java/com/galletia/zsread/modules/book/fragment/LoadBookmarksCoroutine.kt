/*
 * Loads one book's bookmarks for the current user: every bookmark when searchKey is blank,
 * otherwise only the search matches. It queries on the caller's dispatcher and switches to Main
 * only to hand the list to setBookmarks.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookEntity
import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookmarkFragment.loadBookmarks(book: BookEntity) {
    val bookmarkList = if (searchKey.isBlank()) {
        AppDatabaseHolder.getDatabase().bookBookmarkDao.findWithBook(SPUser.userId, book.bookId)
    } else {
        AppDatabaseHolder.getDatabase().bookBookmarkDao.searchWithBook(SPUser.userId, book.bookId, searchKey)
    }
    withContext(Dispatchers.Main) {
        setBookmarks(bookmarkList)
    }
}
