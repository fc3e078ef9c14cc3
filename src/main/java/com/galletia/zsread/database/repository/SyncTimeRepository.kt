/*
 * Keeps one last-sync timestamp per tag in the sync time table. getSyncTime reads it and
 * setSyncTime creates or overwrites it.
 */
package com.galletia.zsread.database.repository

import com.galletia.zsread.database.entity.SyncTimeEntity
import com.galletia.zsread.utils.DeviceIdUtils
import app.database.schema.AppDatabaseHolder

/**
 * 按 tag 存取同步时间。
 */
class SyncTimeRepository {

    suspend fun getSyncTime(tag: String): Long {
        // A tag with no row reads as 0L.
        return AppDatabaseHolder.getDatabase().syncTimeDao.findByTag(tag)?.syncTime ?: 0L
    }

    suspend fun setSyncTime(tag: String, time: Long) {
        val existing = AppDatabaseHolder.getDatabase().syncTimeDao.findByTag(tag)
        // An existing row is updated in place, keeping its id and createTime. Otherwise a new row
        // gets a generated id, with syncTime, updateTime and createTime all set to time.
        if (existing != null) {
            existing.syncTime = time
            existing.updateTime = time
            AppDatabaseHolder.getDatabase().syncTimeDao.update(existing)
        } else {
            AppDatabaseHolder.getDatabase().syncTimeDao.insert(
                SyncTimeEntity(
                    id = DeviceIdUtils.generateId(),
                    nodeTag = tag,
                    syncTime = time,
                    updateTime = time,
                    createTime = time
                )
            )
        }
    }
}
