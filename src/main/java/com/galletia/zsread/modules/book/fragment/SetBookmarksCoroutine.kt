/*
 * Replaces the bookmark adapter's data; loadBookmarks calls it on the main dispatcher.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.database.entity.BookBookmarkEntity

internal fun BookmarkFragment.setBookmarks(bookmarkList: List<BookBookmarkEntity>) {
    bookmarkAdapter.setNewData(bookmarkList)
}
