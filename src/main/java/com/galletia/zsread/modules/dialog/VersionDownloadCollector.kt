package com.galletia.zsread.modules.dialog

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.DownloadHubState
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal suspend fun VersionDialog.versionDownloadCoroutine(
    version: VersionBean
) {
    // Events are keyed by the version code as a string, the same bizId the click listener uses.
    val bizId = version.versionCode.toString()
    val registrationCollector = FlowCollector<DownloadHubState> { value ->
        when (value) {
            is DownloadHubState.Completed -> {
                ToastHelper.showToast("新版本下载完成，正在安装")
                val filePath: String = value.localFile
                // Installs only when the reported file exists.
                if (filePath.isNotEmpty() && FileUtils.isFileExists(filePath)) {
                    AppUtils.installApp(filePath)
                }
            }
            is DownloadHubState.Failed -> {
                ToastHelper.showToast(value.error)
            }
            is DownloadHubState.Downloading -> {
                val progress = value.percent
                // The bar takes a ratio, e.g. percent 45 gives 0.45.
                binding.tvVersionLoad.setTypeAndRatio(1, progress / 100f)
                binding.tvVersionLoad
                    .setTextData("下载中 " + progress + "%")
            }
            else -> {

            }
        }
    }
    DownloadHub.events
        .filter { it.bizId == bizId }
        .collect(registrationCollector)
}
