/*
 * Works out names and real formats for downloaded book files, converts Kindle and Word books to
 * EPUB, renames books for sync, and turns highlights into shareable text. parseWebFileName and
 * obtainFileName build a download file name, and parseWebFileName turns an unresolved ".bin"
 * suffix into TEMP_END_NAME. tryResolveRealFileName later acts only on files with that suffix: it
 * sniffs their content and renames them. transformEpub writes converted books under the lazily
 * resolved saveFold and records each source-to-result pair in the backup table, so a later call
 * can reuse it. All database access goes through AppDatabaseHolder, and the object keeps no other
 * mutable state.
 */
package com.galletia.zsread.data.download

import com.galletia.zsread.data.book.BookInfoModel
import android.os.Environment
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.database.schema.AppDatabaseHolder
import app.theme.FileUtils2
import app.theme.HighlightType
import app.theme.SyncState
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.o_2
import com.longluo.ebookreader.libs.LibMobi
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookBackupEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.FileTypeDetector
import com.galletia.zsread.utils.FileTypeSniffer
import com.galletia.zsread.utils.OffsetClock
import java.io.File
import java.net.URLDecoder
import java.nio.file.Files
import java.util.Date

object BookConvertHelper {

    private const val TAG = "DownloadTaskHelper"

    // 下载，暂用后缀以区分真实后缀
    const val TEMP_END_NAME = ".temp"

    /**
     * parseWebFileName treats a name ending in this suffix as unresolved and swaps the suffix for
     * TEMP_END_NAME.
     */
    const val FAIL_BIN_NAME = ".bin"

    /**
     * Resolved on first use, then reused as the root folder for EPUB conversion output.
     */
    private val saveFold: String by lazy { StoragePaths.getRootPath() }

    private fun readEpubFile(sourceFile: String): Pair<String, String> {
        return Pair("", "")
    }

    /**
     * Returns the renamed file's absolute path on success; otherwise it returns sourceFile
     * unchanged, including when any step throws. Only a name ending in TEMP_END_NAME is examined,
     * and updateName lets an EPUB-derived name replace the current base name.
     */
    fun tryResolveRealFileName(sourceFile: String, updateName: Boolean): String {
        if(sourceFile.endsWith(TEMP_END_NAME)) {
            try {
                // 随意先选择当前名
                var resultFileName = FileUtils.getFileNameNoExtension(sourceFile)
                var suffix = ""
                val fileBytes = FileTypeDetector.readFileHeaderHex(sourceFile)
                n0_2.debug("tryResolveRealFileName. fileBytes = $fileBytes", TAG)

                // 1. 识别epub格式
                kotlin.runCatching { readEpubFile(sourceFile) }
                    .onSuccess { (epubName, epubSuffix) ->
                        if(epubName.length > 0 && epubSuffix.length > 0) {
                            suffix = epubSuffix
                            if(updateName)
                                resultFileName = epubName
                        }
                    }
                n0_2.debug("tryResolveRealFileName. step1 > name = $resultFileName, type = $suffix", TAG)

                // 2.1 根据文件内容识别格式
                if(suffix.isEmpty()) {
                    kotlin.runCatching { FileTypeDetector.detectFileExtension(sourceFile) }
                        .onSuccess { suffix = it }
                    n0_2.debug("tryResolveRealFileName. step2 > name = $resultFileName, type = $suffix", TAG)
                }

                // 2.2 系统判定文件格式
                if(suffix.isEmpty()) {
                    kotlin.runCatching { Files.probeContentType(File(sourceFile).toPath()) }
                        .onSuccess {
                            // The media type is mapped to its extension; a null or unknown type
                            // leaves suffix empty for the step below.
                            val ext = it?.let { mime -> MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) }
                            if (!ext.isNullOrEmpty()) suffix = ".$ext"
                        }
                    n0_2.debug("tryResolveRealFileName. step3 > name = $resultFileName, type = $suffix", TAG)
                }

                // 存储目录
                val pathFolder = File(sourceFile).parent ?:
                    ZSConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath
                // When no step found a suffix, the file keeps its TEMP_END_NAME name and the
                // original path is returned.
                if(suffix.length > 0) {
                    // 获取唯一的文件名
                    val resultPath = BookFileHelper.createUniqueFile(
                        pathFolder, resultFileName, suffix)

                    // 修改文件名
                    val isOK = FileUtils.rename(sourceFile, FileUtils.getFileName(resultPath))
                    if(isOK) {
                        return resultPath.absolutePath.also {
                            n0_2.debug("tryResolveRealFileName. result = true, path = ${it}", TAG) }
                    }
                }
            } catch (ex:Exception) {
                ex.printStackTrace()
            }
        }

        return sourceFile
    }

    // 将电子书文件转换为epub，并记录备份
    fun transformEpub(inputPath: String, forcedNew: Boolean): Pair<Boolean, String> {
        val backup = AppDatabaseHolder.getDatabase().bookBackupDao.findBySource(inputPath)
        // A backup counts only if its file still exists and is over 10 bytes. forcedNew forces a
        // fresh conversion only when a book already points at that backup file.
        if(backup != null && FileUtils.isFileExists(backup.fileBackup) && FileUtils.getLength(backup.fileBackup) > 10) {
            // 使用备份
            val book = AppDatabaseHolder.getDatabase().bookDao.findByBookPath(backup.fileBackup)
            if(book == null || !forcedNew) {
                return Pair(true, backup.fileBackup)
            }
        }

        if(FileUtils.isFileExists(inputPath) && FileUtils2.isKindleFile(inputPath)) {
            // A file that looks like a Kindle book by name but fails the content check is rejected
            // before any conversion.
            if(!FileTypeSniffer.matchesFormat(inputPath, null)) {
                return Pair(false, "")
            }

            val mobiName = FileUtils.getFileNameNoExtension(inputPath)
            val name = DeviceIdUtils.generateUpperId()
            val cachePath = "${saveFold}/$name"
            // The doubled id names the EPUB that is copied into resultFile after LibMobi runs; it
            // is then deleted.
            val epubName = "${saveFold}/${name+name}.epub"
            // The final EPUB uses the source's base name, made unique inside saveFold.
            val resultFile = BookFileHelper.createUniqueFile(saveFold, mobiName, ".epub")

            var result = kotlin.runCatching {
                if(FileUtils2.isWordFile(inputPath, null)) {
                    val result = DocxToEpub.convert(inputPath, resultFile)
                    if(!result) resultFile.delete()

                    // Maps the Word converter's Boolean onto the same code convention as LibMobi,
                    // where a negative value means failure.
                    if(result) 0 else -1
                } else {
                    val resultCode = LibMobi.convertToEpub(inputPath, cachePath)
                    FileUtils.copy(File(epubName), resultFile)
                    // 删除多余文件
                    kotlin.runCatching { FileUtils.delete(epubName) }
                    resultCode
                }
            }.onFailure { it.printStackTrace() }

            // A thrown exception yields -1. Success also needs an output file over 100 bytes; only
            // then is the backup row written for reuse.
            val resCode = result.getOrNull() ?: -1
            if (resCode >= 0 && FileUtils.isFileExists(resultFile) && FileUtils.getLength(resultFile) > 100) {
                // 缓存记录
                AppDatabaseHolder.getDatabase().bookBackupDao.insert(BookBackupEntity.create(inputPath, resultFile.absolutePath))
                return Pair(true, resultFile.absolutePath)
            }
        }

        return Pair(false, "")
    }

    /**
     * Keeps webFileName unless its first dot is at index 2 or lower, or it has no dot. In that
     * case the name comes from the URL's last segment: with an extension it becomes the MD5 of the
     * whole URL plus that extension; without one, any query is stripped. For example, "ab.pdf"
     * (dot at 2) is replaced, while "novel.txt" (dot at 5) is kept.
     */
    fun obtainFileName(downloadUrl: String, webFileName: String): String {
        var url = ""
        var fileName = webFileName
        try {
            // lastIndexOf returns -1 when there is no slash, so the substring then starts at 0 and
            // covers the whole URL.
            url = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1)
        } catch (e: Exception) { }
        val type = FileUtils2.getExtension(url)

        return runCatching {
            if(webFileName.indexOf(".") <= 2) {
                if(type.isNotEmpty()) {
                    fileName = EncryptUtils.encryptMD5ToString(downloadUrl)+type
                } else if(url.contains("?")) {
                    fileName = url.split("?")[0]
                } else {
                    fileName = url
                }
            }
            fileName
        }.getOrNull() ?: url
    }

    // 获取文件名
    fun parseWebFileName(downloadUrl: String, contentDisposition: String, mimeType: String): String {
        var type = "du = $downloadUrl, cd = $contentDisposition, mt = $mimeType"
        n0_2.debug(type, TAG)

        val guessedName = URLUtil.guessFileName(downloadUrl, contentDisposition, null)
        // The name is URL-decoded and stripped of directory parts; if that leaves nothing, the raw
        // guessed name is used.
        var fileName = baseFileName(URLDecoder.decode(guessedName, "UTF-8")).ifEmpty { guessedName }
        n0_2.debug("parseWebFileName. step1, fileName = $fileName", TAG)

        // 判定文件后缀并返回
        if(fileName.endsWith(".bin")) {
            var enDownloadUrl = URLDecoder.decode(downloadUrl, "UTF-8")
            n0_2.debug("parseWebFileName. step1, enDownloadUrl = $enDownloadUrl", TAG)

            var tempName = ""
            if(enDownloadUrl.isNotEmpty()) {
                try {
                    // A URL without "?" throws here, and the outer catch leaves tempName empty.
                    val paramString = enDownloadUrl.split("?")[1]
                    val paramArray = paramString.split("&")

                    val urlParams = HashMap<String, String>()
                    for(item in paramArray) {
                        runCatching {
                            val params = item.split("=")
                            // A pair without "=" throws and is skipped. Repeated keys keep the
                            // last value, and HashMap order decides which readable value is found
                            // first.
                            urlParams[params[0]] = params[1]
                        }
                    }

                    // 遍历判定内容
                    for(item in urlParams.entries) {
                        try {
                            if(FileUtils2.isReadableFile(item.value)) {
                                tempName = baseFileName(item.value).lowercase()
                                break
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val lastProbeIndex = tempName.indexOf('.')
            // Used only if the lowercased candidate has a dot after its first character, e.g.
            // "book.epub".
            if(lastProbeIndex > 0) fileName = tempName
        }
        n0_2.debug("parseWebFileName. step2, fileName = $fileName", TAG)

        if (fileName.endsWith(FAIL_BIN_NAME)) {
            // 自动后缀名为bin格式, 替换为后缀临时名.temp
            fileName = fileName.replace(FAIL_BIN_NAME, TEMP_END_NAME)
        }
        n0_2.debug("parseWebFileName. step3, fileName = $fileName", TAG)
        return fileName
    }

    // 仅保留文件名部分，去除目录部分
    private fun baseFileName(name: String): String {
        // Splits on both slash kinds, e.g. "a/b\\c.txt" gives "c.txt"; "." and ".." become "" so
        // callers fall back to another name.
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base == "." || base == "..") "" else base
    }

    /**
     * Marks the book as syncing, stores the new name and bumps the "book" sync version. The
     * callback is always called with true once the database calls return.
     */
    fun renameBook(book: BookEntity, newName: String, block: (Boolean) -> Unit) {
        book.syncState = SyncState.SYNCING.value
        book.name = newName

        o_2.b("bookGroup")
        AppDatabaseHolder.getDatabase().bookDao.update(book)

        val currentTime = System.currentTimeMillis()
        // A result of 0 means no "book" dirty row was updated, so a new row is inserted starting
        // at version 1.
        if (AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("book", currentTime) == 0) {
            // 实体不存在，创建新记录
            val entity = SyncDirtyEntity(
                0L,
                "book",
                1L,
                currentTime
            )
            AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(entity)
        }

        block(true)
    }

    /** The note card's summary of a book: id, cover, name and author. */
    fun toCollBookInfo(book: BookEntity): BookInfoModel = BookInfoModel(
        id = book.id,
        cover = book.showCover() ?: "",
        bookId = book.bookId,
        name = book.showName(),
        author = book.showUser()
    )

    fun createCopyTemplate(book: BookEntity, list: List<BookHighlightEntity>): String {
        return createCopyTemplate(book.showName(), book.showUser(), list)
    }

    // 格式化内容
    fun createCopyTemplate(bookName: String, bookUser: String, list: List<BookHighlightEntity>):String {
        // Only underlines and ideas are exported, and the header count below counts only those.
        val filtered = list.filter { it.type == HighlightType.Underline.value || it.type == HighlightType.Idea.value }
        // Chapters are output in ascending chapter order, and highlights within a chapter are
        // ordered by chapterStart. The title is taken from the group's first item in input order.
        val contentBody = filtered.groupBy { it.chapter }.toSortedMap().map { (index, groupItems) ->
            var title = groupItems.first().chapterName
            if(title.isBlank()) {
                // Falls back to a one-based chapter label, so chapter 0 becomes 第1章.
                title = "第${index + 1}章"
            }
            val content = groupItems.sortedBy { it.chapterStart }.joinToString(separator = "\n\n") { entity ->
                if(entity.type == HighlightType.Idea.value) {
                    "想法：${entity.remark}"+
                            "\n"+
                            "原文：${entity.underline}"
                } else {
                    "原文：${entity.underline}"
                }
            }
            "$title\n\n$content"
        }.joinToString(separator = "\n\n")

        // The count shown is of the filtered entries. An empty list still produces a header with 0
        // and the footer, around an empty body.
        val header = ""+
                "《${bookName}》"+
                "\n\n"+
                "作者：${bookUser}"+
                "\n\n"+
                "共${filtered.size}个笔记"+
                "\n\n"

        val footer = "\n\n"+
                "来自枕上读书"+
                "\n"+
                "导出时间：${TimeUtils.date2String(Date(OffsetClock.currentTimeMillis()), "yyyy年MM月dd日 HH:mm:ss")}"

        return header + contentBody + footer
    }

}
