/*
 * Gives imported books and their groups server-side ids. Books are kept only if their file exists
 * and has a content hash, which is computed when missing. Their groups are then committed under a
 * shared lock, and each book's remoteGroupId is copied from its local group row. Finally each book
 * without a remoteId is uploaded. Group and per-book failures are logged and dropped, but
 * ensureRemoteId itself throws.
 */
package com.galletia.zsread.modules.imports.helper

import app.database.schema.AppDatabaseHolder
import app.theme.SyncState
import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.BookFileHelper
import data.convert.BookConverter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File

/**
 * 导入书籍的云端同步助手（分组提交、书籍提交）。
 */
object BookCloudImportHelper {

    private const val TAG = "BookCloudImportHelper"

    /**
     * Held around every commitBookGroup call made in this object, so the remoteId null check and
     * the commit for one group cannot interleave.
     */
    private val syncMutex = Mutex()

    /**
     * Mutates and returns the same instance. It throws when the server returns no id, and it only
     * fills remoteGroupId when it is still 0.
     */
    suspend fun ensureRemoteId(entity: BookEntity): BookEntity {
        if (entity.remoteId != null) return entity
        val response = BookApi.actualUpdateBookshelf(BookConverter.toBookshelfVO(entity)).awaitSuspend()
        val remoteId = response.id ?: error("empty remote id, book=${entity.name}")
        entity.remoteId = remoteId
        if (entity.remoteGroupId == 0L) {
            entity.remoteGroupId = response.groupId
        }
        return entity
    }

    suspend fun syncGroupLocked(groupId: String?) {
        val gid = groupId ?: return
        syncMutex.withLock { commitBookGroup(gid) }
    }

    suspend fun syncBookGroups(books: List<BookEntity>) {
        syncMutex.withLock {
            // Groups are committed first so the findById below reads their new remoteId. A group
            // that still has none leaves remoteGroupId at 0.
            books.mapNotNull { it.groupId }.distinct().forEach { commitBookGroup(it) }
            books.forEach { book ->
                if (book.remoteGroupId == 0L) {
                    val groupId = book.groupId ?: return@forEach
                    val group = AppDatabaseHolder.getDatabase().bookGroupDao.findById(groupId)
                    book.remoteGroupId = group?.remoteId ?: 0L
                }
            }
        }
    }

    suspend fun syncBooks(books: List<BookEntity>): List<BookEntity> {
        return filterHashedBooks(books)
            .also { if (it.isEmpty()) return emptyList() }
            .also { syncBookGroups(it) }
            .mapNotNull { syncBookWithGroup(it) }
    }

    suspend fun syncBookWithGroup(entity: BookEntity): BookEntity? {
        val book = filterHashedBooks(listOf(entity)).firstOrNull() ?: return null
        val groupId = book.groupId
        if (book.remoteGroupId == 0L && groupId != null) {
            val group = AppDatabaseHolder.getDatabase().bookGroupDao.findById(groupId)
            book.remoteGroupId = group?.remoteId ?: 0L
        }
        return try {
            ensureRemoteId(book)
        } catch (e: Throwable) {
            n0_2.error(TAG, e)
            null
        }
    }

    fun filterHashedBooks(books: List<BookEntity>): List<BookEntity> {
        // An empty path or a path naming a directory drops the book.
        val validBooks = books.filter { it.bookPath.isNotEmpty() && File(it.bookPath).isFile }
        if (validBooks.isEmpty()) return emptyList()
        validBooks.forEach { entity ->
            if (entity.bookFileHash.isNullOrEmpty()) {
                entity.bookFileHash = BookFileHelper.getFileHash(entity.bookPath)
            }
        }
        // Drops books whose hash could not be computed.
        return validBooks.filter { !it.bookFileHash.isNullOrEmpty() }
    }

    suspend fun commitBookGroup(groupId: String) {
        val local = AppDatabaseHolder.getDatabase().bookGroupDao.findById(groupId) ?: return
        if (local.remoteId != null) return
        // On failure the stored row keeps a null remoteId, so a later call retries the commit.
        runCatching {
            val remote = BookApi.commitBookGroup(local).awaitSuspend()
            local.remoteId = remote.remoteId ?: error("empty group id")
            local.syncState = SyncState.SYNCED.value
            AppDatabaseHolder.getDatabase().bookGroupDao._update(local)
        }.onFailure { n0_2.error(TAG, it) }
    }
}
