/*
 * Saves the event's bookmark, reloads the cached bookmarks for that book, then asks the read page
 * to redraw its highlights.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookmarkActionEvent
import com.galletia.zsread.modules.book.helper.BookmarkCache
import com.galletia.zsread.modules.book.manager.ReadPageManager2

suspend fun ViewBookActivity.bookmarkActionSuspend(
    event: BookmarkActionEvent,
    book: BookEntity?
) {
    bookBookmarkRepository.dao.insert(event.bookmark)
    // The book must not be null at this point.
    BookmarkCache.loadBookmarks(book!!.bookId)

    ReadPageManager2.requestHighlightRefresh()
}
