/*
 * Mirrors an app-update download on VersionDialog's load bar by collecting DownloadHub events
 * whose tag equals the version code as a string, the same key that AppUpdateDownloader.bizIdTasks
 * is read with.
 */
package com.galletia.zsread.modules.dialog

import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.CompletedEvent
import com.galletia.zsread.download.DownloadTask2
import com.galletia.zsread.download.FailedEvent
import com.galletia.zsread.download.ProgressEvent
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal suspend fun VersionDialog.versionDownloadCoroutine(
    version: VersionBean
) {
    val bizId = version.versionCode.toString()
    val registrationCollector = FlowCollector<DownloadTask2> { value ->
        when (value) {
            is CompletedEvent -> {
                // AppUpdateDownloader's watcher of this version installs the package.
                ToastHelper.showToast("新版本下载完成，正在安装")
            }
            is FailedEvent -> {
                // The reason text is shown as is, and the bar keeps its last value.
                ToastHelper.showToast(value.reason)
            }
            is ProgressEvent -> {
                // A progress of 45 gives ratio 0.45 and the label 下载中 45%.
                val progress = value.progress
                binding.tvVersionLoad.setTypeAndRatio(1, progress / 100f)
                binding.tvVersionLoad
                    .setTextData("下载中 " + progress + "%")
            }
            else -> {

            }
        }
    }
    // collect suspends until the flow ends or the calling coroutine is cancelled, so this call
    // does not return while events keep arriving.
    DownloadHub.events
        .filter { it.tag == bizId }
        .collect(registrationCollector)
}
