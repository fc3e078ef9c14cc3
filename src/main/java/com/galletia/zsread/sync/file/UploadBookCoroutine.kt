/*
 * Checks that a book can be uploaded now and, if so, marks it as uploading at zero and queues it.
 * Network problems record a failure state. A missing book, or one not waiting for upload, returns
 * without changing state.
 */
package com.galletia.zsread.sync.file

import com.galletia.zsread.database.repository.BookRepository
import com.blankj.utilcode.util.NetworkUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.event.bean.SimNetworkAlertEvent
import com.galletia.zsread.modules.dialog.DialogManager
import java.io.File
import kotlin.reflect.jvm.jvmName

internal suspend fun FileSyncManager.uploadBook(bookId: String, highPriority: Boolean) {
    if (!NetworkUtils.isConnected()) {
        updateState(bookId, UploadFailedState(bookId, "无网络连接"))
        return
    }
    if (isMobileDataOnly()) {
        val event = SimNetworkAlertEvent(isUpload = true)
        LiveEventBus.get<SimNetworkAlertEvent>(SimNetworkAlertEvent::class.jvmName).post(event)
        updateState(bookId, UploadFailedState(bookId, "非WiFi网络"))
        return
    }
    val entity = FileSyncManager.bookRepo.findBook(bookId) ?: run {
        // Unlike downloadBook, a missing book leaves no failure state.
        return
    }
    if (!entity.isUploadWait) return
    clearCloudFull()
    // A missing file reports length 0 to this check.
    if (SPSaveUId.globalConfig.exceedsUploadLimit(File(entity.bookPath).length())) {
        // Over the limit, a message is queued only if one is built, and the book goes back to
        // idle.
        buildLimitMessage()?.let { DialogManager.secondaryInstance.queueMessage(it) }
        updateState(entity.id, IdleState(entity.id))
        return
    }
    updateState(bookId, Uploading(bookId, 0))
    enqueue(UploadTask(entity, true, if (highPriority) 10 else 0, true))
}
