/*
 * Saves the bookmark carried by the event inside a ViewBookActivity coroutine. It writes the row,
 * records a sync change for the repository's sync name, reloads the cached bookmarks for the book,
 * then asks for a highlight refresh.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.event.bean.BookmarkActionEvent
import com.galletia.zsread.modules.book.helper.BookmarkCache
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import app.database.schema.AppDatabaseHolder

/**
 * 保存书签：
 * 1. 写入 bookmark entity
 * 2. 如无 dirty 记录则新增，有则更新 version
 */
suspend fun ViewBookActivity.saveBookmark(event: BookmarkActionEvent, book: BookEntity) {

    val repository = bookBookmarkRepository
    val bookmark = event.bookmark
    repository.dao.insertReplace(bookmark)
    val syncName = repository.syncName
    val now = System.currentTimeMillis()
    // The version bump returns the number of rows it changed, so 0 means no dirty row exists yet
    // for this sync name; a new one is inserted with version 1 and the same timestamp.
    if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion(syncName, now) == 0) {
        AppDatabaseHolder.getDatabase().syncDirtyDao
            .deprecatedInsert(SyncDirtyEntity(0L, syncName, 1L, now))
    }

    // Runs after the insert and the dirty-row update, and before the highlight refresh.
    BookmarkCache.loadBookmarks(book.bookId)

    ReadPageManager2.requestHighlightRefresh()


}
