/*
 * Imports a book file that another app opened or shared. copyToLocal first copies the uri's
 * content into the app's import folder and hashes it. importPending then runs importFile through
 * runTimedImport, which turns exceptions into failure results and keeps the loading screen up for
 * a minimum time. importFile hands archives back for selection, rejects encrypted or mismatched
 * files, reports a duplicate, or builds, checks, syncs and stores the book. After the user
 * confirms a duplicate, importIgnoringDuplicate runs the same path again with the duplicate check
 * skipped.
 */
package com.galletia.zsread.modules.external

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.OpenableColumns
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.book.EpubEncryptionChecker
import com.galletia.zsread.modules.imports.helper.BookCloudImportHelper
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.FileTypeSniffer
import app.database.schema.AppDatabaseHolder
import com.google.android.gms.internal.mlkit_common.m4
import kotlinx.coroutines.delay
import java.io.File

/**
 * 外部书籍导入：把其它应用打开或分享的文件复制到本地，查重后导入书架。
 */
object ExternalBookImporter {

    /** loading 动画至少展示的时长 */
    private const val MIN_DISPLAY_MS = 1200L

    /** 外部文件复制到的目录 */
    private val importDir: File
        get() = File(ZSConfig.getContext().getExternalFilesDir(null), "import").apply { mkdirs() }

    /** 外部入口：解析 Intent，登录时导入，未登录时暂存 */
    suspend fun handleIntent(activity: ExternalBookOpenActivity, intent: Intent) {
        openExternalBook(activity, intent)
    }

    /** 导入待处理的外部书籍；书架已有同一本时交给用户确认 */
    suspend fun importPending(pending: ExternalBookPending, displayStartedAtMs: Long): ExternalBase =
        runTimedImport(pending, displayStartedAtMs, false)

    /** 用户确认“仍要导入”后，忽略重复再次导入 */
    suspend fun importIgnoringDuplicate(result: ExternalBase, displayStartedAtMs: Long): ExternalBase =
        if (result is NeedsDuplicateConfirmation) runTimedImport(result.pending, displayStartedAtMs, true) else result

    /**
     * 导入，并让 loading 从 [displayStartedAtMs] 起至少展示 1200ms；异常变为失败结果。
     */
    suspend fun runTimedImport(pending: ExternalBookPending, displayStartedAtMs: Long, ignoreDuplicate: Boolean): ExternalBase {
        val result = runCatching { importFile(pending, ignoreDuplicate) }
            .getOrElse { e ->
                m4.g("ExternalImport", "import error $e")
                ImportFailure(e.message ?: "导入失败")
            }
        // Pads the wait to MIN_DISPLAY_MS counted from when loading began. For example, 400ms
        // elapsed gives remaining 800 and an 800ms delay. If 1500ms elapsed, remaining is -300 and
        // the result returns at once.
        val remaining = MIN_DISPLAY_MS - (SystemClock.elapsedRealtime() - displayStartedAtMs)
        if (remaining > 0) delay(remaining)
        return result
    }

    /**
     * The checks run in a fixed order. Archives return before the encryption, format and duplicate
     * checks, so those checks apply only to single book files.
     */
    private suspend fun importFile(pending: ExternalBookPending, ignoreDuplicate: Boolean): ExternalBase {
        // A null localPath, or a path that is not a regular file, fails before any other check.
        val file = pending.localPath?.let { File(it) }?.takeIf { it.isFile }
            ?: return ImportFailure("文件读取失败")
        if (pending.isArchive) {
            // 压缩包先解压，再由用户选择要导入的书
            val model = MediaModel(
                0, file.absolutePath, file.name, file.nameWithoutExtension, file.extension, pending.mimeType ?: "",
                false, file.length(), file.lastModified(), pending.contentHash,
            )
            model.transformData()
            return NeedsArchiveSelection(model)
        }
        if (EpubEncryptionChecker.isEncryptedEpub(file)) {
            return ImportFailure("这本书已加密，无法打开。请使用未加密的 EPUB。")
        }
        if (!FileTypeSniffer.matchesFormat(file.absolutePath, null)) {
            return ImportFailure("文件格式与扩展名不符")
        }
        // ignoreDuplicate skips only this step; every later check still runs.
        if (!ignoreDuplicate) {
            val existing = findExisting(file, pending.contentHash)
            if (existing != null) return NeedsDuplicateConfirmation(existing, pending)
        }
        // Built, checked and committed to the cloud shelf before its row is stored, as the local import does.
        val book = runCatching { BookManager.importBook(Uri.fromFile(file)).second }.getOrNull() ?: return ImportFailure("导入失败")
        // On failure the reason and detail go only to the log, and the user sees a generic
        // message.
        val check = BookFileChecker.check(book)
        if (!check.ok) {
            m4.g("ExternalImport", "check failed ${check.reason} ${check.detail}")
            return ImportFailure("书籍解析失败")
        }
        // 打开书籍需要云端 id
        val synced = BookCloudImportHelper.syncBookWithGroup(book) ?: return ImportFailure("导入失败")
        // The row is inserted only after the cloud sync returns a book, so a failed sync stores
        // nothing locally.
        BookRepository.bookDao().insertCloudSynced(listOf(synced))
        return ImportSuccess(synced)
    }

    /** 书架上同一内容或同名的书 */
    private fun findExisting(file: File, contentHash: String?): BookEntity? {
        // Reuses the hash that copyToLocal already computed; it hashes the file only when none was
        // passed.
        val hash = contentHash ?: BookFileHelper.getFileHash(file.absolutePath)
        val title = TitleNormalizer.normalizeTitle(file.nameWithoutExtension)
        val books = AppDatabaseHolder.getDatabase().bookDao.getAllValid()
        // A content-hash match wins over a title match. The title match skips the row whose path
        // is this very file.
        return books.firstOrNull { it.bookFileHash == hash }
            ?: books.firstOrNull { it.bookPath != file.absolutePath && TitleNormalizer.normalizeTitle(it.name) == title }
    }

    /**
     * 把外部 uri 的内容复制到本地导入目录；同一内容复用同一文件。读取失败返回 null。
     */
    fun copyToLocal(uri: Uri): ContentCopyResult? = runCatching {
        val context = ZSConfig.getContext()
        // A file uri is used in place: it is hashed but not copied.
        if (uri.scheme == "file") {
            val file = File(uri.path ?: return null)
            return ContentCopyResult(file, BookFileHelper.getFileHash(file.absolutePath))
        }
        // The name comes from the provider's display name, else the uri's last segment, else
        // "book". Only the text after the last '/' is kept, and an empty, "." or ".." result falls
        // back to "book".
        val name = (context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?: uri.lastPathSegment
            ?: "book").substringAfterLast('/').takeIf { it.isNotEmpty() && it != "." && it != ".." }
            ?: "book"
        // Copies to a dot-prefixed, time-stamped temp file first, so the final name is chosen only
        // after the content hash is known.
        val temp = File(importDir, ".copy_${System.nanoTime()}")
        context.contentResolver.openInputStream(uri)?.use { input ->
            temp.outputStream().use { input.copyTo(it) }
        } ?: return null
        val hash = BookFileHelper.getFileHash(temp.absolutePath)
        val target = File(importDir, name)
        // The same name with the same content reuses the existing file, so sharing one book twice
        // leaves one copy.
        if (target.exists() && BookFileHelper.getFileHash(target.absolutePath) == hash) {
            temp.delete()
            return ContentCopyResult(target, hash)
        }
        // A name clash with different content adds the first 8 hash characters. For example,
        // novel.txt with a hash starting a1b2c3d4 becomes novel_a1b2c3d4.txt.
        val dest = if (target.exists()) File(importDir, "${target.nameWithoutExtension}_${hash.take(8)}.${target.extension}") else target
        FileUtils.move(temp, dest)
        // Any exception inside the block makes copyToLocal return null through getOrNull.
        ContentCopyResult(dest, hash)
    }.getOrNull()
}
