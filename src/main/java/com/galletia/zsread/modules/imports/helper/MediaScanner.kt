/*
 * Finds files by walking a few fixed storage folders and keeping those whose extension appears in
 * FileNameFilterRegistry.b(). It also builds a matching MediaStore selection string.
 * scanMediaFiles feeds each root to the recursive scanDirectory, which shares one path-keyed map
 * and a 3000-file cap across all roots, and the result is then sorted. Loading the object
 * registers a content observer on the files URI.
 */
package com.galletia.zsread.modules.imports.helper

import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import app.filter.FileNameFilterRegistry
import app.sort.SortComparator
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.q7
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.file.MediaModel
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object MediaScanner {

    /**
     * ValueFactory kind 4 supplies MediaStore.Files.getContentUri("external").
     */
    val filesUriLazy = q7.b(ValueFactory(4))
    val filesUri: Uri
        get() = filesUriLazy.value as Uri
    /** The last scan of each filter, by filter revision. */
    val cache = ConcurrentHashMap<Int, List<MediaModel>>()

    init {
        ZSConfig.getContext().contentResolver.registerContentObserver(filesUri, true, CacheChangeObserver(Handler(Looper.getMainLooper())))
    }

    fun scanMediaFiles(): List<MediaModel> {
        val mediaFiles = LinkedHashMap<String, MediaModel>()
        // Entries are lowercased to match the lowercased, '.'-prefixed extension built in
        // scanDirectory.
        val allowedExtensions = FileNameFilterRegistry.b().map { it.lowercase(Locale.ROOT) }.toHashSet()
        // The storage root contains the other folders, but mediaFiles is keyed by absolute path,
        // so a file found twice is kept once.
        val scanDirs = listOf(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
            File(Environment.getExternalStorageDirectory(), "Download/WeiXin"),
            Environment.getExternalStorageDirectory()
        ).filter { it.exists() && it.isDirectory }

        for (dir in scanDirs) {
            I_2.y("actualScanFiles. scan root=", dir.absolutePath, "MediaStoreHelper")
            scanDirectory(dir, allowedExtensions, mediaFiles, 0)
            // Once the cap is hit, later roots are skipped; the per-file checks keep the count
            // from passing 3000.
            if (mediaFiles.size >= 3000) break
        }

        val sorted = mediaFiles.values.sortedWith(SortComparator(18))
        n0_2.debug("actualScanFiles. result count=" + sorted.size, "MediaStoreHelper")
        return sorted
    }

    fun buildMediaSelection(): String {
        // With entries ".txt" and ".pdf" this yields "(_data LIKE '%.txt'  or _data LIKE '%.pdf'
        // )"; an empty list yields "()".
        val selection = StringBuilder("(")
        for ((index, type) in FileNameFilterRegistry.b().withIndex()) {
            if (index != 0) selection.append(" or ")
            selection.append("_data LIKE '%$type' ")
        }
        selection.append(")")
        n0_2.debug(selection.toString(), "MediaStoreHelper")
        return selection.toString()
    }

    fun scanDirectory(dir: File, allowedExtensions: HashSet<String>, mediaFiles: LinkedHashMap<String, MediaModel>, level: Int) {
        // Roots enter at level 0, so folders up to six below a root are listed and deeper ones are
        // skipped.
        if (level > 6) return
        if (mediaFiles.size >= 3000) return

        val currentLevelNoDir = runCatching {
            dir.listFiles() ?: arrayOf()
        }.getOrElse {
            n0_2.error("", it)
            arrayOf()
        }

        for (file in currentLevelNoDir) {
            if (mediaFiles.size >= 3000) break

            // Skip hidden files and folders
            if (file.name.startsWith(".", false)) continue
            if (file.isDirectory) {
                scanDirectory(file, allowedExtensions, mediaFiles, level + 1)
            } else {
                val ext = ".${FileUtils.getFileExtension(file)}".lowercase(Locale.ROOT)
                if (ext in allowedExtensions) {
                    val path = file.absolutePath
                    mediaFiles[path] = MediaModel(
                        0,
                        path,
                        FileUtils.getFileName(file),
                        FileUtils.getFileNameNoExtension(file),
                        ext,
                        "",
                        false,
                        FileUtils.getLength(file),
                        FileUtils.getFileLastModified(file)
                    )
                }
            }
        }
    }
}
