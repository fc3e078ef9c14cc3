/*
 * Keeps the local book table in step with the sync layer it extends, set up with the book DAO,
 * BookApi, a BookConverter and a dependency on "bookGroup". Most write methods change rows through
 * the DAO and then flag this repository's sync name with DirtyMarker, so that a later sync picks
 * the change up. Before sync, prepareEntity and postProcess fill in group links, file size,
 * extension and hash, and may upload a waiting cover. fillGroupInfo links local and remote group
 * ids in both directions. Cloud library queries filter and page the rows in memory.
 */
package com.galletia.zsread.database.repository

import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import app.database.schema.AppDatabaseHolder
import app.theme.ReadStatus
import app.theme.SyncStatus
import data.convert.BookConverter
import com.galletia.zsread.database.dao.BookDao
import com.galletia.zsread.database.entity.BaseSyncEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.importdedup.BookImportDedupManager
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.UploadHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class BookRepository : SyncManager(
    { AppDatabaseHolder.getDatabase().bookDao },
    BookApi, BookConverter(7), "book", listOf("bookGroup")
) {
    val logTag = "BookRepository"

    // Returns whether anything was written; a null size or a blank extension or hash keeps the
    // stored value. Example: stored size 1024 and ext "txt", called with 1024, "epub", null: only
    // the extension differs, so all three values are written, entity.bookExt becomes "epub" and
    // the result is true. Unlike most writes here, this one does not mark the sync dirty.
    suspend fun updateFileMetadata(
        entity: BookEntity,
        size: Long?,
        ext: String?,
        hash: String?
    ): Boolean {
        val newSize = size ?: entity.bookSize
        val newExt = ext?.takeIf { it.isNotBlank() } ?: entity.bookExt
        val newHash = hash?.takeIf { it.isNotBlank() } ?: entity.bookFileHash

        val sizeChanged = newSize != entity.bookSize
        val extChanged = newExt != entity.bookExt
        val hashChanged = newHash != entity.bookFileHash

        // Skips the database write entirely when nothing differs.
        if (!sizeChanged && !extChanged && !hashChanged) return false

        bookDao().updateFileMetadataById(
            id = entity.id,
            size = newSize,
            ext = newExt,
            hash = newHash
        )

        // 同步内存实体（避免调用方拿到的是旧值）
        if (sizeChanged) entity.bookSize = newSize
        if (extChanged) entity.bookExt = newExt
        if (hashChanged) entity.bookFileHash = newHash

        return true
    }

    suspend fun updateReadStatus(
        bookId: String,
        readMode: Int,
        readTipsHide: Boolean,
        readTipsHideDate: Long,
        readStatus: Long
    ) {
        // Both branches pass the same values except the fourth argument, which is true only when
        // readMode equals the finished status value.
        if (readMode == ReadStatus.FINISH.value) {
            bookDao().updateReadStatusById(
                bookId,
                readMode,
                readTipsHide,
                true,
                readTipsHideDate,
                readStatus
            )
        } else {
            bookDao().updateReadStatusById(
                bookId,
                readMode,
                readTipsHide,
                false,
                readTipsHideDate,
                readStatus
            )
        }
        DirtyMarker.markDirty(syncName)
    }

    // Same finished-status rule as updateReadStatus, but goes through the five-argument DAO
    // overload, with isFavorite and a nullable last read date.
    suspend fun updateReadState(
        bookId: String,
        readState: Int,
        isFavorite: Boolean,
        localLastReadDate: Long?
    ) {
        if (readState == ReadStatus.FINISH.value) {
            bookDao().updateReadStatusById(
                bookId,
                readState,
                isFavorite,
                true,
                localLastReadDate
            )
        } else {
            bookDao().updateReadStatusById(
                bookId,
                readState,
                isFavorite,
                false,
                localLastReadDate
            )
        }
        DirtyMarker.markDirty(syncName)
    }

    suspend fun updateSyncStatus(bookId: String, readMode: SyncStatus) {
        bookDao().updateSyncStatus(bookId, readMode.value)
        DirtyMarker.markDirty(syncName)
    }

    suspend fun updateSyncStatusBatch(bookIds: List<String>, readMode: SyncStatus) {
        bookDao().updateSyncStatus(bookIds, readMode.value)
        DirtyMarker.markDirty(syncName)
    }

    // Moves one or many books to the cloud-only state through the DAO, then flags the sync.
    suspend fun markOnlyCloud(bookId: String) {
        bookDao().updateToOnlyCloud(bookId)
        DirtyMarker.markDirty(syncName)
    }

    suspend fun markOnlyCloudBatch(bookIds: List<String>) {
        bookDao().updateToOnlyCloud(bookIds)
        DirtyMarker.markDirty(syncName)
    }

    // The sync layer hands entities in as BaseSyncEntity; here they are always treated as books,
    // so another type would fail the cast.
    override suspend fun prepareEntity(entity: BaseSyncEntity<*>): BaseSyncEntity<*> {
        return fillGroupInfo(entity as BookEntity)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun postProcess(items: List<BaseSyncEntity<*>>): List<BaseSyncEntity<*>> {
        // Entities are changed in place and the same list is returned.
        val entities = items as List<BookEntity>
        entities.forEach {
            // A remote group id of 0 means no remote group yet; it is copied from the local group
            // row only when that row has a remote id.
            if (it.remoteGroupId == 0L && it.groupId != null) {
                val bookGroupEntity =
                    AppDatabaseHolder.getDatabase().bookGroupDao.findById(it.groupId!!)
                if (bookGroupEntity?.remoteId != null) {
                    it.remoteGroupId = bookGroupEntity.remoteId!!
                }
            }

            // Missing size, extension or hash are read from the file at bookPath; a size of 0 or
            // less counts as missing.
            if (it.bookPath.isNotEmpty()) {
                if (it.bookSize == null || it.bookSize!! <= 0L) {
                    it.bookSize = FileUtils.getFileLength(it.bookPath)
                }
                if (it.bookExt.isNullOrBlank()) {
                    val bookPath = it.bookPath
                    it.bookExt = FileUtils.getFileExtension(bookPath)
                }
                if (it.bookFileHash.isNullOrBlank()) {
                    it.bookFileHash = BookFileHelper.getFileHash(it.bookPath)
                }
            }

            // Runs for every entity, but uploadCover returns at once unless the book is waiting
            // for a cover upload.
            uploadCover(it)
        }
        return entities
    }

    suspend fun deleteBook(id: String) {
        bookDao().deleteById(id)
        BookImportDedupManager.getDao().deleteByBookId(id)
        DirtyMarker.markDirty(syncName)
    }

    // The dedup cleanup is skipped for an empty list, yet the sync is still marked dirty.
    suspend fun deleteBooks(ids: List<String>) {
        bookDao().deleteById(ids)
        if (ids.isNotEmpty()) {
            BookImportDedupManager.getDao().deleteByBookIds(ids)
        }
        DirtyMarker.markDirty(syncName)
    }

    // Errors from preparing the upload, including a missing file hash, are caught and only logged,
    // leaving the book's cover unchanged.
    suspend fun uploadCover(book: BookEntity) {
        if (!book.isUploadCoverWait) return
        runCatching {
            UploadHelper.prepareUpload(book.localCover, book.bookFileHash!!)
                .blockingFirst() as String?
        }.onSuccess {
            book.cover = it
            // The returned cover address is stored both on the in-memory book and in its row.
            bookDao().internalUpdateCoverById(book.id, it!!)
        }.onFailure {
            n0_2.info("上传封面失败：" + it.message, logTag)
        }
    }

    suspend fun updateResourceUrls(id: String, resourceUrl: String, remoteCover: String) {
        bookDao().updateResourceAndRemoteUrlById(id, resourceUrl, remoteCover)
        DirtyMarker.markDirty(syncName)
    }

    // 补全本地分组ID与远程分组ID中缺失的一方
    suspend fun fillGroupInfo(entity: BookEntity): BookEntity {
        // Example: groupId "g1" and remoteGroupId 0 take the remote id of group g1; groupId null
        // and remoteGroupId 42 take the id of the group whose remote id is 42. When both are set
        // or both are missing, nothing changes.
        if (entity.groupId != null && entity.remoteGroupId == 0L) {
            val bookGroupEntity =
                AppDatabaseHolder.getDatabase().bookGroupDao.findById(entity.groupId!!)
            if (bookGroupEntity?.remoteId != null) {
                entity.remoteGroupId = bookGroupEntity.remoteId!!
            }
        } else if (entity.groupId == null && entity.remoteGroupId > 0) {
            val bookGroupEntity =
                AppDatabaseHolder.getDatabase().bookGroupDao.findByRemoteId(entity.remoteGroupId)
            // A found group with a null or empty id leaves groupId null.
            if (bookGroupEntity != null && bookGroupEntity.id != null && bookGroupEntity.id!!.isNotEmpty()) {
                entity.groupId = bookGroupEntity.id
            }
        }
        return entity
    }

    suspend fun updateFinishReadTime(bookId: String, finishReadTime: Long) {
        bookDao().updateFinishReadTimeById(bookId, finishReadTime)
        DirtyMarker.markDirty(syncName)
    }

    suspend fun updateProgressAndReading(id: String, progress: Int, readingLocation: String, progressRow: Int, pageIndex: Double, lastReadTime: String?, readRecordTime: Long) {
        bookDao().updateProgressAndReadingById(id, progress, readingLocation, progressRow, pageIndex, lastReadTime, readRecordTime)
        DirtyMarker.markDirty(syncName)
    }

    suspend fun updateProgress(id: String, readingLocation: String, lastReadTime: String?) {
        // Saves only the location and last read time; progress, row and page index are written as
        // zero.
        bookDao().updateProgressById(id, 0, readingLocation, 0, 0.0, lastReadTime)
        DirtyMarker.markDirty(syncName)
    }

    suspend fun findBook(bookId: String): BookEntity? {
        return bookDao().findById(bookId)
    }

    /** Books that have been read, the most recent first. */
    fun findHasRead() = bookDao().findHasRead()

    /**
     * A page of the cloud library: books in the cloud whose file is uploaded and whose name or
     * author holds key, the newest first.
     */
    fun findCloudManagerWithPage(key: String, limit: Int, offset: Int): Flow<List<BookEntity>> =
        bookDao().flowSearch(key).map { books ->
            books.filter { isInCloudLibrary(it) }.sortedByDescending { it.createTime }.drop(offset).take(limit)
        }

    /** How many books the cloud library holds for key. */
    suspend fun countCloudManager(key: String): Int = withContext(Dispatchers.IO) {
        // Reads all valid books and counts them in memory with a case-sensitive match on name or
        // author; an empty key matches every cloud book.
        bookDao().getAllValid().count { isInCloudLibrary(it) && (it.name.contains(key) || it.author.contains(key)) }
    }

    // A book is in the cloud library only when it is marked cloud and has a non-empty resource id.
    private fun isInCloudLibrary(book: BookEntity) = book.isCloud && !book.resourceId.isNullOrEmpty()

    /** Saves where the book's file now is and fills its file metadata from it. */
    suspend fun updateLocalPath(bookId: String, localPath: String) = BookLocalPathUpdater(this, bookId, localPath).run()

    companion object {

        // Looks the DAO up on each call rather than holding it.
        fun bookDao(): BookDao = AppDatabaseHolder.getDatabase().bookDao

        // True when any of size, extension or hash is missing, using the same tests postProcess
        // uses before filling them from the file.
        fun needsMetadataFill(entity: BookEntity): Boolean {
            return (entity.bookSize == null || entity.bookSize!! <= 0L ||
                    entity.bookExt.isNullOrBlank() || entity.bookFileHash.isNullOrBlank())
        }
    }
}
