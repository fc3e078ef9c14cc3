/*
 * Keeps one DownloadWorker per URL in a process-wide concurrent map, so repeated requests for the
 * same URL get the existing worker instead of a second one. The other functions gate work behind
 * storage permission checks, read task download records from the database, and look up or pause
 * workers by URL.
 */
package com.galletia.zsread.data.download

import android.annotation.SuppressLint
import android.os.Build
import app.permission.PermissionUtils
import app.dialog2.ActivityContext
import app.database.schema.AppDatabaseHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.jvmName

object DownloadTasks {
    private val downloadMap = ConcurrentHashMap<String, DownloadWorker>()

    /** The storage permission's answer (app.user.input.ResultCallbackAdapter index 4): true goes on, a denial shows the hint. */
    fun invokeHandlePermissionResult(callback: (Any?) -> Unit, hasPermission: Boolean) {
        if (hasPermission) callback(true) else ToastHelper.showToast("获取文件访问权限失败, 请设置后重试")
    }

    @SuppressLint("CheckResult")
    fun authPermission(activity: ActivityContext?, runPermission: (Boolean) -> Unit) {
        if (activity != null) {
            val onResult = { hasPermission: Boolean ->
                if (hasPermission) {
                    runPermission.invoke(true)
                } else {
                    ToastHelper.showToast("获取文件访问权限失败, 请设置后重试")
                }
            }
            // The result is observed on the main thread, so the toast and runPermission run on the
            // UI thread. runPermission is only ever called with true, and a denial only shows the
            // toast.
            val o = PermissionUtils.requestReadStoragePermissions(activity)
                .observeOn(AndroidSchedulers.mainThread()
            )
            o.subscribe { onResult(it as Boolean) }
            return
        }
        // Without an activity nothing can be requested, so only the current grants are checked
        val grantedAll = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and above, every permission in the media image and video list must be
            // granted; below that, READ_EXTERNAL_STORAGE alone decides.
            hasStoragePermission(PermissionUtils.MEDIA_IMAGE_VIDEO_PERMISSIONS as List<String>)
        } else {
            PermissionUtils.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")
        }
        if (grantedAll) {
            runPermission.invoke(true)
        } else {
            ToastHelper.showToast("获取文件访问权限失败, 请设置后重试")
        }
    }

    private fun postDownload(
        tag: String,
        url: String,
        type: Int,
        isShowTask: Boolean,
        customFileDir: String? = null,
        customFileName: String? = null,
        originFileName: String? = null
    ): DownloadWorker {
        // Fast path without the lock: an existing worker is re-posted on the bus channel named
        // after DownloadWorker and returned. A newly created worker is not posted here.
        downloadMap[url]?.let { worker ->
            LiveEventBus.get<Any>(DownloadWorker::class.jvmName).post(worker)
            return worker
        }
        // The map is checked again inside the lock, so two threads racing on the same URL end up
        // sharing one worker.
        return synchronized(DownloadTasks::class.java) {
            val options = DownloadOptions()
            options.tag = tag
            options.downloadUrl = url
            options.downloadType = type
            options.isShowTask = isShowTask
            options.customFileDir = customFileDir
            options.customFileName = customFileName
            options.originFileName = originFileName
            var worker = downloadMap[url]
            if (worker == null) {
                // createWorker throws for an empty URL, so an empty key never enters the map.
                worker = options.createWorker()
                downloadMap[url] = worker
            }
            worker
        }
    }

    fun download(url: String, type: Int, customFileDir: String? = null, customFileName: String? = null, originFileName: String? = null): DownloadWorker {
        // The URL doubles as the tag, and no task is shown.
        return postDownload(url, url, type, false, customFileDir, customFileName, originFileName)
    }

    fun downloadAndInsertTask(url: String, type: Int,  customFileName: String? = null, originFileName: String? = null): DownloadWorker {
        // No custom directory is passed here, so customFileDir stays null. isShowTask is true.
        return postDownload(url, url, type, true, customFileName = customFileName, originFileName = originFileName)
    }

    fun findDownloadRecordList(): List<DownloadRecordEntity> {
        // Keeps only records whose task flag is set.
        return AppDatabaseHolder.getDatabase().downloadRecordDao.list().filter { it.task }.toList()
    }

    fun getDownload(url: String): DownloadWorker? {
        return downloadMap[url]
    }

    fun pauseDownload(url: String) {
        // An unknown URL does nothing.
        downloadMap[url]?.pause()
    }

    private fun hasStoragePermission(permissions: List<String>): Boolean {
        for (permission in permissions) {
            if (!PermissionUtils.isPermissionGranted(permission)) {
                return false
            }
        }
        return true
    }
}
