package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.BookmarkActionEvent
import com.galletia.zsread.server.repo.BookBookmarkApi
import data.convert.BookConverter

/**
 * 书签 SyncManager 实现。
 */
class BookBookmarkRepository : SyncManager(
    { AppDatabaseHolder.getDatabase().bookBookmarkDao },
    BookBookmarkApi,
    BookConverter.bookmark,
    "bookBookmark",
    emptyList()
) {
    /** Stores the event's bookmark of [book], new or changed, for upload. */
    fun save(book: BookEntity, event: BookmarkActionEvent) = dao.insertReplace(event.bookmark)

    fun remove(book: BookEntity, event: BookmarkActionEvent) = deleteAndMarkDirty(event.bookmark)
}
