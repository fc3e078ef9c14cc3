/*
 * Runs the app's start-up work and switches the two syncs on and off. initAgreementConfig runs
 * once per process: it initialises MMKV and then launches initConfig on a long-lived IO scope.
 * asyncInitConfig prepares skins, HTML config and the database, and removes stale listening cache
 * files. preload starts both syncs for a logged-in user. Data sync is a job in that scope plus a
 * unique periodic WorkManager task. Cloud sync gives FileSyncManager new scopes under one
 * SupervisorJob, registers two event-bus observers and schedules its own task. Each stop method
 * undoes the steps of its start.
 */
package com.galletia.zsread.config

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.database.schema.AppDatabaseHolder
import app.ui2.MainHandlerUtils
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.event.bean.BookChangedEvent
import com.galletia.zsread.event.bean.CloudSettingChangedEvent
import com.galletia.zsread.sync.data.DataSyncWorker
import com.galletia.zsread.sync.data.DirtyObserverCoroutine
import com.galletia.zsread.sync.data.PeriodicSyncCoroutine
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.sync.file.FileSyncWorker
import com.galletia.zsread.sync.file.pollingLoop
import com.galletia.zsread.sync.file.watchDownloadEvents
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import cn.feng.skin.manager.loader.SkinManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * APP启动器：
 * 1、同意协议后才初始化的配置（MMKV、皮肤、阅读配置、数据库）
 * 2、进入首页时的主题预加载
 * 3、登录后开启、退出登录时停止数据同步与云文件同步
 * 4、过期的听书缓存文件清理
 */
object ZSReadStarter {

    /** 数据同步与云文件同步的轮询间隔 */
    private val SYNC_INTERVAL = TimeUnit.MINUTES.toMillis(5)

    /** 听书缓存文件的保留时长 */
    private val TTS_FILE_EXPIRE = TimeUnit.DAYS.toMillis(7)

    /**
     * Unique work names: scheduling reuses them under KEEP, and the stop methods cancel by them.
     */
    private const val DATA_SYNC_WORK = "zsread_data_sync"
    private const val CLOUD_SYNC_WORK = "zsread_cloud_sync"

    /**
     * With SupervisorJob, one failing child does not cancel the other sync coroutines in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val agreementInit = AtomicBoolean(false)
    private val bookChangedObserver = BookChangedObserver()
    /** 云同步设置变化（如开启云同步）时立即同步，在开关的点击处理完之后（需先同意免责声明时，勾选会在同一次点击中撤回） */
    private val cloudSettingObserver = Observer<Any> { MainHandlerUtils.postToMainThread { FileSyncManager.startAutoSync() } }
    private var dataSyncJob: Job? = null

    /** 初始化阅读光标的波形曲线 */
    fun initWavePath() {
        buildWavePath()
    }

    /**
     * 用户同意协议后才能做的初始化，每个进程只做一次：同意时由启动页调用，之后每次启动由 Application 调用。
     */
    fun initAgreementConfig(context: Context) {
        // Set once and never reset, so a second call from the splash page or the Application
        // returns at once.
        if (!agreementInit.compareAndSet(false, true)) return
        val app = context.applicationContext
        // MMKV is ready when this method returns; the rest runs in the background.
        MMKV.initialize(app)
        scope.launch { initConfig(app) }
    }

    /**
     * 后台初始化：阅读配置、数据库、皮肤包版本检查与加载、过期听书缓存清理。
     */
    suspend fun asyncInitConfig(context: Context) {
        // SkinManager is set up first because the checkSkinVersions callback ends in
        // ThemeSkinManager.applySkin, which calls SkinManager.load.
        SkinManager.getInstance().init(context)
        initHtmlConfig()
        AppDatabaseHolder.getDatabase()
        checkSkinVersions { ThemeSkinManager.onSetChanged(HashSet(it)) }
        // The listening code writes its audio folders deep under cacheDir/tts_cache (TtsAudioCache.cacheFileFor).
        val expired = FileAgeFilter(System.currentTimeMillis() - TTS_FILE_EXPIRE)
        File(context.cacheDir, "tts_cache").walk().filter { expired.accept(it) }.forEach { it.delete() }
    }

    /** 进入首页：预加载主题，已登录时开启同步 */
    fun preload() {
        preloadThemes()
        if (SPUser.isLogin()) {
            startDataSync()
            startCloudSync()
        }
    }

    /** 开启数据同步：本地变更监听、定时拉取，以及后台的 DataSyncWorker */
    fun startDataSync() {
        // The lock and the isActive check stop two callers from launching two jobs; a cancelled
        // job can be replaced.
        synchronized(this) {
            if (dataSyncJob?.isActive == true) return
            dataSyncJob = scope.launch {
                // Both loops are children of dataSyncJob, so cancelling it stops both.
                launch { DirtyObserverCoroutine.run() }
                PeriodicSyncCoroutine.run(this, SYNC_INTERVAL)
            }
        }
        // With KEEP, a call while the task is already enqueued leaves the existing task as it is.
        schedule(DATA_SYNC_WORK, DataSyncWorker::class.java)
    }

    fun stopDataSync() {
        synchronized(this) {
            dataSyncJob?.cancel()
            dataSyncJob = null
        }
        WorkManager.getInstance(ZSConfig.getContext()).cancelUniqueWork(DATA_SYNC_WORK)
    }

    /** 开启云文件同步：下载事件监听、定时自动同步、书籍变更时同步，以及后台的 FileSyncWorker */
    fun startCloudSync() {
        // The flag makes start and stop alternate: a second start, or a stop while not running,
        // does nothing.
        if (!FileSyncManager.syncEnabled.compareAndSet(false, true)) return
        FileSyncManager.runningState.value = true
        // A single job backs both FileSyncManager scopes, so cancelling syncJob in stopCloudSync
        // ends the Default work and the IO work together.
        val job = SupervisorJob()
        val syncScope = CoroutineScope(job + Dispatchers.Default)
        FileSyncManager.syncJob = job
        FileSyncManager.ioScope = CoroutineScope(job + Dispatchers.IO)
        FileSyncManager.syncScope = syncScope
        syncScope.launch { FileSyncManager.watchDownloadEvents() }
        syncScope.launch { FileSyncManager.pollingLoop(SYNC_INTERVAL) }
        // observeForever has no lifecycle owner, so stopCloudSync must remove the same observer
        // instances.
        LiveEventBus.get<Any>(BookChangedEvent::class.java.name).observeForever(bookChangedObserver)
        LiveEventBus.get<Any>(CloudSettingChangedEvent::class.java.name).observeForever(cloudSettingObserver)
        schedule(CLOUD_SYNC_WORK, FileSyncWorker::class.java)
    }

    fun stopCloudSync() {
        if (!FileSyncManager.syncEnabled.compareAndSet(true, false)) return
        FileSyncManager.runningState.value = false
        FileSyncManager.syncJob?.cancel()
        FileSyncManager.syncJob = null
        FileSyncManager.syncScope = null
        FileSyncManager.ioScope = null
        LiveEventBus.get<Any>(BookChangedEvent::class.java.name).removeObserver(bookChangedObserver)
        LiveEventBus.get<Any>(CloudSettingChangedEvent::class.java.name).removeObserver(cloudSettingObserver)
        WorkManager.getInstance(ZSConfig.getContext()).cancelUniqueWork(CLOUD_SYNC_WORK)
    }

    /** 书籍变更（如同步拉取到新书）后触发云文件自动同步 */
    @JvmStatic
    fun onBookChanged(event: BookChangedEvent?) {
        FileSyncManager.startAutoSync()
    }

    @JvmStatic
    fun isTtsFileExpired(file: File, cutoffTime: Long): Boolean {
        // Directories give false; a file with lastModified 100 and a cutoff of 200 gives true.
        return file.isFile && file.lastModified() < cutoffTime
    }

    private fun schedule(name: String, worker: Class<out ListenableWorker>) {
        // WorkManager runs periodic work at intervals of 15 minutes or more, and here only while a
        // network is connected.
        val request = PeriodicWorkRequest.Builder(worker, 15, TimeUnit.MINUTES)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(ZSConfig.getContext())
            .enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
