package com.galletia.zsread.database.repository

import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.server.repo.BookGroupApi
import data.convert.BookConverter

/**
 * 书籍分组 SyncManager 实现。
 */
class BookGroupRepository : SyncManager(
    ReadConfigProvider(6),
    BookGroupApi,
    BookConverter.group,
    "bookGroup",
    emptyList()
)
