package com.galletia.zsread.utils

import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.download.DownloadHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AppUpdateDownloader {
    val downloadService by lazy(ValueProvider(5))

    // 存储 版本 bizId
    val bizIdTasks = LinkedHashMap<String, Job>()

    /**
     * 启动新版本下载
     */
    fun startVersionDownload(version: VersionBean) {
        val bizId = version.versionCode.toString()
        // One watcher per version: it waits for the download's end, installs or says it failed, and reports it.
        // UNDISPATCHED starts collecting before the download is enqueued, so an early end is not missed.
        if (bizIdTasks[bizId]?.isActive != true) {
            bizIdTasks[bizId] = (downloadService as CoroutineScope).launch(start = CoroutineStart.UNDISPATCHED) {
                VersionDownloadCoroutine(bizId, version).download()
            }
        }
        DownloadHub.enqueue(
            3,
            bizId,
            version.path,
            version.savePath()
        )
    }
}
