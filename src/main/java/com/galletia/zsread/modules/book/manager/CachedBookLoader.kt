/*
 * Looks up a book by id on the caller's dispatcher, then passes the id and the found entity to
 * ProgressSyncTask on the main dispatcher.
 */
package com.galletia.zsread.modules.book.manager

import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object CachedBookLoader {

    /**
     * 按 id 从数据库读取书籍，存在时切到主线程处理；不存在则什么都不做。
     */
    suspend fun load(cachedBookId: String) {
        val entity = AppDatabaseHolder.getDatabase().bookDao.findById(cachedBookId) ?: return
        withContext(Dispatchers.Main) {
            ProgressSyncTask(cachedBookId, entity)
        }
    }
}
