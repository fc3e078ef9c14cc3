package com.galletia.zsread.database.repository

import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.server.repo.BookBookmarkApi
import synctype.SyncEntityType

/**
 * 书签 SyncManager 实现。
 */
class BookBookmarkRepository : SyncManager(
    config = ReadConfigProvider(5),
    api = BookBookmarkApi,
    type = SyncEntityType.bookmark,
    module = "bookBookmark",
    immutableFields = emptyList()
)
