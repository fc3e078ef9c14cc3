/*
 * Exports one book on the IO dispatcher, then, back on the caller's dispatcher, triggers a media
 * scan and a path toast on success or logs and toasts on failure, and finally hides the activity's
 * loading overlay.
 */
package com.galletia.zsread.modules.book.helper

import android.media.MediaScannerConnection
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 书籍保存任务。
 *
 * 负责执行"保存书籍到本地文件夹"的完整流程：
 * 1. 在 IO 线程上调用 [BookFileExportTask] 导出文件；
 * 2. 通过 MediaScannerConnection 通知媒体扫描器扫描导出的文件；
 * 3. 提示保存路径，出错时提示保存失败；
 * 4. 最终关闭加载遮罩。
 *
 * 注意事项
 * - 媒体扫描调用本身的异常被忽略，不影响保存结果提示
 */
class BookSaveTask(
    /** 需要关闭加载遮罩的宿主 Activity */
    private val activity: BaseActivity<*>,
    /** 待导出的书籍实体 */
    private val book: BookEntity,
) {

    /**
     * 在 IO 线程导出文件，成功时通知媒体扫描并提示保存路径（3500ms），
     * 失败时记录异常并提示"保存失败"，最后关闭遮罩。
     */
    suspend fun run() {
        // The Result is returned rather than thrown, so both branches below and the overlay
        // dismissal run whichever way the export ends.
        val fileResult = withContext(Dispatchers.IO) {
            BookFileExportTask(book).run()
        }
        // The value is a non-null File, so exactly one of this branch and the failure branch runs.
        fileResult.getOrNull()?.let { file ->
            runCatching {
                val context = ZSConfig.getContext()
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, MediaScanListener())
            }
            ToastHelper.showToastDuration(3500L, "已保存至: " + file.absolutePath)
        }
        fileResult.exceptionOrNull()?.let { ex ->
            n0_2.error("", ex)
            ToastHelper.showToast("保存失败")
        }
        activity.hideLoadingAlert()
    }
}
