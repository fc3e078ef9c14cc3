/*
 * After a ZIP extraction succeeds, shows the success toast, hides the loading alert and reloads
 * the fragment's list. About 200 ms later it applies SetPidAction with mode 1 for this record.
 */
package com.galletia.zsread.modules.browser

import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.utils.ToastHelper

class ZipUnzipSuccessCoroutine(private val records: DownloadRecordEntity, private val fragment: DownloadTaskFragment) : () -> Unit {
    override fun invoke() {
        ToastHelper.showToast("解压成功")
        fragment.hideLoadingAlert()
        fragment.loadContentData()
        fragment.timeDelay(200L, SetPidAction(fragment, records, 1))
    }
}
