package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.server.repo.ReadRecordApi
import data.convert.BookConverter

/**
 * 阅读记录 SyncManager 实现。
 */
class ReadRecordRepository : SyncManager(
    { AppDatabaseHolder.getDatabase().readRecordDao },
    ReadRecordApi,
    BookConverter.readRecord,
    "readRecord",
    emptyList()
)
