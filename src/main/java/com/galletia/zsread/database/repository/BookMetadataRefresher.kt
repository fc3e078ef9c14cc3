/*
 * Fills in missing size, extension and hash for a list of books in two passes, both through
 * repo.updateFileMetadata. The first pass reads each qualifying book's local file. The second pass
 * asks the resource API, in one batch, about the resource ids of books that still need filling,
 * and applies those values. The updates of both passes are combined, so the repo's sync name is
 * marked dirty at most once.
 */
package com.galletia.zsread.database.repository

import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.resource.ResourceModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.server.repo.ResourceApi
import com.galletia.zsread.sync.file.BookSyncUtils
import com.galletia.zsread.utils.BookFileHelper

/**
 * 补齐书籍文件元数据（大小、扩展名、哈希）：先按本地文件补齐，再按资源 id 用云端资源信息回填；
 * 有任何更新时标记脏数据。
 */
internal class BookMetadataRefresher(
    private val books: MutableList<BookEntity>?,
    private val repo: BookRepository
) {

    /**
     * A null or empty list is returned as is, with no update and no dirty mark.
     */
    suspend fun run(): MutableList<BookEntity>? {
        if (books.isNullOrEmpty()) return books

        var anyUpdated = false
        for (entity in books) {
            // A book is read locally only if it needs filling and its file exists. Otherwise it is
            // left to the cloud pass.
            if (BookRepository.needsMetadataFill(entity) && FileUtils.isFileExists(entity.bookPath)) {
                val size: Long? = FileUtils.getFileLength(entity.bookPath).takeIf { it > 0 }
                val ext = FileUtils.getFileExtension(entity.bookPath)
                    .ifEmpty { BookSyncUtils.resolveExtension(entity.bookExt, entity.remoteUrl) }
                // 已有哈希时不重新计算
                val hash = if (entity.bookFileHash.isNullOrBlank()) {
                    BookFileHelper.getFileHash(entity.bookPath).takeIf { it.isNotEmpty() }
                } else {
                    null
                }
                // The call comes before the || so that it runs for every book. With the flag
                // first, the call would be skipped once anything had been updated.
                anyUpdated = repo.updateFileMetadata(entity, size, ext, hash) || anyUpdated
            }
        }

        // 需要回填的书籍的资源 id（去重）
        val resourceIds = books.asSequence()
            .filter { BookRepository.needsMetadataFill(it) }
            .map { it.resourceId }
            .filter { !it.isNullOrBlank() }
            .distinct()
            .mapNotNull { it?.toLongOrNull() }
            .toList()

        // Runs only when at least one valid id exists. blockingFirst waits for the first emission,
        // and any exception is logged and treated as no resources.
        val cloudResources: List<ResourceModel> = if (resourceIds.isNotEmpty()) {
            runCatching { ResourceApi.obtainBookResources(resourceIds).blockingFirst() }
                .getOrElse { exception ->
                    n0_2.debug(
                        "云端文件元数据回填失败：${exception.message}",
                        repo.logTag
                    )
                    emptyList()
                }
        } else {
            emptyList()
        }
        // Keys are the decimal string of each resource id, looked up against book.resourceId
        // exactly as stored.
        val resourceMap = cloudResources.mapNotNull { resource ->
            resource.id?.toLong()?.toString()?.let { it to resource }
        }.toMap()

        for (book in books) {
            // This check runs again after the first pass, which may already have filled the book.
            if (!BookRepository.needsMetadataFill(book)) continue
            val resource = resourceMap[book.resourceId] ?: continue
            val size = resource.size?.takeIf { it > 0 }
            val ext = resource.extension?.takeIf { it.isNotBlank() }
            val hash = resource.hash?.takeIf { it.isNotBlank() }
            anyUpdated = repo.updateFileMetadata(book, size, ext, hash) || anyUpdated
        }
        // One dirty mark covers the updates from both passes.
        if (anyUpdated) {
            DirtyMarker.markDirty(repo.syncName)
        }
        // Returns the same list that was passed in.
        return books
    }

    companion object {
        /** Fills missing file metadata of the books, from their files or from their cloud resources. */
        suspend fun refreshIfNeeded(books: MutableList<BookEntity>?, repo: BookRepository) = BookMetadataRefresher(books, repo).run()
    }
}
