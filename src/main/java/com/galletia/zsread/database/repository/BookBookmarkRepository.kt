package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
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
)
