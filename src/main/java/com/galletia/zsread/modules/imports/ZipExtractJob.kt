/*
 * Extracts a ZIP archive into the model's unzip directory, decoding entry names as GBK first and
 * retrying with UTF-8 if that leaves nothing. It then hides the fragment's loading alert on the
 * main thread and either runs the callback or shows a failure toast.
 */
package com.galletia.zsread.modules.imports

import cn.hutool.core.util.ZipUtil
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.utils.ToastHelper
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ZIP 解压缩任务
 */
class ZipExtractJob(
    private val model: MediaModel,
    private val fragment: FileSelectFragment,
    private val block: () -> Unit
) {

    /**
     * 处理zip文件
     *
     * - 先使用GBK编码解压缩
     * - 若解压目录为空, 再使用UTF-8编码重新解压缩
     */
    suspend fun run() {
        val extractResult = runCatching {
            val zipPath = this.model.path
            val outputDir = this.model.unzipDir

            // 执行解压缩
            val filesList = arrayListOf<File>()

            // 使用GBK编码解压缩
            ZipUtil.unzip(zipPath, outputDir, Charset.forName("GBK"))
            val filesInDir = FileUtils.listFilesInDir(outputDir)
            filesList.addAll(filesInDir)

            // 文件夹中文件为空, 使用UTF-8编码重新解压
            if (filesList.isEmpty()) {
                ZipUtil.unzip(zipPath, outputDir, Charsets.UTF_8)
                val filesInDir = FileUtils.listFilesInDir(outputDir)
                filesList.addAll(filesInDir)
            }

            // 解压后的文件
            filesList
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
            // Both outcomes switch to the main thread because they touch the fragment's UI.
            withContext(Dispatchers.Main) {
                fragment.hideLoadingAlert()
                ToastHelper.showToast("解压失败")
            }
        }
    }
}
