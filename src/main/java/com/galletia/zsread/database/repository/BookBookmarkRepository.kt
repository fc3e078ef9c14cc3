package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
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
    /** Stores the event's bookmark of [book], new or changed, and marks the table dirty for upload, as remove does. */
    fun save(book: BookEntity, event: BookmarkActionEvent) {
        dao.insertReplace(event.bookmark)
        val now = System.currentTimeMillis()
        if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion(syncName, now) == 0) {
            AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(SyncDirtyEntity(0L, syncName, 1L, now))
        }
    }

    fun remove(book: BookEntity, event: BookmarkActionEvent) = deleteAndMarkDirty(event.bookmark)
}
