/*
 * Handles book files on disk: a content fingerprint for a path, a non-colliding target path, a
 * best-effort display name for a Uri, and copying a book into the storage root. saveBookToAppCache
 * ties these together: it asks bookBackupDao for an earlier copy of the same source, otherwise
 * picks a free name with createUniqueFile, streams the bytes over, records the source-to-copy
 * mapping, and passes each file it returns through deleteFileIfInvalid.
 */
package com.galletia.zsread.utils

import android.net.Uri
import androidx.concurrent.futures.a_2
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.T6
import com.google.android.gms.internal.mlkit_common.a7
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookBackupEntity
import app.anim.ChunkStore
import app.database.schema.AppDatabaseHolder
import app.reader2.BookTitleResolver
import app.theme.FileUtils2
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicLong

// 文件 IO 工具：文件哈希、不重名文件生成、URI 文件名解析、书籍备份到应用缓存
object BookFileHelper {

    // 文件哈希 = MD5 + "_" + 文件长度，失败时返回空串
    fun getFileHash(filePath: String): String {
        // Any exception while reading the length or digest is logged and becomes an empty string,
        // so callers must treat an empty result as no hash; a success has the form '<md5
        // hex>_1024' for a 1024-byte file.
        return kotlin.runCatching {
            val length = FileUtils.getLength(filePath)
            val sb = StringBuilder()
            sb.append(FileUtils.getFileMD5ToString(filePath))
            sb.append("_")
            sb.append(length)
            val hash = sb.toString()
            n0_2.debug("fileHash. hash = $hash", "ZSFileUtils")
            hash
        }.onFailure { throwable ->
            n0_2.error("", throwable)
        }.getOrDefault("")
    }

    // 生成不重名的目标文件
    fun createUniqueFile(parentDir: String, baseName: String?, extension: String): File {
        // Normalizes the extension: 'txt' becomes '.txt', while '.txt' and an empty extension are
        // kept as given.
        val ext = if (extension.isNotEmpty() && !extension.startsWith('.')) ".$extension" else extension
        val suffix = AtomicLong(1L)
        var target = File(parentDir, a_2.m(baseName, ext))
        if (!FileUtils.isFileExists(target)) {
            I_2.y("loopFileCreate. no exists, path = ", target.absolutePath, "ZSFileUtils")
        } else {
            // 重名时递增序号，直到文件不存在
            do {
                // The counter starts at 1, so base 'book' with '.txt' tries 'book(1).txt',
                // 'book(2).txt' and so on until a path is free; only the path is chosen, no file
                // is created, and a null base name prints as 'null'.
                target = File(parentDir, "${baseName}(${suffix.getAndIncrement()})$ext")
            } while (FileUtils.isFileExists(target))
            I_2.y("loopFileCreate. loop, path = ", target.absolutePath, "ZSFileUtils")
        }
        return target
    }

    // 解析 URI 的真实文件名（多渠道回退，优先取不匹配 hashFileNamePattern 的名称）
    fun resolveUriFileName(uri: Uri): String {
        val context = ZSConfig.getContext()

        // 渠道1: DISPLAY_NAME
        val displayName = kotlin.runCatching {
            val projection = arrayOf(android.provider.MediaStore.Images.Media.DISPLAY_NAME)
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val colIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DISPLAY_NAME)
                    if (colIdx >= 0) cursor.getString(colIdx) else ""
                } else ""
            } ?: ""
        }.getOrDefault("")

        // 渠道2: URI 路径文件名
        val pathName = kotlin.runCatching {
            val path = a7.b(uri)
            FileUtils.getFileName(path)
        }.getOrDefault("")

        // 渠道3: 通过 ChunkStore 解析名称
        val httpHeaderName = kotlin.runCatching {
            val engine = ChunkStore(3, false)
            engine.context = ZSConfig.getContext()
            engine.uri = uri
            engine.resolveName() ?: ""
        }.getOrDefault("")

        // 渠道4: lastPathSegment（去掉查询参数 + URL解码）
        val rawSegment = uri.lastPathSegment?.substringBefore('?') ?: ""
        val lastSegment = if (rawSegment.isEmpty()) "" else {
            // A segment that cannot be decoded, such as one with a stray '%', falls back to the
            // raw text; 'a%20b.txt' decodes to 'a b.txt'.
            kotlin.runCatching { URLDecoder.decode(rawSegment, "UTF-8") }.getOrDefault(rawSegment)
        }

        // All four sources are always queried; each failure yields an empty string, and blanks are
        // dropped after trimming.
        val candidates = listOf(displayName, pathName, httpHeaderName, lastSegment)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        // Picks the first candidate, in the order above, that does not match hashFileNamePattern;
        // if all match, the first non-empty one; an empty string when none remain.
        return candidates.firstOrNull { name ->
            !BookTitleResolver.hashFileNamePattern.matches(name.trim())
        } ?: candidates.firstOrNull() ?: ""
    }

    // 将书籍复制到应用缓存目录，并记录源路径与备份路径的映射
    fun saveBookToAppCache(bookSourcePath: String): File? {
        // 书籍源路径失效无需处理
        if (!FileUtils.isFileExists(File(bookSourcePath))) {
            n0_2.debug("saveBookToAppCache. source missing = $bookSourcePath", "ZSFileUtils")
            return null
        }

        // 已在应用缓存目录下，直接使用
        if (bookSourcePath.startsWith(StoragePaths.getRootPath(), false)) {
            // Files already under the storage root are not copied again; the prefix check is
            // case-sensitive.
            val sandboxFile = File(bookSourcePath)
            deleteFileIfInvalid(sandboxFile)
            return sandboxFile
        } else {
            // 获取源头是否被备份了
            val backup = AppDatabaseHolder.getDatabase().bookBackupDao.findBySource(bookSourcePath)
            if (backup != null) {
                // 备份文件不存在，清除无效的备份记录
                if (!FileUtils.isFileExists(backup.fileBackup)) {
                    // After the stale record is deleted, execution continues on to make a new
                    // copy.
                    AppDatabaseHolder.getDatabase().bookBackupDao.delete(backup)
                } else {
                    // An existing copy is reused only while no book row points at it; if one does,
                    // control falls through and a fresh copy with a new unique name is made.
                    val existingBook = AppDatabaseHolder.getDatabase().bookDao.findByBookPath(backup.fileBackup)
                    if (existingBook == null) {
                        val backupFile = File(backup.fileBackup)
                        deleteFileIfInvalid(backupFile)
                        return backupFile
                    }
                }
            }

            // 需要备份
            var fis: FileInputStream? = null
            return try {
                val fileNameNoExt = FileUtils.getFileNameNoExtension(bookSourcePath)
                val fileExtension = FileUtils.getFileExtension(bookSourcePath)
                n0_2.debug("saveBookToAppCache. realName = $fileNameNoExt, typeName = $fileExtension", "ZSFileUtils")
                val cachePath = StoragePaths.getRootPath()
                // 创建目标文件
                val backupFile = createUniqueFile(cachePath, fileNameNoExt!!, fileExtension!!)
                val inputFile = File(bookSourcePath)
                fis = FileInputStream(inputFile)
                FileIOUtils.writeFileFromIS(backupFile, fis)
                deleteFileIfInvalid(backupFile)
                // 记录备份映射：源路径 -> 备份路径
                AppDatabaseHolder.getDatabase().bookBackupDao.insert(
                    BookBackupEntity.create(bookSourcePath, backupFile.absolutePath)
                )
                n0_2.debug("saveBookToAppCache. result = true, path = ${backupFile.absolutePath}", "ZSFileUtils")
                backupFile
            } catch (e: FileNotFoundException) {
                n0_2.error("", e)
                null
            } finally {
                // The stream is closed on every path, and failures while closing are ignored.
                fis?.let { input ->
                    runCatching { input.close() }
                }
            }
        }
    }

    fun deleteFileIfInvalid(file: File) {
        val name = file.getName()
        // Only names accepted by FileUtils2.isEpubFile are handed to T6.c; other files pass
        // through untouched.
        if (FileUtils2.isEpubFile(name, null)) {
            T6.c(file)
        }
    }
}
