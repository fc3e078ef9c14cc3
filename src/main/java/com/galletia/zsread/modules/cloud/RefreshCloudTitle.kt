/*
 * Sets the title bar text with the count of cloud-managed books matching searchKey. For example, 5
 * gives 云同步管理(5), and zero shows no count.
 */
package com.galletia.zsread.modules.cloud

import com.galletia.zsread.widget.titlebar.TitleProxy

internal suspend fun CloudSyncManagerActivity.refreshCloudTitle(titleBarLayout: TitleProxy) {
    val total = bookRepository.countCloudManager(searchKey)
    if (total > 0) {
        titleBarLayout.setTitle("云同步管理(${total})")
    } else {
        titleBarLayout.setTitle("云同步管理")
    }
}
