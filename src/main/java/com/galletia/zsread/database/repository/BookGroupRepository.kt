package com.galletia.zsread.database.repository

import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.server.repo.BookGroupApi
import synctype.SyncEntityType

/**
 * 书籍分组 SyncManager 实现。
 */
class BookGroupRepository : SyncManager(
    config = ReadConfigProvider(6),
    api = BookGroupApi,
    type = SyncEntityType.group,
    module = "bookGroup",
    immutableFields = emptyList()
)
