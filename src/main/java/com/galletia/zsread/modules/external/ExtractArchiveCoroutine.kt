/*
 * Unpacks a zip or rar archive into its unzip directory and wraps any thrown error in a failed
 * Result. If the directory already holds files, extraction counts as done and is skipped. Zip
 * entry names are read as GBK first; if that gives no files, the archive is unpacked again as
 * UTF-8.
 */
package com.galletia.zsread.modules.external

import cn.hutool.core.util.ZipUtil
import com.blankj.utilcode.util.FileUtils
import com.github.awxkee.unrar.RarFile
import com.galletia.zsread.utils.NoOpUnrarCallback
import java.io.File
import java.nio.charset.Charset

suspend fun extractArchive(result: NeedsArchiveSelection): Result<Unit> {
    val model = result.model
    val existingFiles: List<File>? = FileUtils.listFilesInDir(model.unzipDir)
    if (existingFiles != null && existingFiles.isNotEmpty()) {
        return Result.success(Unit)
    }
    return runCatching<Unit> {
        if (model.isRar) {
            val rarFile = RarFile(model.path)
            rarFile.extractAll(model.unzipDir, NoOpUnrarCallback())
        } else {
            val files = mutableListOf<File>()
            ZipUtil.unzip(model.path, model.unzipDir, Charset.forName("GBK"))
            files.addAll(FileUtils.listFilesInDir(model.unzipDir))
            // GBK 解压无结果时改用 UTF-8 重试
            if (files.isEmpty()) {
                ZipUtil.unzip(model.path, model.unzipDir, Charsets.UTF_8)
                files.addAll(FileUtils.listFilesInDir(model.unzipDir))
            }
        }
    }
}
