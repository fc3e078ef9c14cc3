/*
 * Records one use of a search keyword. If the key already has a row, its usage count goes up by
 * one, its last-use time is set from OffsetClock, and the row is updated; otherwise a new row is
 * inserted.
 */
package com.galletia.zsread.modules.book.model

import com.galletia.zsread.database.entity.SearchKeywordEntity
import com.galletia.zsread.utils.OffsetClock
import app.database.schema.AppDatabaseHolder

internal suspend fun saveSearchKeyword(key: String) {
    val existingKeyword = AppDatabaseHolder.getDatabase().searchKeywordDao.get(key)
    if (existingKeyword != null) {
        existingKeyword.usage += 1
        existingKeyword.lastUseTime = OffsetClock.currentTimeMillis()
        AppDatabaseHolder.getDatabase().searchKeywordDao.update(existingKeyword)
    } else {
        // A new entry starts at usage 1, and lastUseTime is not set here.
        AppDatabaseHolder.getDatabase().searchKeywordDao
            .insert(SearchKeywordEntity(key, 1))
    }
}
