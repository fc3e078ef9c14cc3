/*
 * Deletes the given ids from the local website history table, then hides the activity's loading
 * alert and reloads its content, in that order.
 */
package com.galletia.zsread.modules.website

import com.galletia.zsread.database.dao.WebsiteHistoryDao
import app.database.schema.AppDatabaseHolder

class RemoveWebsiteHistoryCoroutine(
    private val idList: List<String>,
    private val activity: WebsiteHistoryActivity
) {
    suspend operator fun invoke() {
        val websiteHistoryDao: WebsiteHistoryDao = AppDatabaseHolder.getDatabase().websiteHistoryDao
        websiteHistoryDao.remove(idList)
        activity.hideLoadingAlert()
        activity.loadContentData()
    }
}
