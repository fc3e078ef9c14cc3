/*
 * Suspend wrapper that forwards the file path to BrowserActivity.saveBookRecords.
 */
package com.galletia.zsread.modules.browser

internal suspend fun saveRecords(activity: BrowserActivity, filePath: String) {
    activity.saveBookRecords(filePath)
}
