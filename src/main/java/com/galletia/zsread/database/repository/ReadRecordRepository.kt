package com.galletia.zsread.database.repository

import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.server.repo.ReadRecordApi
import synctype.SyncEntityType

/**
 * 阅读记录 SyncManager 实现。
 */
class ReadRecordRepository : SyncManager(
    config = ReadConfigProvider(12),
    api = ReadRecordApi,
    type = SyncEntityType.readRecord,
    module = "readRecord",
    immutableFields = emptyList()
)
