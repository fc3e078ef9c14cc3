/*
 * Saves a new local path for one book, reloads the book and takes its extension, size and hash
 * from the file at that path, then passes them to repo.updateFileMetadata. A true result marks the
 * repo's sync name dirty. The extension comes from the path's suffix, then the stored extension or
 * remote URL, and finally by sniffing the file's content.
 */
package com.galletia.zsread.database.repository

import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.sync.file.BookSyncUtils
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.FileTypeSniffer

/**
 * 更新书籍的本地路径，并按新文件补齐元数据（大小、扩展名、哈希）；有更新时标记脏数据。
 */
internal class BookLocalPathUpdater(
    private val repo: BookRepository,
    private val bookId: String,
    private val localPath: String
) {

    suspend fun run() {
        BookRepository.bookDao().updateLocalPathById(bookId, localPath)
        // The path update runs before this lookup, so the reloaded entity already carries the new
        // path. The method returns without marking anything if the book is not found.
        val entity = BookRepository.bookDao().findById(bookId) ?: return
        val ext = FileUtils.getFileExtension(localPath)
            .ifEmpty { BookSyncUtils.resolveExtension(entity.bookExt, entity.remoteUrl) }
            .ifEmpty { FileTypeSniffer.detectFormat(localPath) ?: "" }
        // A non-positive length becomes null, and so does an empty hash.
        val size = FileUtils.getFileLength(localPath).takeIf { it > 0 }
        val hash = BookFileHelper.getFileHash(localPath).takeIf { it.isNotEmpty() }
        if (repo.updateFileMetadata(entity, size, ext, hash)) {
            DirtyMarker.markDirty(repo.syncName)
        }
    }
}
