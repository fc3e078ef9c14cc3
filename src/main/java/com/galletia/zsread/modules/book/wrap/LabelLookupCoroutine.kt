/*
 * Loads a highlight entity by label id on the IO dispatcher, giving back the highlight DAO's
 * nullable result to the suspending caller.
 */
package com.galletia.zsread.modules.book.wrap

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookHighlightEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 通过 id 查询标签实体。 */
internal suspend fun findLabel(labelId: String): BookHighlightEntity? =
    withContext(Dispatchers.IO) {
        AppDatabaseHolder.getDatabase().bookHighlightDao.findById(labelId)
    }
