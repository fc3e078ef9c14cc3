/*
 * Tracks per-book file sync state and runs book file work. enqueue drops a book id already in
 * pendingIds, queues the task and calls scheduleFlush. scheduleFlush launches drainQueue on
 * syncScope, which groups consecutive notifyOnComplete tasks into one uploadBatch call and sends
 * other tasks to uploadBook, which looks up the remote file and hands it to DownloadHub. Each
 * launched job holds one of three permits and frees its book ids in finally. Results go to a
 * per-book MutableStateFlow in bookStates, with download failure text in errorMessages and
 * Started/Failed events on eventFlow.
 */
package com.galletia.zsread.sync.file

import com.blankj.utilcode.util.NetworkUtils
import com.google.android.gms.internal.mlkit_common.U6
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.resource.ResourceModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.download.DownloadHub
import com.galletia.zsread.event.bean.CloudFullMissEvent
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.imports.helper.ValueFactory
import com.galletia.zsread.server.repo.ResourceApi
import com.galletia.zsread.utils.FileTypeSniffer
import app.theme.FileUtils2
import io.reactivex.disposables.SerialDisposable
import app.ui2.MainHandlerUtils
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 文件同步管理器：负责书籍文件的上传/下载、状态流转与队列调度。
 */
object FileSyncManager {
    /**
     * Read by syncBook and startAutoSync; while it is false, both return without launching
     * anything.
     */
    val syncEnabled = AtomicBoolean(false)
    val runningState = MutableStateFlow(false)
    var syncJob: CompletableJob? = null
    /**
     * Every background launch here goes through syncScope?.launch, so while it is null nothing
     * runs and queued tasks only accumulate.
     */
    var syncScope: CoroutineScope? = null
    var ioScope: CoroutineScope? = null
    internal val bookRepo = BookRepository()

    // 同步任务队列
    internal val taskQueue = PriorityBlockingQueue<UploadTask>(11, FileSyncItemComparator())

    /**
     * Set while a flush coroutine is pending or running, so concurrent scheduleFlush calls start
     * at most one drain at a time.
     */
    internal val flushScheduled = AtomicBoolean(false)
    /**
     * Set by a cloud-full pre-upload reply or by markCloudFull; while set, uploadBatch, drainQueue
     * and startAutoSync drop upload work unless skipFileCheck is asked for. Only clearCloudFull
     * clears it.
     */
    internal val cloudFullFlag = AtomicBoolean(false)
    /**
     * drainQueue takes a permit before each launch and the job returns it in finally, so at most
     * three jobs run together and a fourth acquire blocks the draining thread.
     */
    internal val uploadPermits = Semaphore(3)
    /**
     * Makes the size-limit dialog appear once: compareAndSet succeeds only for the first oversized
     * file, and nothing here resets it.
     */
    private val sizeWarned = AtomicBoolean(false)

    // 状态流与事件流
    internal val bookStates = mutableMapOf<String, MutableStateFlow<FileSyncBase>>()
    /**
     * Holds the last download failure reason per book; filled and cleared only by applyState and
     * read by getBookSnapshot.
     */
    private val errorMessages = mutableMapOf<String, String>()
    /**
     * Emitters use tryEmit, which never suspends: with no collector the event is lost because
     * there is no replay, and once slow collectors fill the 32 extra slots tryEmit returns false
     * and drops it.
     */
    internal val eventFlow = MutableSharedFlow<SyncEvent>(extraBufferCapacity = 32)
    val events = eventFlow
    // 入队去重
    internal val pendingIds = mutableSetOf<String>()

    fun enqueue(task: UploadTask) {
        // 防止重复入队
        synchronized(pendingIds) {
            // Check and add happen under one lock, so two callers with the same id cannot both
            // pass; a duplicate is ignored even if its task differs.
            if (pendingIds.contains(task.book.id)) {
                return
            }
            pendingIds.add(task.book.id)
        }
        taskQueue.offer(task)
        scheduleFlush()
    }

    /**
     * 批量预上传并上传资源文件，再更新远端ID与远端URL。
     */
    suspend fun uploadBatch(list: List<UploadTask>) {
        // A single task with skipFileCheck makes the whole batch bypass the cloud-full early
        // return.
        val skipFileCheck = list.any {
            it.skipFileCheck
        }
        if (cloudFullFlag.get() && !skipFileCheck) {
            return
        }
        // Books whose isUploadWait is false are left out and get no state change.
        val entities = list.map { it.book }.filter {
            it.isUploadWait
        }
        val validEntities = mutableListOf<BookEntity>()
        entities.forEach {
            // 文件大小校验（超出限制直接跳过上传）
            val globalConfig = SPSaveUId.globalConfig
            // File.length gives 0 for a missing file, so a missing file passes the size check and
            // is then judged by FileTypeSniffer.
            val length = File(it.bookPath).length()
            if (globalConfig.exceedsUploadLimit(length)) {
                if (sizeWarned.compareAndSet(false, true)) {
                    buildLimitMessage()?.let { message ->
                        DialogManager.secondaryInstance.queueMessage(message)
                    }
                }
                // An oversized book returns to IdleState instead of a failure state, so no Failed
                // event is sent for it.
                updateState(it.id, IdleState(bookId = it.id))
                return@forEach
            }
            // 文件类型校验
            if (!FileTypeSniffer.matchesFormat(it.bookPath, it.bookExt)) {
                reportFailure(it.id, "文件格式与扩展名不符")
                return@forEach
            }
            validEntities.add(it)
        }
        if (validEntities.isEmpty()) return

        // Started and Uploading(0) go out for every book that passed the checks before the network
        // call begins.
        validEntities.forEach {
            eventFlow.tryEmit(SyncEvent.Started(SyncTarget.FILE, it.id))
            updateState(it.id, Uploading(bookId = it.id, progress = 0))
        }

        try {

            // blockingFirst blocks the coroutine's thread until the first item; an error, or a
            // source that ends without an item, throws into the catch below.
            val preUploadResult = ResourceApi.preUploadResources(validEntities).blockingFirst()
            val cloudFull = preUploadResult.cloudFull
            // The flag is set, yet the per-resource results are still handled by
            // handlePreUploaded, which marks refused or failed books as cloud-full.
            if (cloudFull) {
                cloudFullFlag.set(true)
                // Batches with skipFileCheck post ValueFactory(29) to the main thread; others post
                // CloudFullMissEvent on LiveEventBus, keyed by the event class's JVM name.
                if (skipFileCheck) {
                    MainHandlerUtils.postToMainThread(ValueFactory(29))
                } else {
                    LiveEventBus.get<Any>(CloudFullMissEvent::class.jvmName)
                        .post(CloudFullMissEvent())
                }
            }
            val resources = preUploadResult.resources
            handlePreUploaded(validEntities, resources, cloudFull)
        } catch (e: Exception) {
            n0_2.info("批量预上传失败：$e", "FileSyncManager")
            // The single call covered every book, so all of them fail; each publishState holds for
            // one second, so the books are failed one after another.
            validEntities.forEach {
                val message = e.message
                publishState(it.id, UploadFailedState(bookId = it.id, reason = message))
                eventFlow.tryEmit(
                    SyncEvent.Failed(
                        target = SyncTarget.FILE,
                        bookId = it.id,
                        reason = message
                    )
                )
            }
        }
    }

    /**
     * 批量上传返回结果逐一处理：获取资源ID，上传文件并标记完成。
     */
    private suspend fun handlePreUploaded(
        entities: List<BookEntity>,
        resources: List<ResourceModel>,
        cloudFull: Boolean
    ) {
        // Resources are matched to books by position: resources[0] belongs to entities[0]. If the
        // list is shorter, the trailing books get no new state and stay in Uploading.
        entities.forEachIndexed { index, entity ->
            val resourceModel = resources.getOrNull(index) ?: return@forEachIndexed
            val resourceId = resourceModel.id

            // 上传失败情况
            if (resourceId == null) {
                n0_2.info("上传失败：preUpload失败[$resourceModel]", "FileSyncManager")
                // A null id means pre-upload refused this book; when the reply said the cloud is
                // full it becomes CloudFullState, otherwise a failure with no Failed event.
                if (cloudFull) {
                    markCloudFull(entity.id)
                } else {
                    publishState(
                        entity.id,
                        UploadFailedState(bookId = entity.id, reason = "preUpload失败")
                    )
                }
                return@forEachIndexed
            }
            try {

                // Order matters: upload the file, then finish, then write the database; if either
                // call throws, the stored remote id and URL stay unchanged.
                ResourceApi.uploadResourceFile(resourceModel).blockingFirst()
                ResourceApi.finishResourceUpload(resourceModel).blockingFirst()
                // 更新远端ID和远端URL
                val remoteId = resourceId.toString()
                val remoteUrl = BookSyncUtils.joinUrl(resourceModel.domainUrl, resourceModel.link)
                bookRepo.updateResourceUrls(entity.id, remoteId, remoteUrl)

                publishState(entity.id, UploadSuccessState(bookId = entity.id))
            } catch (e: Exception) {
                n0_2.info("上传失败：$e", "FileSyncManager")
                if (cloudFull) {
                    markCloudFull(entity.id)
                } else {
                    val message = e.message
                    publishState(
                        entity.id,
                        UploadFailedState(bookId = entity.id, reason = message)
                    )
                    eventFlow.tryEmit(
                        SyncEvent.Failed(
                            target = SyncTarget.FILE,
                            bookId = entity.id,
                            reason = message
                        )
                    )
                }
            }
        }
    }

    /**
     * 单本文件下载：获取资源信息并加入下载队列。
     */
    suspend fun uploadBook(entity: BookEntity) {
        // Only a book with a remoteId, marked isCloud and with no local file goes on; any other
        // gets DownloadFailedState for one second, then Idle.
        if (entity.remoteId == null || !entity.isCloud || entity.isLocalExist) {
            publishState(
                entity.id,
                DownloadFailedState(bookId = entity.id, reason = "书籍无需下载或不可下载")
            )
            return
        }
        try {
            eventFlow.tryEmit(SyncEvent.Started(SyncTarget.FILE, entity.id))
            // On success the state stays DownloadingState(0); the method ends once prepareDownload
            // has queued the file with DownloadHub.
            updateState(entity.id, DownloadingState(bookId = entity.id, progress = 0))
            prepareDownload(entity)

        } catch (e: CancellationException) {
            // Rethrown so that cancelling the job cancels it, instead of being reported as a
            // download failure.
            throw e
        } catch (e: Exception) {
            val message = e.message
            publishState(entity.id, DownloadFailedState(bookId = entity.id, reason = message))
            eventFlow.tryEmit(
                SyncEvent.Failed(
                    target = SyncTarget.FILE,
                    bookId = entity.id,
                    reason = message
                )
            )
        }
    }

    /**
     * 是否仅使用移动数据网络。
     */
    fun isMobileDataOnly(): Boolean {
        // True only with isSimNetwork off, no Wi-Fi and some network connected; with no network at
        // all it returns false.
        return !SPSaveUId.isSimNetwork && !NetworkUtils.isWifiConnected() && NetworkUtils.isConnected()
    }

    /**
     * 标记云空间不足并同步状态。
     */
    private fun markCloudFull(bookId: String) {
        cloudFullFlag.set(true)
        // Unlike publishState, updateState leaves CloudFullState in place with no return to Idle;
        // clearCloudFull resets it.
        updateState(bookId, state = CloudFullState(bookId = bookId))
        eventFlow.tryEmit(SyncEvent.Failed(SyncTarget.FILE, bookId, reason = "云空间不足"))
    }

    /**
     * 消费任务队列：上传任务批量处理，其余任务单个处理。
     */
    internal fun drainQueue() {
        // Polls until the queue is empty, so tasks offered during the drain are taken in the same
        // loop.
        while (true) {
            val task = taskQueue.poll() ?: return
            // While the cloud is full, upload tasks without skipFileCheck are dropped and their id
            // freed, so they can be queued again later.
            if (cloudFullFlag.get() && task.notifyOnComplete && !task.skipFileCheck) {
                synchronized(pendingIds) {
                    pendingIds.remove(task.book.id)
                }
                continue
            }
            if (task.notifyOnComplete) {
                // Example: a queue of A, B (notifyOnComplete), C (not) and D (notifyOnComplete)
                // launches C alone, then the batch A+B; the outer loop then starts a new batch
                // with D.
                val batch = mutableListOf(task)
                // 合并连续的 notifyOnComplete 任务，遇到其他任务则单独启动
                while (true) {
                    val next = taskQueue.poll() ?: break
                    if (next.notifyOnComplete) {
                        batch.add(next)
                        continue
                    }
                    // Semaphore.acquire blocks the thread running drainQueue, so draining pauses
                    // here while three jobs hold permits.
                    uploadPermits.acquire()
                    syncScope?.launch {
                        try {
                            uploadBook(next.book)
                        } finally {
                            synchronized(pendingIds) {
                                pendingIds.remove(next.book.id)
                            }
                            uploadPermits.release()
                        }
                    }
                    break
                }
                uploadPermits.acquire()
                syncScope?.launch {
                    try {
                        uploadBatch(batch)
                    } finally {
                        synchronized(pendingIds) {
                            batch.forEach { pendingIds.remove(it.book.id) }
                        }
                        uploadPermits.release()
                    }
                }
            } else {
                // Each task without notifyOnComplete runs alone through uploadBook, which queues a
                // download.
                uploadPermits.acquire()
                syncScope?.launch {
                    try {
                        uploadBook(task.book)
                    } finally {
                        synchronized(pendingIds) {
                            pendingIds.remove(task.book.id)
                        }
                        uploadPermits.release()
                    }
                }
            }
        }
    }

    /**
     * 满足登录、同步开关、自动云同步与网络条件时触发自动同步。
     */
    fun startAutoSync() {
        // The checks run in order and any failure returns silently; the work itself is
        // PendingUploadCheckAction, invoked as a function.
        if (!SPUser.isLogin()) {
            return
        }
        if (!syncEnabled.get()) {
            return
        }
        if (!SPSaveUId.isAutoCloudSync) {
            return
        }
        if (cloudFullFlag.get()) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            return
        }
        syncScope?.launch {
            PendingUploadCheckAction()()
        }
    }

    /**
     * 获取书籍状态流（不存在则创建）。
     */
    fun getBookStateFlow(bookId: String): MutableStateFlow<FileSyncBase> {
        return synchronized(bookStates) {
            // A book seen for the first time gets an Idle flow, so callers can collect its state
            // before any sync has touched it.
            bookStates.getOrPut(bookId) { MutableStateFlow(IdleState(bookId = bookId)) }
        }
    }

    /**
     * 获取书籍当前状态与失败原因。
     */
    fun getBookSnapshot(bookId: String): Pair<FileSyncBase?, String?> {
        // The state is null for a book never seen; the reason exists only after a download failure
        // that has not yet been cleared.
        val state = synchronized(bookStates) { bookStates[bookId]?.value }
        val reason = synchronized(errorMessages) { errorMessages[bookId] }
        return state to reason
    }

    private fun applyState(state: FileSyncBase) {
        // Only download states touch errorMessages: a failure stores its reason, Downloading or
        // DownloadSuccess clears it, and upload or cloud-full states leave it as it is.
        when (state) {
            is DownloadFailedState -> {
                val reason = state.reason
                // A null or blank reason such as "  " is stored as 下载失败.
                val value = if (reason.isNullOrBlank()) "下载失败" else reason
                synchronized(errorMessages) {
                    errorMessages[state.bookId] = value
                }
            }
            is DownloadingState -> {
                synchronized(errorMessages) { errorMessages.remove(state.bookId) }
            }
            is DownloadSuccessState -> {
                synchronized(errorMessages) {
                    errorMessages.remove(state.bookId)
                }
            }
            else -> Unit
        }
    }

    /**
     * 手动同步单本书籍。
     */
    fun syncBook(bookId: String) {
        if (!syncEnabled.get()) {
            return
        }
        syncScope?.launch {
            downloadBook(bookId, true)
        }
    }

    /**
     * Sets a book's download state (FileTaskFunction starts it over at progress 0).
     */
    @JvmStatic
    fun setDownloadingState(bookId: String, state: DownloadingState) = updateState(bookId, state)

    /**
     * Downloads a book's file when the book is in the cloud and its file is not here (uploadBook
     * checks that).
     */
    @JvmStatic
    fun checkSyncDownload(bookId: String) {
        syncScope?.launch {
            // Nothing happens if bookRepo has no such book; an ineligible book gets
            // DownloadFailedState from uploadBook.
            bookRepo.findBook(bookId)?.let { uploadBook(it) }
        }
    }

    /**
     * 消除云空间不足后的状态标记。
     */
    fun clearCloudFull() {
        // The flag is cleared first, then only flows still in CloudFullState go to Idle; tasks
        // dropped while it was set are not queued again.
        cloudFullFlag.set(false)
        synchronized(bookStates) {
            bookStates.forEach { (id, flow) ->
                if (flow.value is CloudFullState) {
                    flow.tryEmit(IdleState(bookId = id))
                }
            }
        }
    }

    /**
     * 队列 flush 调度，避免并发重复触发。
     */
    internal fun scheduleFlush() {
        // Only the caller that turns false into true launches a drain; others return, since the
        // pending drain will poll their task from the queue.
        if (!flushScheduled.compareAndSet(false, true)) {
            return
        }
        syncScope?.launch {
            try {

                if (NetworkUtils.isConnected()) {

                    drainQueue()
                }
            } finally {
                // Reset in finally so a failed drain cannot block future flushes; then a task
                // offered after drainQueue's last poll gets its own drain.
                flushScheduled.set(false)
                if (taskQueue.isNotEmpty() && NetworkUtils.isConnected()) {
                    scheduleFlush()
                }
            }
        }
    }

    /**
     * 更新状态并写入错误信息缓存。
     */
    internal fun updateState(bookId: String, state: FileSyncBase) {
        // applyState runs first; a new book's flow is created with this state, and setting the
        // same value again emits nothing extra.
        applyState(state)
        val flow = synchronized(bookStates) {
            bookStates.getOrPut(bookId) { MutableStateFlow(state) }
        }
        // StateFlow conflates values, so a collector may miss states that are replaced in quick
        // succession.
        flow.value = state
    }

    /**
     * 上报上传失败并同步状态与事件。
     */
    suspend fun reportFailure(bookId: String, message: String) {
        // The Failed event goes out only after publishState's one-second hold.
        publishState(bookId, UploadFailedState(bookId = bookId, reason = message))
        eventFlow.tryEmit(SyncEvent.Failed(SyncTarget.FILE, bookId, reason = message))
    }

    /**
     * 构建上传限制提示消息。
     */
    internal fun buildLimitMessage(): String? {
        val globalConfig = SPSaveUId.globalConfig
        val uploadLimitBytes = globalConfig.obtUploadLimitBytes()
        // A limit of zero or less yields no message, so the caller shows no dialog.
        if (uploadLimitBytes <= 0){
            return null
        }
        val limitText = when {
            uploadLimitBytes <= 0 -> "0M"
            // The size picks the unit: below 1 GiB the bytes are divided by 1,048,576, so
            // 52,428,800 bytes gives 50 with "MB"; below 1 TiB they are divided by 1,073,741,824
            // for "GB".
            uploadLimitBytes < 1_073_741_824L -> "${U6.b((uploadLimitBytes * 1.0 / 1_048_576.0))}MB"
            uploadLimitBytes < 1_099_511_627_776L -> "${U6.b((uploadLimitBytes * 1.0 / 1_073_741_824.0))}GB"
            else -> "${U6.b((uploadLimitBytes * 1.0 / 1_099_511_627_776.0))}TB"
        }
        return "上传失败，请上传小于${limitText}的文件"
    }

    /**
     * 统一状态发射并短暂停留后回到 Idle。
     */
    internal suspend fun publishState(bookId: String, state: FileSyncBase) {
        val flow = getBookStateFlow(bookId)
        applyState(state)
        // The state shows for about one second before Idle replaces it, and the calling coroutine
        // waits for that second.
        flow.emit(state)
        delay(1_000)
        // A state set by another caller during the delay is overwritten by this Idle.
        flow.emit(IdleState(bookId = bookId))
    }

    suspend fun prepareDownload(entity: BookEntity) {
        val resourceId = entity.resourceId

        // A null or empty resourceId fails with no Failed event, unlike the empty-URL case below.
        if (resourceId.isNullOrEmpty()) {
            publishState(
                entity.id,
                DownloadFailedState(bookId = entity.id, reason = "resourceId为空")
            )
            return
        }
        // The stored URL is used with its scheme stripped; only an empty result triggers a server
        // lookup, which also gives the extension.
        var remoteUrl = BookSyncUtils.stripUrlScheme(entity.remoteUrl)
        var extension: String? = null
        if (remoteUrl.isEmpty()) {
            val resource = fetchResource(resourceId)
            // Stops if the coroutine was cancelled during the lookup, before any database write or
            // queueing.
            coroutineContext.ensureActive()
            extension = resource.extension
            remoteUrl = BookSyncUtils.joinUrl(resource.domainUrl, resource.link)
        }
        if (remoteUrl.isEmpty()) {
            val message = "remoteUrl为空"
            publishState(entity.id, DownloadFailedState(bookId = entity.id, reason = message))
            eventFlow.tryEmit(SyncEvent.Failed(SyncTarget.FILE, entity.id, reason = message))
            return
        }
        // Compared with the raw stored value, so a stored URL with a scheme is rewritten without
        // it.
        if (remoteUrl != entity.remoteUrl) {
            BookRepository.bookDao().updateRemoteUrlById(entity.id, remoteUrl)
        }
        // The first source that yields an extension wins: bookExt, then the server's extension,
        // then the URL's; if none does, it is empty.
        val ext = BookSyncUtils.extractExtension(entity.bookExt)
            ?: BookSyncUtils.extractExtension(extension)
            ?: BookSyncUtils.extractExtension(FileUtils2.getExtension(remoteUrl))
            ?: ""
        val bookPath = entity.bookPath
        // An existing bookPath is reused; otherwise book id "42" with ext "epub" gives
        // "<getSkinDir>/42.epub", or "<getSkinDir>/42" with no extension.
        val targetPath = if (!bookPath.isNullOrEmpty()) {
            bookPath
        } else {
            val baseDir = StoragePaths.getSkinDir()
            val fileExt = BookSyncUtils.extractExtension(ext)

            if (fileExt.isNullOrEmpty()) {
                "$baseDir/${entity.id}"
            } else {
                "$baseDir/${entity.id}.$fileExt"
            }
        }
        // A final cancellation check, so a cancelled job queues nothing with DownloadHub.
        coroutineContext.ensureActive()
        DownloadHub.enqueue(
            type = 1,
            bizId = entity.id,
            url = remoteUrl,
            path = targetPath
        )
    }

    /**
     * onNext resumes with the value, onError with the error, and completion without a value with
     * NoSuchElementException; cancelling the coroutine disposes the subscription.
     */
    private suspend fun fetchResource(resourceId: String): ResourceModel =
        suspendCancellableCoroutine { cont ->
            val disposable = SerialDisposable()
            // Registered before subscribing; a SerialDisposable already disposed also disposes
            // whatever set() gives it later.
            cont.invokeOnCancellation { disposable.dispose() }
            disposable.set(
                ResourceApi.obtainBookResourceById(resourceId)
                    .subscribe(
                        { cont.resume(it) },
                        { cont.resumeWithException(it) },
                        {
                            // 未收到数据即完成
                            if (cont.isActive) {
                                cont.resumeWithException(NoSuchElementException())
                            }
                        }
                    )
            )
        }
}
