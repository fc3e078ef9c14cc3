/*
 * Copies a local book's file into targetDir and asks the media scanner to index it, turning
 * failures into a message string instead of throwing.
 */
package com.galletia.zsread.modules.book.helper

import android.media.MediaScannerConnection
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.BookFileImporter
import java.util.concurrent.CancellationException

/**
 * 将书籍文件保存到目标目录并通知媒体扫描；成功返回 null，失败返回错误信息
 */
suspend fun scanBookFile(book: BookEntity, targetDir: String): String? {
    // Non-local books are rejected before any file work; cloud-only ones get their own message.
    if (!book.isLocal) {
        return if (book.isOnlyCloud) {
            "云端书籍未下载"
        } else {
            "书籍文件不存在"
        }
    }
    return try {
        val targetFile = BookFileImporter.importBook(book, targetDir)
        // Scan errors are swallowed so that a copied file still counts as success.
        runCatching {
            MediaScannerConnection.scanFile(
                ZSConfig.getContext(),
                arrayOf(targetFile.absolutePath),
                null,
                MediaScanListener()
            )
        }
        null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.message?.takeIf { it.isNotBlank() } ?: "保存失败"
    }
}
