/*
 * Takes over once a book download finishes. It clears the activity's download flag once no blob
 * downloads remain. It then checks the file and, if the file passes, resolves and records it on a
 * background coroutine. Otherwise it shows a failure toast.
 */
package com.galletia.zsread.modules.browser

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.modules.browser.helper.BlobDownloadJsInterface
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class BookLoader(@JvmField val activity: BrowserActivity) {

    fun loadBook(bookPath: String) {
        val downloadEmpty = BlobDownloadJsInterface.tasks.isEmpty()
        // compareAndSet makes the visibility task run only once per true-to-false change, and only
        // when BlobDownloadJsInterface has no tasks left.
        if (downloadEmpty && activity.hasDownload.compareAndSet(true, false)) {
            activity.runOnUiThread(DownloadVisibilityTask(activity, 1))
        }
        // The checks short-circuit from left to right, so an empty path never reaches the file
        // system. A file of exactly 100 bytes is rejected, the same as a missing one.
        if (bookPath.isNotEmpty() && FileUtils.isFileExists(bookPath) && File(bookPath).length() > 100) { // 必须大于100字节
            // This starts on IO, and bookLoadCoroutine itself switches to Main for saveRecords.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                bookLoadCoroutine(activity, bookPath)
            }
        } else {
            ToastHelper.showToast("文件下载失败") // File download failed
        }
    }

}
