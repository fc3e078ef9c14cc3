/*
 * Extracts a downloaded RAR archive, on whatever dispatcher invokes it, into the storage
 * subdirectory unzip_ plus the file name without its extension; book.rar gives unzip_book. It
 * lists the extracted files and passes them to the fragment's saveUnzipBookSource. The success or
 * failure handler then runs on Dispatchers.Main. Any throwable goes to the failure path, including
 * a null directory listing that fails the !! check.
 */
package com.galletia.zsread.modules.browser

import com.blankj.utilcode.util.FileUtils
import com.github.awxkee.unrar.RarFile
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.database.entity.DownloadRecordEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RarExtractCoroutine(private val records: DownloadRecordEntity, private val fragment: DownloadTaskFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val rarFile = RarFile(records.path)
            val unzipDirName = FileUtils.getFileNameNoExtension(records.path)
            val baseFileDir = StoragePaths.getBaseSubDir("unzip_${unzipDirName}")
            rarFile.extractAll(baseFileDir, NoOpUnrarCallback())
            val files = FileUtils.listFilesInDir(baseFileDir)!!
            fragment.saveUnzipBookSource(files, records)
            withContext(Dispatchers.Main) { RarUnzipSuccessCoroutine(records, fragment).invoke() }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            withContext(Dispatchers.Main) { RarUnzipFailureCoroutine(fragment).invoke() }
        }
    }

}
