/*
 * Validates a stored book before use. It runs four checks in order and stops at the first one that
 * fails: the file at bookPath exists, it is not an encrypted EPUB, BookManager returns a reader
 * with content, and at least one chapter is found. On success it returns the chapter count.
 */
package com.galletia.zsread.modules.external

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.book.EpubEncryptionChecker
import java.io.File

/**
 * 检查书籍文件：
 *
 * - bookPath 文件在？
 * - 不是 DRM 加密？
 * - Reader 能不能真分析出内容？
 * - 章节数 > 0？
 */
object BookFileChecker {
    suspend fun check(book: BookEntity): CheckResult {
        val path = book.bookPath
        if (path.isEmpty() || !File(path).isFile) {
            return CheckResult(false, CheckReason.FILE_MISSING, "bookId=${book.id} path=$path")
        }
        if (EpubEncryptionChecker.isEncryptedEpub(File(path))) {
            return CheckResult(false, CheckReason.DRM_ENCRYPTED, "bookId=${book.id} path=$path")
        }
        val reader = BookManager.getReader(book)
        if (reader == null || !reader.hasContent()) {
            return CheckResult(
                false,
                CheckReason.READER_INVALID,
                "bookId=${book.id} path=$path ext=${book.bookExt}",
            )
        }
        val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id)
        // Chapters stored in the database come first. Only when none are stored (null or empty) is
        // BookManager asked for them, so a count of zero means both sources came up empty.
        val count = if (!chapters.isNullOrEmpty()) chapters.size else BookManager.getChapters(book).size
        if (count <= 0) {
            return CheckResult(false, CheckReason.NO_CHAPTERS, "bookId=${book.id} path=$path")
        }
        return CheckResult(true, detail = "bookId=${book.id} chapters=$count", chapterCount = count)
    }
}
