package com.galletia.zsread.database.repository

import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.server.repo.BookBookmarkApi
import data.convert.BookConverter

/**
 * 书签 SyncManager 实现。
 */
class BookBookmarkRepository : SyncManager(
    ReadConfigProvider(5),
    BookBookmarkApi,
    BookConverter.bookmark,
    "bookBookmark",
    emptyList()
)
