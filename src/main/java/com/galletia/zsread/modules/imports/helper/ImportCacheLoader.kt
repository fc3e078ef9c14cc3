/*
 * Rebuilds the import lookup collections from the database into fresh maps and sets, publishes
 * them to ImportStateCache, then runs the caller's refresh on Dispatchers.Main. Books are read
 * first, then backups borrow book times, then fonts. Each read has its own runCatching, so a
 * failing table leaves only its own collection short.
 */
package com.galletia.zsread.modules.imports.helper

import app.database.schema.AppDatabaseHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object ImportCacheLoader {

    suspend fun load(applyRefresh: suspend CoroutineScope.() -> Unit) {
        val newFileCache = LinkedHashMap<String, Long>()
        val newFontCache = LinkedHashMap<String, Long>()
        val newHashCache = HashSet<String>()
        val newSizeCache = HashSet<Long>()

        runCatching {
            AppDatabaseHolder.getDatabase().bookDao.getAllValid().forEach { book ->
                if (book.isDeleted || !book.isLocal) return@forEach
                newFileCache[book.bookPath] = book.createTime
                val sha = book.bookFileHash ?: return@forEach
                // A hash such as "1024_ab" adds 1024 to the size set. With no '_', substringBefore
                // yields "" and no size is added.
                if (sha.isNotEmpty()) {
                    newHashCache.add(sha)
                    // The part before '_' is the file size
                    sha.substringBefore('_', "").toLongOrNull()?.let { newSizeCache.add(it) }
                }
            }
        }
        runCatching {
            // This pass must follow the book pass. A backup whose fileBackup path belongs to an
            // imported book makes its fileSource path count as imported, with that book's time.
            AppDatabaseHolder.getDatabase().bookBackupDao.getAll().forEach { backup ->
                val time = newFileCache[backup.fileBackup] ?: return@forEach
                newFileCache[backup.fileSource] = time
            }
        }
        runCatching {
            AppDatabaseHolder.getDatabase().fontDao.getAll().forEach { font ->
                newFontCache[font.fontPath] = font.createTime
            }
        }

        // A load cancelled by a newer refreshImportCache call stops here instead of overwriting
        // newer results.
        currentCoroutineContext().ensureActive()
        ImportStateCache.importedFileTimes = newFileCache
        ImportStateCache.importedFontTimes = newFontCache
        ImportStateCache.importedHashes = newHashCache
        ImportStateCache.importedSizes = newSizeCache
        withContext(Dispatchers.Main, applyRefresh)
    }
}
