package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.server.repo.BookGroupApi
import data.convert.BookConverter

/**
 * 书籍分组 SyncManager 实现。
 */
class BookGroupRepository : SyncManager(
    { AppDatabaseHolder.getDatabase().bookGroupDao },
    BookGroupApi,
    BookConverter.group,
    "bookGroup",
    emptyList()
)
