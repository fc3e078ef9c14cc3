/*
 * Checks that a cloud book can be downloaded now and, if so, marks it as downloading at zero and
 * queues it. Each refusal instead records a failure state with a reason and stops.
 */
package com.galletia.zsread.sync.file

import com.galletia.zsread.database.repository.BookRepository
import com.blankj.utilcode.util.NetworkUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.SimNetworkAlertEvent
import kotlin.reflect.jvm.jvmName

internal suspend fun FileSyncManager.downloadBook(bookId: String, highPriority: Boolean) {
    if (!NetworkUtils.isConnected()) {
        updateState(bookId, DownloadFailedState(bookId, "无网络连接"))
        return
    }
    // When only mobile data is available, an alert event is posted before the download fails.
    if (isMobileDataOnly()) {
        val event = SimNetworkAlertEvent(isDownload = true)
        LiveEventBus.get<SimNetworkAlertEvent>(SimNetworkAlertEvent::class.jvmName).post(event)
        updateState(bookId, DownloadFailedState(bookId, "非WiFi网络"))
        return
    }
    val entity = FileSyncManager.bookRepo.findBook(bookId) ?: run {
        updateState(bookId, DownloadFailedState(bookId, "书籍不存在"))
        return
    }
    // Refused when there is no remote id, the book is not in the cloud, or a local copy already
    // exists.
    if (entity.remoteId == null || !entity.isCloud || entity.isLocalExist) {
        updateState(bookId, DownloadFailedState(bookId, "书籍无需下载或不可下载"))
        return
    }
    updateState(bookId, DownloadingState(bookId, 0))
    enqueue(UploadTask(entity, false, if (highPriority) 10 else 0))
}
