/*
 * Shows the extraction-failed toast and hides the loading alert when both ZIP attempts produce no
 * files.
 */
package com.galletia.zsread.modules.browser

import com.galletia.zsread.utils.ToastHelper

class ZipUnzipFailureCoroutine(private val fragment: DownloadTaskFragment) : () -> Unit {
    override fun invoke() {
        ToastHelper.showToast("解压失败")
        fragment.hideLoadingAlert()
    }

}
