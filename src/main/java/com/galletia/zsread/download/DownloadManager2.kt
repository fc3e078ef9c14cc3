/*
 * Keeps a DAO table of download tasks in step with a Fetch queue. ensureTask decides for each task
 * whether to enqueue it, resume it or replace it. enqueueDownload writes the row before handing
 * the request to Fetch, and the callbacks it registers are bound back to this manager. Every DAO
 * access goes through getDao, which casts whatever daoProvider returns.
 */
package com.galletia.zsread.download

import app.animation2.MediaSelector
import app.download.DownloadExtrasBuilder
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.dao.DownloadTaskDao
import com.galletia.zsread.database.entity.DownloadTaskEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.LinkedHashMap

class DownloadManager2(
    val fetch: Fetch,
    val scope: CoroutineScope,
    val events: MutableSharedFlow<DownloadTask2>
) {

    /**
     * Does nothing when no row matches the type and bizId.
     */
    suspend fun deleteByTypeAndBizId(type: Int, bizId: String) {
        getDao().findTask(type, bizId)?.let {
            awaitDownload(it.id)
        }
    }

    /**
     * This is read on each getDao call, and the result must be a DownloadTaskDao or the cast
     * throws.
     */
    val daoProvider: () -> Any? = ReadConfigProvider(13)
    /**
     * 确保任务存在，若不存在则入队
     */
    suspend fun ensureTask(task: DownloadTask) {
        val existing = getDao().findTask(task.type, task.bizId)

        // Example: a stored row whose url differs from the task's url falls to the else branch, so
        // Fetch and the DAO drop the old id before the task is enqueued again.
        when {
            existing == null -> {
                // 不存在，直接开始入队下载
                enqueueDownload(task)
            }

            // 存在，且信息没变，则恢复下载状态
            existing.type == task.type &&
                    existing.bizId == task.bizId &&
                    existing.url == task.url &&
                    existing.path == task.path -> {
                fetch.getDownload(existing.id, DownloadStateHandler(this, existing.id, 0))
            }

            // 信息变更，清除旧任务再重新入队
            else -> {
                fetch.remove(existing.id)
                getDao().delete(existing.id)
                enqueueDownload(task)
            }
        }
    }

    /**
     * 使用 Fetch 入队任务
     */
    suspend fun enqueueDownload(task: DownloadTask) {
        // The extras carry type and bizId so that handleCompletion and handleError can read them
        // back from the Download.
        val request = Request(task.url, task.path).apply {
            extras = DownloadExtrasBuilder(LinkedHashMap()).apply {
                setType(task.type)
                put("bizId", task.bizId)
            }
            autoRetryMaxAttempts = 3
            priority = Priority.valueOf(task.priority)
        }

        // The row takes request.id, the same id Fetch later reports, and it is written before
        // enqueueing.
        getDao().insert(
            DownloadTaskEntity(
                id = request.id,
                bizId = task.bizId,
                type = task.type,
                url = task.url,
                path = task.path,
                priority = task.priority,
                status = 1, // 发起的下载请求操作，任务状态是 1
                createTime = System.currentTimeMillis(),
                updateTime = System.currentTimeMillis()
            )
        )

        fetch.enqueue(
            request,
            DownloadCallback2(this, 0),
            DownloadCallback2(this, 1)
        )
    }

    fun getDao(): DownloadTaskDao {
        return daoProvider() as DownloadTaskDao
    }

    suspend fun awaitDownload(id: Int): Unit = suspendCancellableCoroutine { cont ->
        val callback = MediaSelector(this, cont, id)

        fetch.getDownload(id, callback)
    }

    suspend fun updateTaskStatus(id: Int, status: Int) {
        getDao().updateStatus(id, status)
    }

}
