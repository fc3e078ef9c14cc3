/*
 * Holds the imported-path, font, hash and size collections used to label files, plus a small hash
 * cache, and starts reloads through ImportCacheLoader. getImportState checks the path, then the
 * size set, then a cached hash. A hash lookup is reached only for files whose size matches one
 * taken from an imported book's hash.
 */
package com.galletia.zsread.modules.imports.helper

import app.filter.FileNameFilterRegistry
import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.MediaModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ImportStateCache {

    /**
     * ImportCacheLoader replaces each of these four fields whole rather than editing them.
     */
    @Volatile
    var importedFileTimes: Map<String, Long> = emptyMap()

    @Volatile
    var importedFontTimes: Map<String, Long> = emptyMap()

    @Volatile
    var importedHashes: Set<String> = emptySet()

    @Volatile
    var importedSizes: Set<Long> = emptySet()

    internal val hashCache = BoundedEntryMap(64, 0.75f, true)

    /**
     * findCachedHash reads and trims hashCache only while holding this lock.
     */
    internal val cacheLock = Any()

    private val cacheScope = CoroutineScope(SupervisorJob())

    private var refreshJob: Job? = null

    /**
     * A cached hash counts only while the file's size and modification time still match. A changed
     * file has its entry dropped and gets null.
     */
    fun findCachedHash(file: MediaModel): String? {
        synchronized(cacheLock) {
            val cached = hashCache[file.path] ?: return null
            return if (cached.size == file.size && cached.lastModified == file.time) {
                cached.hash
            } else {
                hashCache.remove(file.path)
                null
            }
        }
    }

    fun getImportState(file: MediaModel): BookImportState {
        // When revision is not 0, only the path is checked: revision 1 against font paths, and any
        // other revision is NOT_IMPORTED. Folders under revision 0 are matched by path alone.
        if (FileNameFilterRegistry.revision != 0 || file.isDir) {
            return when (FileNameFilterRegistry.revision) {
                0 -> if (importedFileTimes.containsKey(file.path)) BookImportState.IMPORTED else BookImportState.NOT_IMPORTED
                1 -> if (importedFontTimes.containsKey(file.path)) BookImportState.IMPORTED else BookImportState.NOT_IMPORTED
                else -> BookImportState.NOT_IMPORTED
            }
        }
        if (importedFileTimes.containsKey(file.path)) return BookImportState.IMPORTED
        if (!importedSizes.contains(file.size)) return BookImportState.NOT_IMPORTED
        // CHECKING means the size matches an imported book but no hash for this file is cached
        // yet.
        val hash = findCachedHash(file) ?: return BookImportState.CHECKING
        return if (importedHashes.contains(hash)) BookImportState.IMPORTED else BookImportState.NOT_IMPORTED
    }

    fun refreshImportCache(block: suspend CoroutineScope.() -> Unit) {
        // An older load stops at its ensureActive check, so only the latest request publishes.
        refreshJob?.cancel()
        refreshJob = cacheScope.launch {
            ImportCacheLoader.load(block)
        }
    }
}
