/*
 * Writes to the readDailyDao only the entries whose userId equals currentUser; the update runs
 * even when none match, with an empty list.
 */
package com.galletia.zsread.server.repo

import com.galletia.zsread.database.entity.ReadDailyEntity
import app.database.schema.AppDatabaseHolder

internal suspend fun updateUserReadTimes(readTimes: List<ReadDailyEntity>, currentUser: String) {
    val list = mutableListOf<ReadDailyEntity>()
    for (readTime in readTimes) {
        if (readTime.userId == currentUser) {
            list.add(readTime)
        }
    }
    AppDatabaseHolder.getDatabase().readDailyDao.updateList(list)
}
