/*
 * Extracts a downloaded ZIP archive into the subdirectory unzip_ plus the file name without its
 * extension. It first decodes entry names as GBK; if that yields no files, it tries again as UTF-8
 * into the same directory. A non-empty listing is saved through the fragment's
 * saveUnzipBookSource, and the success handler then runs on Dispatchers.Main. If the listing is
 * still empty after both attempts, the failure handler runs instead.
 */
package com.galletia.zsread.modules.browser

import cn.hutool.core.util.ZipUtil
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.database.entity.DownloadRecordEntity
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipExtractCoroutine(private val records: DownloadRecordEntity, private val fragment: DownloadTaskFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Starts empty so that an exception in either attempt leaves it empty, which the checks
        // below treat as failure.
        var files = arrayListOf<java.io.File>()
        val unzipDirName = FileUtils.getFileNameNoExtension(records.path)
        val baseFileDir = StoragePaths.getBaseSubDir("unzip_${unzipDirName}")
        try {
            ZipUtil.unzip(records.path, baseFileDir, Charset.forName("GBK"))
            files = arrayListOf<java.io.File>().apply { addAll(FileUtils.listFilesInDir(baseFileDir)) }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

        // Retry with UTF-8 entry names when the GBK attempt produced nothing
        if (files.isEmpty()) {
            try {
                ZipUtil.unzip(records.path, baseFileDir, Charsets.UTF_8)
                files = arrayListOf<java.io.File>().apply { addAll(FileUtils.listFilesInDir(baseFileDir)) }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }

        if (files.isEmpty()) {
            withContext(Dispatchers.Main) { ZipUnzipFailureCoroutine(fragment).invoke() }
        } else {
            fragment.saveUnzipBookSource(files, records)
            withContext(Dispatchers.Main) { ZipUnzipSuccessCoroutine(records, fragment).invoke() }
        }
    }
}
