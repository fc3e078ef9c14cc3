package com.galletia.zsread.utils

import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.download.DownloadHub
import kotlinx.coroutines.Job

object AppUpdateDownloader {
    val downloadService by lazy(ValueProvider(5))

    // 存储 版本 bizId
    val bizIdTasks = LinkedHashMap<String, Job>()

    /**
     * 启动新版本下载
     */
    fun startVersionDownload(version: VersionBean) {
        DownloadHub.enqueue(
            3,
            version.versionCode.toString(),
            version.path,
            version.savePath()
        )
    }
}
