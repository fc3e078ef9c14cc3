/*
 * Shows a download-failed toast, which fetchWebPic calls on the main dispatcher.
 */
package com.galletia.zsread.modules.website

import com.galletia.zsread.utils.ToastHelper

fun WebImageActivity.downloadFailedCoroutine() {
    ToastHelper.showToast("下载失败")
}
