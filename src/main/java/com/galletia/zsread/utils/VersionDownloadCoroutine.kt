/*
 * Waits on the hub's event flow for the end of one version's download. It then drops its own entry
 * from AppUpdateDownloader. On completion it reports success and installs the downloaded file; on
 * any other end it reports the failure and shows a toast.
 */
package com.galletia.zsread.utils

import com.blankj.utilcode.util.AppUtils
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.data.hotspot.DataCollectHelper
import com.galletia.zsread.download.CompletedEvent
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.download.SwitchingFlow
import com.galletia.zsread.download.DownloadTask2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 等待新版本下载结束，成功则安装，失败则提示
 */
class VersionDownloadCoroutine(
    private val bizId: String,
    private val version: VersionBean,
) {
    suspend fun download() {
        // first suspends until DownloadCompleteCheck accepts an event and then stops collecting;
        // if the flow ends before that, it throws NoSuchElementException.
        val task = (SwitchingFlow(DownloadHub.events, bizId, 0) as Flow<DownloadTask2>).first(DownloadCompleteCheck())
        // With the entry gone, a later startVersionDownload for the same version starts a new
        // watcher.
        AppUpdateDownloader.bizIdTasks.remove(bizId)
        when (task) {
            is CompletedEvent -> {
                DataCollectHelper.downloadVersion(version.versionName(), true, "")
                AppUtils.installApp(task.path)
            }
            else -> {
                DataCollectHelper.downloadVersion(version.versionName(), false, "下载失败")
                ToastHelper.showToast("新版本下载失败，请稍后重试")
            }
        }
    }

}
