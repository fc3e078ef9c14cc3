/*
 * Records that a sync tag has local writes by raising the version in its dirty row. The first
 * write for that tag creates the row instead.
 */
package com.galletia.zsread.database.repository

import com.galletia.zsread.database.entity.SyncDirtyEntity
import app.database.schema.AppDatabaseHolder

/**
 * 写操作时递增 tag 的版本号；尚无记录时插入新的脏标记。
 */
internal object DirtyMarker {

    suspend fun markDirty(tag: String) {
        val now = System.currentTimeMillis()
        val dao = AppDatabaseHolder.getDatabase().syncDirtyDao
        val updated = dao.increaseVersion(tag, now)
        // When increaseVersion changes no rows, no row exists yet for this tag. A new row starts
        // at version 1, and later writes raise it from there.
        if (updated == 0) {
            AppDatabaseHolder.getDatabase().syncDirtyDao.insert(
                SyncDirtyEntity(
                    syncName = tag,
                    version = 1,
                    updateTime = now
                )
            )
        }
    }
}
