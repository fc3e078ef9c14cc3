package com.galletia.zsread.sync.file

import com.galletia.zsread.download.DownloadHub

/** 监听 DownloadHub 事件，交给 DownloadStateCollector 处理 */
internal suspend fun FileSyncManager.watchDownloadEvents() {
    // collect suspends here for as long as DownloadHub.events keeps emitting.
    DownloadHub.events.collect(DownloadStateCollector)
}
