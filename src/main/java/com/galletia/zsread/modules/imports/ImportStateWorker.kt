/*
 * Takes queued models, decides whether each was already imported, and publishes that state on the
 * main thread. Directories, and any non-zero file-name filter revision, defer to ImportStateCache.
 * Otherwise a path match settles it, and a size match triggers a content hash checked against
 * imported hashes. Anything else counts as not imported. Hashes are cached by path, together with
 * the size and mtime they were taken at.
 */
package com.galletia.zsread.modules.imports

import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.data.file.BookImportState
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.modules.imports.helper.CachedFileHash
import com.galletia.zsread.modules.imports.helper.ImportStateCache
import app.filter.FileNameFilterRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun FileSelectFragment.importStateWorker(queue: Channel<MediaModel>) {
    for (model in queue) {
        val state: BookImportState = if (FileNameFilterRegistry.revision != 0 || model.isDir) {
            ImportStateCache.getImportState(model)
        } else when {
            model.path in ImportStateCache.importedFileTimes -> {
                BookImportState.IMPORTED
            }
            // Size works as a cheap prefilter: only files whose byte count matches an imported
            // book get hashed.
            model.size in ImportStateCache.importedSizes -> {
                // Hash the file at most twice; accept the hash only if the file did not change meanwhile
                val fingerprint = ImportStateCache.findCachedHash(model) ?: run {
                    var resolved: String? = null
                    for (attempt in 0 until 2) {
                        val ps = File(model.path)
                        if (!ps.isFile) break
                        val beforeSize = ps.length()
                        val beforeMtime = ps.lastModified()
                        val md5 = FileUtils.getFileMD5ToString(model.path)
                        // An empty result means the file could not be hashed, so no retry is made.
                        if (md5.isEmpty()) break
                        // The fingerprint is the MD5 joined to the size read before hashing, e.g.
                        // a 2048-byte file gives "<md5>_2048".
                        val candidate = "${md5}_${beforeSize}"
                        val afterSize = ps.length()
                        val afterMtime = ps.lastModified()
                        // If size or mtime changed while hashing, the loop tries once more. Two
                        // unstable reads leave resolved null, and the model counts as not
                        // imported.
                        if (beforeSize == afterSize && beforeMtime == afterMtime) {
                            resolved = candidate
                            synchronized(ImportStateCache.cacheLock) {
                                ImportStateCache.hashCache[model.path] = CachedFileHash(afterSize, afterMtime, candidate)
                            }
                            break
                        }
                    }
                    resolved
                }
                if (fingerprint != null && fingerprint in ImportStateCache.importedHashes) {
                    BookImportState.IMPORTED
                } else {
                    BookImportState.NOT_IMPORTED
                }
            }

            else -> BookImportState.NOT_IMPORTED
        }

        withContext(Dispatchers.Main) {
            updateImportStateCoroutine(model, state)
        }
    }
}
