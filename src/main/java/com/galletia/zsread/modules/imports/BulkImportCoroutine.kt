/*
 * Imports a batch of media files as books into one group. bulkImport indexes existing valid books
 * by file hash and syncs the group. It then passes the files, atomic counters, a concurrent set of
 * claimed hashes and a synchronized list of imported books to ImportProducerCoroutine, which runs
 * on a fixed pool of up to five threads. importBook handles one file: it rejects, parses, hashes,
 * deduplicates, syncs with the group and saves. Afterwards bulkImport pads the run to about 1.5
 * seconds and passes the counts to ImportResultCoroutine on the main thread.
 */
package com.galletia.zsread.modules.imports

import cn.hutool.core.date.c_2
import app.database.schema.AppDatabaseHolder
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.book.manager.book.EpubEncryptionChecker
import com.galletia.zsread.modules.dialog.ImportProgressDialog
import com.galletia.zsread.modules.imports.helper.BookCloudImportHelper
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.FileTypeSniffer
import com.galletia.zsread.utils.OffsetClock
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.bulkImport(newGroupId: String, models: List<MediaModel>,
    fragment: FileSelectFragment, alert: ImportProgressDialog, totalCount: Int)
{
    val importedCount = AtomicInteger(0)
    val skippedCount = AtomicInteger(0)
    val failedCount = AtomicInteger(0)
    val syncFailedCount = AtomicInteger(0)
    val firstFontResourcePath = AtomicReference<String?>(null)
    // Books without a hash never match, and putIfAbsent keeps the first record returned for a
    // hash.
    val existingBooksByHash = HashMap<String, BookEntity>()
    for (existing in AppDatabaseHolder.getDatabase().bookDao.getAllValid()) {
        val existingHash = existing.bookFileHash
        if (existingHash != null) {
            existingBooksByHash.putIfAbsent(existingHash, existing)
        }
    }
    val importStartTime = OffsetClock.currentTimeMillis()
    val importedBooks: MutableList<BookEntity> = Collections.synchronizedList(ArrayList())
    val processedHashes = ConcurrentHashMap.newKeySet<String>()
    val bookRepository = BookRepository()
    val importQueue = Channel<MediaModel>(Channel.UNLIMITED)

    // For example, 3 files give 3 threads and 12 files give 5.
    val threads = minOf(5, totalCount)

    // 导入前先同步分组，完成后再启动导入协程
    BookCloudImportHelper.syncGroupLocked(newGroupId)

    val threadPool = Executors.newFixedThreadPool(threads, c_2(1))
    val dispatcher = threadPool.asCoroutineDispatcher()
    try {
        // coroutineScope waits for the children launched in it. The finally closes the dispatcher,
        // which shuts down the pool, even on failure.
        coroutineScope {
            with(ImportProducerCoroutine(threads, models, importQueue, dispatcher, importedCount,
                skippedCount, firstFontResourcePath, failedCount, syncFailedCount, fragment,
                existingBooksByHash, processedHashes, newGroupId, this@bulkImport,
                bookRepository, importedBooks, alert, totalCount)) { run() }
        }
    } finally { dispatcher.close() }

    // abs keeps the elapsed time non-negative if the clock moves backwards. After 400 ms the
    // result waits 1100 ms more, and after 1495 ms the 5 ms remainder is skipped.
    val elapsedTime = abs(OffsetClock.currentTimeMillis() - importStartTime)
    val remainingTime = 1500 - elapsedTime
    if (remainingTime > 10) {
        delay(remainingTime)
    }
    withContext(Dispatchers.Main) {
        ImportResultCoroutine(alert, importedCount, skippedCount, failedCount, importedBooks, fragment).run()
    }
}

/**
 * 单本书的导入处理
 */
internal suspend fun importBook(fragment: FileSelectFragment, existingBooksByHash: HashMap<String, BookEntity>,
    processedHashes: ConcurrentHashMap.KeySetView<String, Boolean>, newGroupId: String, scope: CoroutineScope,
    bookRepository: BookRepository, importedBooks: MutableList<BookEntity>, model: MediaModel): BookImportTaskResult {
    // Encrypted EPUBs and extension mismatches are rejected before parsing, each with a message
    // for the user.
    return if (EpubEncryptionChecker.isEncryptedEpub(java.io.File(model.path))) {
        BookImportTaskResult(ImportStatus.FAILED, "这本书已加密，无法打开。请使用未加密的 EPUB。")
    } else if (!FileTypeSniffer.matchesFormat(model.path, null)) {
        BookImportTaskResult(ImportStatus.FAILED, "文件格式与扩展名不符")
    } else {
        val (parsed, book) = fragment.parseAndCreateBook(model)
        if (!parsed || book == null) return BookImportTaskResult(ImportStatus.FAILED)

        // A missing hash is computed from the book path, and a hash that is still null or empty
        // means FAILED.
        if (book.bookFileHash == null) {
            book.bookFileHash = BookFileHelper.getFileHash(book.bookPath)
        }
        val fileHash = book.bookFileHash
        if (fileHash.isNullOrEmpty()) return BookImportTaskResult(ImportStatus.FAILED)

        val existingBook = existingBooksByHash[fileHash]
        // Only a local existing record counts as a duplicate, so a match on a non-local record
        // still imports. The atomic add lets only the first file of a shared hash in this batch
        // proceed.
        if (existingBook?.isLocal == true) return BookImportTaskResult(ImportStatus.DUPLICATE)
        if (!processedHashes.add(fileHash)) return BookImportTaskResult(ImportStatus.DUPLICATE)

        book.groupId = newGroupId
        // A null sync result reports SYNC_FAILED before anything is saved.
        val bookToImport = BookCloudImportHelper.syncBookWithGroup(book)
            ?: return BookImportTaskResult(ImportStatus.SYNC_FAILED)

        // The return in onFailure exits importBook, so a failed insert or list add is logged and
        // reported as FAILED.
        runCatching {
            BookRepository.bookDao().insertCloudSynced(listOf(bookToImport))
            importedBooks.add(bookToImport)
        }.onFailure { e -> n0_2.error("FileSelectFragment", e); return BookImportTaskResult(ImportStatus.FAILED, "本地保存失败") }

        BookImportTaskResult(ImportStatus.IMPORTED)
    }
}
