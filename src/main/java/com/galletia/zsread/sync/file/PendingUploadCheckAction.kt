/*
 * Queues every book with a pending upload, unless the cloud-full flag is set. When pending items
 * exist and only mobile data is available, nothing is queued; instead an upload alert event is
 * posted, unless the saved lock setting suppresses it.
 */
package com.galletia.zsread.sync.file

import com.galletia.zsread.database.repository.BookRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.event.bean.SimNetworkAlertEvent
import kotlin.reflect.jvm.jvmName

class PendingUploadCheckAction {
    suspend operator fun invoke() {
        if (FileSyncManager.cloudFullFlag.get()) return
        val pending = BookRepository.bookDao().getPendingUploadItems()
        if (pending.isNotEmpty() && FileSyncManager.isMobileDataOnly()) {
            if (!SPSaveUId.showSimNetworkUploadLock.get()) {
                LiveEventBus.get<Any>(SimNetworkAlertEvent::class.jvmName)
                    .post(SimNetworkAlertEvent(isUpload = true))
            }
            return
        }
        pending.forEach { FileSyncManager.enqueue(UploadTask(it, true)) }
    }
}
