package com.galletia.zsread.database.repository

import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.server.repo.ReadRecordApi
import data.convert.BookConverter

/**
 * 阅读记录 SyncManager 实现。
 */
class ReadRecordRepository : SyncManager(
    ReadConfigProvider(12),
    ReadRecordApi,
    BookConverter.readRecord,
    "readRecord",
    emptyList()
)
