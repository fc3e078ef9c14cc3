/*
 * Deletes every website history row through the database DAO, then reloads the history activity's
 * content so the emptied list shows.
 */
package com.galletia.zsread.modules.website

import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.CoroutineScope

class ClearWebsiteHistoryAction(private val activity: WebsiteHistoryActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AppDatabaseHolder.getDatabase().websiteHistoryDao
        dao.removeAll()
        activity.loadContentData()
    }
}
