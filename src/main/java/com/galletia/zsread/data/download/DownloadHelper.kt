/*
 * Runs file downloads through a shared DownloadManager2 and turns its events into per-task
 * callbacks. download posts the work to the disk executor. downloadOrReuse then picks a stored
 * task or builds a new one, applies a per-url attempt limit, and calls innerDownloadTask, which
 * checks network, storage, free space and URL before handing the task to CleanupOrphanFiles. A
 * successful add stores the callback in downloadCalls under the task id, and the manager's
 * onUpdateStatus and onProgress events are routed to it until completion or error removes it. The
 * three maps are shared across executor and listener threads, which is why they are concurrent.
 */
package com.galletia.zsread.data.download

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.C7
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.miss.BaseMiss
import executor.AppExecutors
import app.download2.CleanupOrphanFiles
import app.download2.DeleteTaskTask
import app.download2.DownloadListener
import app.download2.DownloadManager2
import app.download2.DownloadTaskUpdater
import app.download2.ResetDownloadingTasks
import model.DownloadTask
import holder.ReadGuideHolder
import app.task3.Runner
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A single instance is both the entry point for callers and the listener registered on the
 * manager, so all callback routing happens here.
 */
object DownloadHelper : DownloadListener<DownloadTask> {

    private const val TAG = "DownloadHelper"

    private const val MAX_RETRY_TIMES = 5

    /**
     * Latest snapshot of each task known to this helper, keyed by task id; terminal statuses
     * remove the entry.
     */
    private val downloadTasks: ConcurrentHashMap<Long, DownloadTask> by lazy {
        ConcurrentHashMap<Long, DownloadTask>()
    }

    /**
     * Caller callbacks keyed by task id; taking them out with remove on a terminal status means
     * the listener path delivers at most one onCompleted or onError per registration.
     */
    private val downloadCalls: ConcurrentHashMap<Long, OnDownloadCallback> by lazy {
        ConcurrentHashMap<Long, OnDownloadCallback>()
    }

    /**
     * Attempt counters keyed by url, not task id, so a deleted and re-added task keeps counting
     * against the same url.
     */
    private val retryCounts: ConcurrentHashMap<String, AtomicInteger> by lazy {
        ConcurrentHashMap<String, AtomicInteger>()
    }

    /**
     * Double-checked creation of the shared DownloadManager2.instance, built from the application
     * context of ZSConfig's context; the second null check inside the lock stops two threads from
     * each creating one.
     */
    private val downloadManager: DownloadManager2 by lazy {
        val context = ZSConfig.getContext()
        if (DownloadManager2.instance == null) {
            synchronized(DownloadManager2::class.java) {
                if (DownloadManager2.instance == null) {
                    DownloadManager2.instance = DownloadManager2(context.applicationContext)
                }
            }
        }
        DownloadManager2.instance
    }

    /**
     * Touching downloadManager here forces its lazy creation, and the contains check keeps this
     * object from being added, and so notified, twice.
     */
    init {
        // 注册为下载管理器的监听者
        val listeners = downloadManager.listeners
        if (!listeners.contains(this)) {
            listeners.add(this)
        }
    }

    /**
     * Stores every snapshot first; statuses 2 and 3 forward without removing the callback, while 5
     * and 4 drop both map entries. Exceptions thrown by callbacks are caught and passed to C7.a so
     * they never reach the manager.
     */
    override fun onUpdateStatus(data: DownloadTask?) {
        data?.let {
            downloadTasks[it.id] = it
            when (it.status) {
                1 -> {
                    n0_2.debug("onUpdateStatus. id = ${it.id}, status = STATUS_PENDED", TAG)
                }

                2 -> {
                    n0_2.debug("onUpdateStatus. id = ${it.id}, status = STATUS_STARTED, path = ${it.path}", TAG)
                    downloadCalls[it.id]?.let { call ->
                        try {
                            call.onStart(it)
                        } catch (e: Throwable) {
                            C7.a(e)
                        }
                    }
                }

                3 -> {
                    n0_2.debug("onUpdateStatus. id = ${it.id}, status = STATUS_PAUSED", TAG)
                    downloadCalls[it.id]?.let { call ->
                        try {
                            call.onPause(it)
                        } catch (e: Throwable) {
                            C7.a(e)
                        }
                    }
                }

                5 -> {
                    n0_2.debug("onUpdateStatus. id = ${it.id}, status = STATUS_DOWNLOAD_COMPLETED", TAG)
                    downloadTasks.remove(it.id)
                    // Clearing the counter on success means the next download of this url starts
                    // again from zero attempts.
                    resetCounts(it.url)
                    downloadCalls.remove(it.id)?.let { call ->
                        try {
                            call.onCompleted(it)
                        } catch (e: Throwable) {
                            C7.a(e)
                        }
                    }
                }

                4 -> {
                    n0_2.debug("onUpdateStatus. id = ${it.id}, status = STATUS_ERROR, msg = ${handleErrorMsg(it.errorCode)}, downloadUrl = ${it.url}", TAG)
                    downloadTasks.remove(it.id)
                    downloadCalls.remove(it.id)?.let { call ->
                        try {
                            // 错误码 5 表示重复下载，按已完成处理
                            if (it.errorCode == 5) {
                                resetCounts(it.url)
                                call.onCompleted(it)
                            } else {
                                // All error codes other than 5 reach the caller as a BaseMiss with
                                // code -9, and the manager's code appears only in the message.
                                call.onError(it, BaseMiss(-9, handleErrorMsg(it.errorCode)))
                            }
                        } catch (e: Throwable) {
                            C7.a(e)
                        }
                    }
                }
            }
        }
    }

    override fun onProgress(data: DownloadTask?) {
        data ?: return

        // Only ids registered by addCallback get progress, so tasks added elsewhere are ignored.
        downloadCalls[data.id]?.let { call ->
            try {
                n0_2.debug("onProgress. size = ${data.totalSize}, len = ${data.downloadedSize}", TAG)
                call.onProgress(data)
            } catch (e: Throwable) {
                C7.a(e)
            }
        }
    }

    /**
     * The common case reads without locking; only a missing key takes the lock and re-checks, so
     * two threads racing on a new url share one AtomicInteger. Returns the value before the
     * increment.
     */
    private fun getAndIncrement(key: String): Int {
        var counter = retryCounts[key]
        if (counter == null) {
            synchronized(retryCounts) {
                counter = retryCounts[key] ?: AtomicInteger().also { retryCounts[key] = it }
            }
        }
        return counter!!.getAndIncrement()
    }

    /**
     * Sets the counter back to 0 but keeps the entry; returns null when the url was never counted.
     */
    private fun resetCounts(key: String): Unit? {
        return retryCounts[key]?.set(0)
    }

    /**
     * Id 0 marks a task not yet stored, and status 1 is the value onUpdateStatus logs as pending;
     * fileName fills both fileName and targetName.
     */
    private fun createNewDownload(tag: String, url: String, path: String, fileName: String): DownloadTask {
        val addItem = DownloadTask()
        addItem.id = 0L
        addItem.priority = 10
        addItem.status = 1
        addItem.errorCode = 0
        addItem.totalSize = 0L
        addItem.downloadedSize = 0L
        addItem.timestamp = 0L
        addItem.modifyTime = 0L
        addItem.taskId = tag
        addItem.url = url
        addItem.path = path
        addItem.fileName = fileName
        addItem.targetName = fileName
        return addItem
    }

    /**
     * Unlisted codes fall to a generic message that includes the number, e.g. 3 gives
     * "其他错误，错误码：3"; code 0 gives an empty string.
     */
    private fun handleErrorMsg(errorCode: Int): String {
        return when (errorCode) {
            0 -> ""
            2 -> "网络错误"
            7 -> "SDCard不可用"
            8 -> "SDCard已满"
            9 -> "Url不合法"
            5 -> "重复下载"
            else -> "其他错误，错误码：$errorCode"
        }
    }

    private fun innerDownloadTask(addItem: DownloadTask, callback: OnDownloadCallback) {
        // 任务已存在：文件已下载完则直接完成，否则删除旧任务后重新下载
        val onDownloading: (DownloadTask) -> Unit = { item ->
            if (FileUtils.isFileExists(item.path)) {
                resetCounts(item.url)
                callback.onCompleted(item)
            } else {
                // After the delete, download is called again with the same arguments, so the retry
                // goes through the whole path again and counts one more attempt for the url.
                val deleteTask = DeleteTaskTask(downloadManager, item.id, item.id, true) { _ ->
                    n0_2.debug("delete. id = ${item.id}", TAG)
                    download(item.taskId, item.url, item.path, item.fileName ?: FileUtils.getFileName(item.path), callback)
                    true
                }
                AppExecutors.diskIo.execute(Runner(deleteTask, 2))
            }
        }
        // Always returns true, and the checks below rely on that to stop after reporting an error.
        // Code 0 registers the callback, 5 reuses or replaces the existing task, and 6 counts as
        // completed. Any other code is reported with that code; with no item at all, the original
        // addItem is reported.
        val addCallback: (Int, Array<DownloadTask>) -> Boolean = { errorCode, added ->
            val msg = handleErrorMsg(errorCode)
            val item = added.getOrNull(0)
            n0_2.debug("add. errorCode = $errorCode, status = ${item?.status}, id = ${item?.id}, msg = $msg", TAG)
            if (item != null) {
                if (errorCode == 0) {
                    downloadTasks[item.id] = item
                    downloadCalls[item.id] = callback
                } else if (errorCode == 5) {
                    onDownloading(item)
                } else if (errorCode == 6) {
                    resetCounts(item.url)
                    callback.onCompleted(item)
                } else {
                    try {
                        callback.onError(item, BaseMiss(errorCode, msg))
                    } catch (e: Throwable) {
                        C7.a(e)
                    }
                }
            } else {
                try {
                    callback.onError(addItem, BaseMiss(errorCode, "添加任务失败"))
                } catch (e: Throwable) {
                    C7.a(e)
                }
            }
            true
        }
        val manager = downloadManager
        // w is passed only to CleanupOrphanFiles.
        val w = ReadGuideHolder(manager, addItem, addCallback, false)
        val tasks = arrayOf(addItem)
        val activeNetworkInfo = (manager.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo
        // Each check is written as "ok || !report": offline, addCallback(2, tasks) sends the error
        // and returns true, so the negation is false and nothing more runs; the same holds for
        // unmounted storage with code 7.
        if ((activeNetworkInfo != null && activeNetworkInfo.isConnected || !addCallback(2, tasks))
            && (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED || !addCallback(7, tasks))
        ) {
            // 找到保存路径上最近的已存在目录，用来统计可用空间
            var file = File(File(tasks[0].path).parent)
            while (!file.exists()) {
                val parentFile = file.parentFile
                if (parentFile != null) {
                    file = parentFile
                }
            }
            var freeBytes = 0L
            try {
                val fs = StatFs(file.absolutePath)
                // Free space is free blocks times block size; if StatFs throws, freeBytes stays 0,
                // so the size check fails and code 8 is reported.
                freeBytes = fs.freeBlocks.toLong() * fs.blockSize
            } catch (e: RuntimeException) {
            }
            // 至少需要 30MB 可用空间
            if (freeBytes >= 31457280L || !addCallback(8, tasks)) {
                val invalidTasks = ArrayList<DownloadTask>()
                val first = tasks[0]
                val url = first.url
                if (!TextUtils.isEmpty(url)) {
                    val lower = url.lowercase(Locale.getDefault())
                    if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
                        invalidTasks.add(first)
                    }
                } else {
                    invalidTasks.add(first)
                }
                if (!invalidTasks.isEmpty()) {
                    if (addCallback(9, invalidTasks.toTypedArray())) {
                        return
                    }
                }
                // Reached only when every check passed; adding the task then goes on off the
                // calling thread, and its outcome comes back through addCallback.
                AppExecutors.diskIo.execute(Runner(CleanupOrphanFiles(manager, tasks, addCallback, w), 2))
            }
        }
    }

    /**
     * 创建下载任务
     *
     * @param tag         任务标签
     * @param url         下载的链接地址
     * @param filePath    文件保存的路径
     * @param fileName    文件名
     * @param callback    下载的回调
     * @param force       是否强制下载
     */
    fun download(tag: String, url: String, filePath: String, fileName: String, callback: OnDownloadCallback, force: Boolean = false) {
        // Returns at once; all the arguments travel in a DownloadConfig to the disk executor.
        AppExecutors.diskIo.execute(Runner(ResetDownloadingTasks(downloadManager, DownloadConfig(force, url, tag, filePath, fileName, callback)), 2))
    }

    /**
     * Goes on with [download] once the stored tasks are known.
     */
    @JvmStatic
    fun downloadOrReuse(force: Boolean, url: String, tag: String, filePath: String, fileName: String, callback: OnDownloadCallback, tasks: Array<DownloadTask>) {
        // When several stored tasks match both url and tag, the last one in the array wins.
        val selected = tasks.lastOrNull { it.url == url && it.taskId == tag }
        // In this branch the stored task is deleted and the download restarts with force false,
        // after its url counter has been cleared.
        if (selected != null && DownloadReuse.dropExistingBeforeFetch(true, force)) {
            resetCounts(url)
            val deleteTask = DeleteTaskTask(downloadManager, selected.id, selected.id, false) { _ ->
                download(tag, url, filePath, fileName, callback, false)
                true
            }
            AppExecutors.diskIo.execute(Runner(deleteTask, 2))
            return
        }
        // Reusing the stored task keeps its id, so the manager sees the same task rather than a
        // new one.
        val addItem = selected ?: createNewDownload(tag, url, filePath, fileName)

        // The counter is keyed by url and counts the calls since the url's last completed
        // download, which resets it. getAndIncrement returns the old value, so calls that see 0
        // to 4 go ahead and the sixth call in a row, seeing 5, fails with -1 and resets the counter.
        if (getAndIncrement(url) >= MAX_RETRY_TIMES) {
            resetCounts(url)
            callback.onError(addItem, BaseMiss(-1, "下载失败"))
            return
        }
        innerDownloadTask(addItem, callback)
    }

    /**
     * suspend 版本：下载文件（非阻塞），内部处理重试逻辑
     *
     * @param tag         任务标签
     * @param url         下载的链接地址
     * @param filePath    文件保存的路径
     * @param fileName    文件名
     * @param maxRetry    最大重试次数（默认 5）
     * @param onProgress  下载进度回调，参数为百分比值
     * @return 是否下载成功
     */
    suspend fun downloadSuspend(
        tag: String,
        url: String,
        filePath: String,
        fileName: String,
        maxRetry: Int = 5,
        onProgress: (percent: Int) -> Unit = {}
    ): Boolean = suspendCancellableCoroutine { cont ->
        val retried = Ref.IntRef()

        // Each attempt goes through download again with a fresh callback object, so the per-url
        // limit in downloadOrReuse also applies to these retries.
        fun startDownload() {
            download(tag, url, filePath, fileName, object : OnDownloadCallback {
                override fun onStart(info: DownloadTask) {}

                override fun onPause(info: DownloadTask) {}

                override fun onProgress(info: DownloadTask) {
                    val total = info.totalSize
                    if (total > 0) {
                        // Multiplication happens in Long before toInt, e.g. 512 of 2048 bytes
                        // gives 51200 / 2048 = 25; a zero total is skipped to avoid dividing by
                        // zero.
                        val percent = (info.downloadedSize * 100 / total).toInt()
                        onProgress(percent)   // 这里传一个 0~100 的进度
                    }
                }

                override fun onCompleted(info: DownloadTask) {
                    // The isActive check keeps a late or second completion from resuming a
                    // continuation that has already been resumed or cancelled.
                    if (cont.isActive) cont.resume(true)
                }

                override fun onError(info: DownloadTask, e: Exception) {
                    // With maxRetry 5, errors 1 to 4 start another attempt and the fifth error
                    // resumes with false, so at most five attempts run.
                    retried.element++
                    if (retried.element < maxRetry) {
                        // 进行下一次重试，沿用同一个 cont
                        startDownload()
                    } else {
                        if (cont.isActive) cont.resume(false)
                    }
                }
            })
        }

        // 启动第一次下载
        startDownload()

        // 取消时不做处理
        cont.invokeOnCancellation {
        }
    }

    /**
     * 暂停下载
     *
     * @param info 下载任务
     */
    fun pause(info: DownloadTask) {
        // pause and resume post the same DownloadTaskUpdater and differ only in its last argument,
        // 0 here and 1 in resume.
        AppExecutors.diskIo.execute(Runner(DownloadTaskUpdater(downloadManager, info.id, info.id, 0), 2))
    }

    /**
     * 恢复下载
     *
     * @param info 下载任务
     */
    fun resume(info: DownloadTask) {
        AppExecutors.diskIo.execute(Runner(DownloadTaskUpdater(downloadManager, info.id, info.id, 1), 2))
    }

    /**
     * Through the listener path, onStart, onPause and onProgress may fire many times per task,
     * while onCompleted or onError comes once, when the callback is removed.
     */
    interface OnDownloadCallback {
        fun onStart(info: DownloadTask)

        fun onPause(info: DownloadTask)

        fun onProgress(info: DownloadTask)

        fun onCompleted(info: DownloadTask)

        fun onError(info: DownloadTask, e: Exception)
    }

    /**
     * Forwards every event unchanged to actual and logs all of them except onProgress, which can
     * fire many times per download.
     */
    open class SyncDownloadCallback(private val actual: OnDownloadCallback) : OnDownloadCallback {

        companion object {
            private const val TAG = "SyncDownloadCallback"
        }

        override fun onStart(info: DownloadTask) {
            n0_2.debug("onStart. id = ${info.id}", TAG)
            actual.onStart(info)
        }

        override fun onPause(info: DownloadTask) {
            n0_2.debug("onPause. id = ${info.id}", TAG)
            actual.onPause(info)
        }

        override fun onProgress(info: DownloadTask) {
            actual.onProgress(info)
        }

        override fun onCompleted(info: DownloadTask) {
            n0_2.debug("onCompleted. id = ${info.id}", TAG)
            actual.onCompleted(info)
        }

        override fun onError(info: DownloadTask, e: Exception) {
            n0_2.debug("onError. id = ${info.id}", TAG)
            actual.onError(info, e)
        }
    }
}
