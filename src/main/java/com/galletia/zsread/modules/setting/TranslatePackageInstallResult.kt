/*
 * Reports a finished download: a toast naming the package, the install flag set on success, and a
 * refresh of that package's adapter row.
 */
package com.galletia.zsread.modules.setting

import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.utils.ToastHelper

class TranslatePackageInstallResult(
    private val result: String,
    private val item: TranslateModel,
    private val activity: TranslatePackageActivity
) {
    fun report() {
        // Empty means the download threw or returned nothing.
        if (result.isNotEmpty()) {
            ToastHelper.showToast("下载离线" + item.desc + "语言包成功")
            item.install = true
        } else {
            ToastHelper.showToast("下载离线" + item.desc + "语言包失败")
        }
        activity.translateAdapter.notifyWith(TranslateModelPredicate(item, 1))
    }
}
