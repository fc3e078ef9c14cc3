/*
 * Runs one file download described by a DownloadOptions and tracks its state, progress and save
 * path. start and pause drive it asynchronously, and startSync blocks until it ends.
 * DownloadHelper reports through downloadListener, whose callbacks update currentInfo, the sizes,
 * progressDone and downloadState, then post the worker on LiveEventBus under this class's name. On
 * completion the file may be converted to EPUB or renamed on an IO scheduler. onRequestCompleted
 * then marks it done, updates its DownloadRecordEntity row through saveDownloadRecords, and may
 * import the book and show a toast. The target path is fixed once in init, before any download
 * starts.
 */
package com.galletia.zsread.data.download

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.Keep
import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import app.ui2.MainHandlerUtils
import model.DownloadTask
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.event.bean.BookImportEvent
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.utils.AtomicDouble
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
data class DownloadWorker(val options: DownloadOptions) {

    /**
     * onStart sets this, and settingBookError or a forced start clears it; start resumes this task
     * when it is present, and pause does nothing while it is null.
     */
    @Volatile
    var currentInfo: DownloadTask? = null
    /**
     * Holds the unique path chosen in init until completion replaces it with the path
     * DownloadHelper reports.
     */
    var downloadFile = ""
    /**
     * Copied from the task on each onProgress; progressDesc and progressValue divide currentSize
     * by this.
     */
    var totalSize = 0L
    var currentSize = 0L

    /**
     * Cached by saveDownloadRecords; once set, later saves reuse it instead of querying the
     * database again.
     */
    @Volatile
    var downloadRecord: DownloadRecordEntity? = null

    @Volatile
    var progressDone = AtomicDouble()
    /**
     * Holds one of the DOWNLOAD_* constants; start launches a new download only by moving it from
     * DOWNLOAD_NONE or DOWNLOAD_FAIL to DOWNLOAD_DOWN.
     */
    var downloadState: AtomicInteger = AtomicInteger(DOWNLOAD_NONE)
    /**
     * Time of the last pause, compared against in onProgress.
     */
    private var pauseTime = 0L

    /**
     * Written only by settingBookError, as the task's error code plus the exception message.
     */
    var errorMsg = ""
        private set

    /** The key that listeners match a download by: its address. */
    @get:JvmName("downloadKeyValue") val downloadKey: String get() = options.downloadUrl

    private val downloadListener = object : DownloadHelper.OnDownloadCallback {
        override fun onStart(info: DownloadTask) {
            printLog("onStart. tag = ${info.taskId}")
            currentInfo = info
            downloadState.set(DOWNLOAD_DOWN)
            LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this@DownloadWorker)
        }

        override fun onProgress(info: DownloadTask) {
            printLog("onProgress. ($currentSize, $totalSize), tag = ${info.taskId}")
            totalSize = info.totalSize
            currentSize = info.downloadedSize
            // A size of zero or below gives 0.0 instead of dividing; for example, 512 of 2048
            // bytes gives 0.25.
            if (currentSize > 0 && totalSize > 0) {
                progressDone.setBits(currentSize * 1.0 / totalSize)
            } else {
                progressDone.setBits(0.0)
            }
            // Progress within 800 ms of a pause, on either side of the clock, leaves the state
            // paused, so a late callback does not flip it back. A pause at 10000 followed by
            // progress at 10500 stays paused, while progress at 10900 sets DOWNLOAD_DOWN.
            if (abs(OffsetClock.currentTimeMillis() - pauseTime) > 800) {
                downloadState.set(DOWNLOAD_DOWN)
            }
            LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this@DownloadWorker)
        }

        override fun onPause(info: DownloadTask) {
            printLog("onPause. tag = ${info.taskId}")
            pauseTime = OffsetClock.currentTimeMillis()
            downloadState.set(DOWNLOAD_PAUSE)
            LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this@DownloadWorker)
        }

        // Only the path is stored here; the state becomes done later in onRequestCompleted,
        // possibly after conversion on another thread.
        override fun onCompleted(info: DownloadTask) {
            printLog("onCompleted. tag = ${info.taskId}, file = ${info.path}")
            downloadFile = info.path
            requestCompleted(downloadFile)
        }

        override fun onError(info: DownloadTask, e: Exception) {
            settingBookError(info = info, ex = e)
        }
    }

    /**
     * Splits the chosen name into base and extension so BookFileHelper.createUniqueFile can pick a
     * path in the save directory; obtainSaveFileName is called again later for the record and the
     * helper.
     */
    init {
        val saveDir = obtainSaveFileDir()
        val saveFileName = obtainSaveFileName()
        val saveFileName2 = FileUtils.getFileNameNoExtension(saveFileName)
        val saveFileExtension = FileUtils.getFileExtension(saveFileName)
        val saveFile = BookFileHelper.createUniqueFile(saveDir, saveFileName2, saveFileExtension)
        downloadFile = saveFile.absolutePath

    }

    /**
     * A custom directory wins; otherwise downloadType selects a StoragePaths location, and unknown
     * types fall back to the cache directory.
     */
    private fun obtainSaveFileDir(): String {
        return if (options.customFileDir != null) {
            options.customFileDir!!
        } else {
            when (options.downloadType) {
                TYPE_CACHE -> StoragePaths.cacheDirLazy.value
                TYPE_SHARE -> StoragePaths.tempDirLazy.value
                TYPE_BOOKS -> StoragePaths.rootPath.value
                TYPE_THEME -> StoragePaths.exportDirLazy.value
                else -> StoragePaths.cacheDirLazy.value
            }
        }
    }

    /**
     * A custom name wins; otherwise the name comes from the URL and the origin name, with null
     * passed on as an empty string.
     */
    private fun obtainSaveFileName(): String {
        return if (options.customFileName != null) {
            options.customFileName!!
        } else {
            BookConvertHelper.obtainFileName(options.downloadUrl, options.originFileName ?: "")
        }
    }

    /**
     * Clearing currentInfo makes the next start take the fresh-download branch, and DOWNLOAD_FAIL
     * is one of the two states from which that branch may begin.
     */
    private fun settingBookError(info: DownloadTask, ex: Exception) {
        n0_2.error("", ex)
        currentInfo = null
        errorMsg = "code=${info.errorCode}, ex=${ex.message ?: "null"}"
        downloadState.set(DOWNLOAD_FAIL)
        LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this@DownloadWorker)
    }

    internal fun printLog(log: String) {
        n0_2.debug(log, TAG)
    }

    @SuppressLint("CheckResult")
    internal fun requestCompleted(filePath: String) {
        // Convertible files finish at once; Kindle files go through EPUB conversion and other
        // files through name resolution, both on IO, with the result delivered on the main thread.
        if (FileUtils2.isConvertibleFile(filePath)) {
            onRequestCompleted(filePath)
        } else if (FileUtils2.isKindleFile(filePath)) {
            request2EpubFile(filePath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s: String -> onRequestCompleted(s) }) { e: Throwable -> onBookParseError(e) }
        } else {
            requestRenameFile(filePath)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s: String -> onRequestCompleted(s) }) { throwable: Throwable -> onRenameError(throwable) }
        }
    }

    /**
     * Progress and state are set before the record is written, so a new record built here stores
     * done as true.
     */
    internal fun onRequestCompleted(filePath: String) {
        progressDone.setBits(1.0)
        downloadState.set(DOWNLOAD_DONE)
        saveDownloadRecords { entity ->
            entity.done = true
            entity.path = filePath
            entity.updateTime = OffsetClock.currentTimeMillis()
            // A stored name ending in .temp is replaced by the final file's name.
            if (entity.originName.endsWith(".temp")) {
                entity.originName = FileUtils.getFileName(filePath)
            }
        }
        // Auto import applies only to paths ending in .epub, .txt, .pdf or .umd, in any letter
        // case, and runs on IO, posting BookImportEvent on the main thread afterwards.
        if (options.isAutoImport &&
                (filePath.endsWith(".epub", true) || filePath.endsWith(".txt", true) || filePath.endsWith(".pdf", true) || filePath.endsWith(".umd", true))
        ) {
            // The outer catch handles a failure to launch; errors thrown inside the coroutine are
            // caught within it.
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        BookManager.saveImportedBook(Uri.fromFile(File(filePath)), true)
                        withContext(Dispatchers.Main) {
                            LiveEventBus.get<Any>(BookImportEvent::class.java.name).post(BookImportEvent())
                        }
                    } catch (e: Exception) {
                        n0_2.error("", e)
                    }
                }
            } catch (e: Throwable) {
                // Failing to start the import is ignored
            }
        }
        // downloadRecord is only ever set by saveDownloadRecords, which returns early unless
        // isShowTask holds, so this checks both conditions the record depends on.
        if (options.isShowTask) {
            val record = downloadRecord
            if (record != null) {
                MainHandlerUtils.postToMainThread {
                    ToastHelper.showCustomToast(record.name)
                }
            }
        }
        // Posted last, so listeners see the done state and the updated record.
        LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this)
    }

    private fun onBookParseError(e: Throwable) {
        n0_2.error("", e)
        ToastHelper.showToast("书籍解析失败")
    }

    private fun onRenameError(e: Throwable) {
        n0_2.error("", e)
        ToastHelper.showToast("书籍解析失败")
    }

    /**
     * onErrorReturn turns a failed conversion into the original path, so the stream emits a path
     * rather than an error.
     */
    private fun request2EpubFile(filePath: String): Observable<String> {
        return Observable.just(filePath)
                .observeOn(Schedulers.io())
                .map { s: String -> transformToEpub(filePath = filePath, bookPath = s) }
                .onErrorReturn { e: Throwable -> keepFilePathOnError(filePath = filePath, e = e) }
    }

    /**
     * Keeps the original path unless BookConvertHelper reports an EPUB was produced.
     */
    private fun transformToEpub(filePath: String, bookPath: String): String {
        val (isEpub, epubPath) = BookConvertHelper.transformEpub(bookPath, false)
        return if (isEpub) epubPath else filePath
    }

    private fun keepFilePathOnError(filePath: String, e: Throwable): String {
        n0_2.error("", e)
        return filePath
    }

    /**
     * Same shape as request2EpubFile: name resolution runs on IO, and a failure yields the
     * unchanged path.
     */
    private fun requestRenameFile(filePath: String): Observable<String> {
        return Observable.just(filePath)
                .observeOn(Schedulers.io())
                .map { s: String -> resolveRealFileName(s) }
                .onErrorReturn { e: Throwable -> keepFileNameOnError(filePath = filePath, e = e) }
    }

    /**
     * Chooses the same three routes as requestCompleted, but waits on the calling thread for the
     * converted or renamed path.
     */
    private fun completedPathBlocking(filePath: String): String {
        return if (FileUtils2.isConvertibleFile(filePath)) filePath
        else if (FileUtils2.isKindleFile(filePath)) request2EpubFile(filePath).blockingFirst()
        else requestRenameFile(filePath).blockingFirst()
    }

    private fun resolveRealFileName(bookPath: String): String {
        return BookConvertHelper.tryResolveRealFileName(bookPath, false)
    }

    private fun keepFileNameOnError(filePath: String, e: Throwable): String {
        n0_2.error("", e)
        return filePath
    }

    /**
     * Does nothing unless isShowTask holds. Otherwise it finds or creates this download's record,
     * applies runParams to it and writes the row back.
     */
    private fun saveDownloadRecords(runParams: (DownloadRecordEntity) -> Unit) {
        if (!options.isShowTask) return
        var entity = downloadRecord
        if (entity == null) {
            // Locking on the class keeps concurrent workers from reading the same list and
            // inserting rows at the same time.
            entity = synchronized(DownloadWorker::class.java) {
                var fileName = obtainSaveFileName()
                val url = options.downloadUrl
                val database = AppDatabaseHolder.getDatabase()
                // Only the newest record is considered: if its url differs, a new row is inserted,
                // so a repeated download of the same URL reuses that row only while it is still
                // the last one.
                var record = database.downloadRecordDao.list().lastOrNull()
                if (record?.url != url) record = null
                if (record == null) {
                    val recordId = DeviceIdUtils.generateId()
                    record = DownloadRecordEntity(
                            recordId, url, fileName,
                            options.originFileName ?: fileName,
                            "", downloadFile,
                            options.downloadType, task = options.downloadType == TYPE_BOOKS,
                            done = downloadState.get() == DOWNLOAD_DONE,
                            createTime = OffsetClock.currentTimeMillis(), updateTime = OffsetClock.currentTimeMillis()
                    )
                    // A new record gets its row here; the update below only changes an existing row.
                    database.downloadRecordDao.insert(record)
                }
                downloadRecord = record
                record
            }
        }
        runParams(entity)
        AppDatabaseHolder.getDatabase().downloadRecordDao.update(entity)

    }

    @SuppressLint("CheckResult")
    fun startSync(): DownloadWorker {
        // The caller's thread waits in blockingFirst while the download runs on the IO scheduler.
        Observable.create { emitter: ObservableEmitter<DownloadTask> ->
            DownloadHelper.download(
                    tag = options.tag, url = options.downloadUrl, filePath = downloadFile, fileName = obtainSaveFileName(),
                    callback = object : DownloadHelper.SyncDownloadCallback(downloadListener) {
                        override fun onCompleted(info: DownloadTask) {
                            // Completion runs here, waiting for any conversion or renaming, so
                            // state and record are updated before the caller is released.
                            printLog("onCompleted. tag = ${info.taskId}, file = ${info.path}")
                            downloadFile = info.path
                            // onRequestCompleted runs on the downloading thread here, with the
                            // path already converted or renamed.
                            onRequestCompleted(completedPathBlocking(downloadFile))
                            emitter.onNext(info)
                            emitter.onComplete()
                        }

                        override fun onError(info: DownloadTask, e: Exception) {
                            super.onError(info, e)
                            // After the base handling, the error goes to the emitter, so
                            // blockingFirst in startSync fails with it instead of waiting.
                            emitter.onError(e)
                        }
                    }
            )
        }.subscribeOn(Schedulers.io())
                .blockingFirst()
        return this
    }

    fun getDownloadKey(): String {
        return options.downloadUrl
    }

    /**
     * Has no effect before onStart or after an error, because currentInfo is null then.
     */
    fun pause() {
        currentInfo?.let {
            try {
                DownloadHelper.pause(it)
                pauseTime = OffsetClock.currentTimeMillis()
                downloadState.set(DOWNLOAD_PAUSE)
                LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this@DownloadWorker)
            } catch (e: Throwable) {
                // Failures are ignored
            }
        }
    }

    /**
     * 进度为 [currentSize] / [totalSize]
     */
    fun progressDesc(): String {
        // Truncates toward zero: 999 of 1000 bytes shows 99%, and 512 of 2048 shows 25%.
        return if (totalSize <= 0) "0%" else "${(currentSize * 100f / totalSize).toInt()}%"
    }

    /**
     * 进度为 [currentSize] / [totalSize]
     */
    fun progressValue(): Float {
        return if (totalSize <= 0) 0f else currentSize * 1.0f / totalSize
    }

    fun start() {
        // A forced download drops the current task, so the fresh-download branch below is taken.
        if (options.isForceDownload) currentInfo = null
        val info = currentInfo
        // Resumes only when a task exists and DownloadReuse.resumeCurrent agrees.
        if (info != null && DownloadReuse.resumeCurrent(true, options.isForceDownload)) {
            try {
                DownloadHelper.resume(info)
                downloadState.set(DOWNLOAD_DOWN)
                LiveEventBus.get<Any>(DownloadWorker::class.java.name).post(this@DownloadWorker)
            } catch (e: Throwable) {
                // Failures are ignored
            }
        } else {
            synchronized(Companion.javaClass) {
                // Only one of these compareAndSet calls can succeed; a worker that is downloading,
                // done, or paused without a task does nothing on start.
                if (downloadState.compareAndSet(DOWNLOAD_NONE, DOWNLOAD_DOWN)
                        || downloadState.compareAndSet(DOWNLOAD_FAIL, DOWNLOAD_DOWN)) {
                    DownloadHelper.download(
                            tag = options.tag, url = options.downloadUrl, filePath = downloadFile, fileName = obtainSaveFileName(),
                            callback = downloadListener, force = options.isForceDownload
                    )
                    // The empty block still creates or updates the record right after the download
                    // is handed to DownloadHelper.
                    saveDownloadRecords { }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "DownloadWorker"

        /** The saved record's name shown once its download is done (app.kotlin.LambdaDispatcher kind 9). */
        @JvmStatic
        fun showDownloadedToast(record: DownloadRecordEntity, name: String) = ToastHelper.showCustomToast(record.name)

        const val TYPE_CACHE = 0
        const val TYPE_SHARE = 1
        const val TYPE_BOOKS = 2
        const val TYPE_THEME = 3
        /**
         * State codes start at 1, while the TYPE_* codes above start at 0.
         */
        const val DOWNLOAD_NONE: Int = 1
        const val DOWNLOAD_DOWN = 2
        const val DOWNLOAD_DONE: Int = 3
        const val DOWNLOAD_FAIL = 4
        const val DOWNLOAD_PAUSE = 5
    }
}
