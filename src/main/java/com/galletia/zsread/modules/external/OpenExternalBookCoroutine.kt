/*
 * Opens a file shared from another app. It shows the import overlay, builds an ExternalBookPending
 * from the intent, and resolves its URI to a local file and content hash on the IO dispatcher. A
 * logged-in user gets the import run and its result passed to the activity's importResultHandler.
 * Otherwise the pending book is saved to ExternalBookPendingStore and the login screen opens. Each
 * early exit hides the overlay, finishes the activity and shows a toast.
 */
package com.galletia.zsread.modules.external

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.K6_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.account.LoginHomeActivity
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 外部书籍打开流程：
 * 1. 显示 loading 动画
 * 2. 解析 Intent
 * 3. 在后台解析为本地文件
 * 4. 如果已登录：在后台导入并处理结果
 * 5. 未登录：保存到本地并跳转登录页
 */
suspend fun openExternalBook(activity: ExternalBookOpenActivity, intent: Intent) {
    // Read from the monotonic clock before any work, so later steps can measure how long the
    // overlay has been on screen.
    val startTime = SystemClock.elapsedRealtime()
    activity.showImportOverlay()

    // 等待 loading 动画
    K6_2.a(activity.binding.lavImportAnim)

    // 解析外部文件信息
    val timestamp = System.currentTimeMillis()
    // VIEW uses only the data URI and SEND uses only EXTRA_STREAM, while any other action tries
    // data and then the stream. Text shares and a missing URI both give null.
    val pending: ExternalBookPending? = when (intent.action) {
        Intent.ACTION_VIEW -> intent.data?.let {
            ExternalBookPending(uriString = it.toString(), mimeType = intent.type, displayName = null, savedAtMs = timestamp)
        }
        Intent.ACTION_SEND -> {
            if (intent.type?.startsWith("text/") == true) {
                null // 文本分享，暂不支持
            } else {
                @Suppress("DEPRECATION")
                val stream = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                stream?.let {
                    ExternalBookPending(uriString = it.toString(), mimeType = intent.type, displayName = null, savedAtMs = timestamp)
                }
            }
        }
        else -> (intent.data ?: intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))?.let {
            ExternalBookPending(uriString = it.toString(), mimeType = intent.type, displayName = null, savedAtMs = timestamp)
        }
    }

    if (pending == null) {
        activity.hideImportOverlay()
        activity.finish()
        ToastHelper.showToast("无法获取文件")
        return
    }

    // 将 URI 解析为本地文件
    val (file, contentHash) = withContext(Dispatchers.IO) {
        parseUri(pending)
    } ?: run {
        activity.hideImportOverlay()
        activity.finish()
        ToastHelper.showToast("文件读取失败")
        return
    }

    val filePath = file.absolutePath
    val fileName = file.name
    // Archive detection goes by extension alone and ignores case, so "Book.ZIP" counts as an
    // archive.
    val isArchive = fileName.endsWith(".zip", true) || fileName.endsWith(".rar", true)

    // 更新 pending 信息
    val updatedPending = pending.copy(
        localPath = filePath,
        displayName = fileName,
        contentHash = contentHash,
        isArchive = isArchive
    )

    if (SPUser.isLogin()) {
        // 已登录：直接导入
        val result = withContext(Dispatchers.IO) {
            ExternalBookImporter.importPending(updatedPending, startTime)
        }
        activity.importResultHandler.handleResult(
            result,
            startTime,
        ) { activity.finish() }
    } else {
        // 未登录：保存到本地，至少展示 1200ms 后跳转登录
        ExternalBookPendingStore.pending = updatedPending

        val elapsed = SystemClock.elapsedRealtime() - startTime
        // For example, if 400 ms have passed since startTime, remaining is 800 and the coroutine
        // waits that long. Once 1200 ms or more have passed, it goes on at once.
        val remaining = 1200L - elapsed
        if (remaining > 0) delay(remaining)

        activity.hideImportOverlay()
        val intent = Intent(activity, LoginHomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the task first, so the login screen starts
        // alone rather than on top of earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }
}
