/*
 * Extracts a RAR archive from the model's path into its unzip directory. It then returns to the
 * main thread, hides the fragment's loading alert, and either runs the callback on success or
 * shows a failure toast.
 */
package com.galletia.zsread.modules.imports

import com.blankj.utilcode.util.FileUtils
import com.github.awxkee.unrar.RarFile
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.utils.NoOpUnrarCallback
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * RAR 解压缩任务
 */
class RarExtractJob(
    private val model: MediaModel,
    private val fragment: FileSelectFragment,
    private val block: () -> Unit
) {

    suspend fun run() {
        // Any exception from opening, extracting or listing is caught here, so exactly one of the
        // success or failure branches below runs.
        val extractResult = runCatching {
            val rarPath = this.model.path
            val outputDir = this.model.unzipDir

            // 执行解压缩
            val rarFile = RarFile(rarPath)
            rarFile.extractAll(outputDir, NoOpUnrarCallback())

            // 列出解压后的文件
            FileUtils.listFilesInDir(outputDir)
        }

        extractResult.onSuccess {
            // 成功解压后在主线程回调
            withContext(Dispatchers.Main) {
                fragment.hideLoadingAlert()
                block()
            }
        }
        extractResult.onFailure { e ->
            // 处理异常
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                fragment.hideLoadingAlert()
                ToastHelper.showToast("解压失败")
            }
        }
    }
}
