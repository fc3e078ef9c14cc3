/*
 * Shared entry point for download work: enqueue builds a NORMAL-priority task and sends it to
 * taskQueue. That queue's one worker calls the repository in arrival order.
 */
package com.galletia.zsread.download

import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.tonyodev.fetch2.Priority
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object DownloadHub {
    val scope = I_2.r(SupervisorJob())
    /**
     * Must be assigned before the queue's worker handles its first item.
     */
    lateinit var repository: DownloadManager2
    
    val taskQueue = TaskQueue(scope) { t ->
        when (t) {
            is Enqueue -> repository.ensureTask(t.task)
            is Remove  -> repository.deleteByTypeAndBizId(t.type, t.bizId)
        }
    }
    
    /**
     * No replay, so a late subscriber misses earlier events; 64 slots buffer emits for slow
     * subscribers.
     */
    val _event = MutableSharedFlow<DownloadTask2>(0, 64)
    val events: SharedFlow<DownloadTask2> = this._event.asSharedFlow()
    
    fun enqueue(type: Int, bizId: String, url: String, path: String) {
        val task = DownloadTask(id = null, bizId = bizId, type = type, url = url, path = path, priority = Priority.NORMAL.value)
        taskQueue.queue.trySend(Enqueue(task))
    }
}
