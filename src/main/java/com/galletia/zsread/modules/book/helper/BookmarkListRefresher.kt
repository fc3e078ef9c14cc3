/*
 * Replaces a bookmark list's contents in place and sets that same list on
 * BookmarkCache.bookmarksLiveData. Since it uses setValue, it must run on the main thread, as
 * loadBookmarks ensures.
 */
package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.database.entity.BookBookmarkEntity

object BookmarkListRefresher {
    
    /**
     * 刷新缓存和书签列表
     *
     * @param bookmarkCaches 需要刷新的书签缓存列表，清空现有数据并添加新数据
     * @param entities 新的书签实体列表
     *
     * 此方法首先清空给定的缓存列表，然后将新的书签列表添加到缓存中，接着更新书签LiveData，以便其他组件可以观察到数据的变化
     */
    fun refresh(
        bookmarkCaches: MutableList<BookBookmarkEntity>,
        entities: List<BookBookmarkEntity>
    ) {
        bookmarkCaches.clear()
        bookmarkCaches.addAll(entities)
        BookmarkCache.bookmarksLiveData.setValue(bookmarkCaches)
    }
}
