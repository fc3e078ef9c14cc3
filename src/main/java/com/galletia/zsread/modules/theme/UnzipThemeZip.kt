/*
 * Extracts a theme zip into a per-file directory under app storage, first with GBK names and then
 * with UTF-8. It then parses the theme config from that directory and reports the directory to the
 * callback on the main thread.
 */
package com.galletia.zsread.modules.theme

import cn.hutool.core.util.ZipUtil
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.charset.Charset

/** 解压主题包并回主线程通知解压目录。 */
internal suspend fun unzipThemeZip(zipFile: String, runUnzipEnd: (String) -> Unit) {
    val unzipFiles = mutableListOf<File>()
    val fileName = FileUtils.getFileNameNoExtension(zipFile)
    // For example, theme.zip extracts into a folder named unzip_theme.
    val outFile = File(StoragePaths.appFilesPathLazy.value, "unzip_$fileName")
    FileUtils.createOrExistsDir(outFile)
    val unzipDir = outFile.absolutePath
    // Errors are logged and not thrown, so a failed extraction still reaches the callback.
    runCatching {
        ZipUtil.unzip(zipFile, unzipDir, Charset.forName("GBK"))
        val list = FileUtils.listFilesInDir(unzipDir)
        unzipFiles.addAll(list)
    }.onFailure {
        n0_2.error("", it)
    }
    // GBK 解压无结果时换字符集重试
    if (unzipFiles.isEmpty()) {
        runCatching {
            ZipUtil.unzip(
                zipFile, unzipDir,
                Charsets.UTF_8
            )
            val list = FileUtils.listFilesInDir(unzipDir)
            unzipFiles.addAll(list)
        }.onFailure {
            n0_2.error("", it)
        }
    }
    // This parse runs without a theme model, and its result is not used here.
    ThemeBookManager.obtainThemeConfig(null, unzipDir)
    withContext(Dispatchers.Main) {
        notifyUnzipEnd(unzipFiles, runUnzipEnd, unzipDir)
    }
}
