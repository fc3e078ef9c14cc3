/*
 * Describes one file resolved from a uri, keeping the originating uri alongside the file's
 * attributes read from disk.
 */
package com.galletia.zsread.data.file

import android.net.Uri
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils

data class FileInfo(
    val path: String,
    val name: String,
    val type: String,
    val isDir: Boolean,
    val size: Long,
    val ext: String,
    val updateTime: Long,
    val sourceUri: Uri?,
) {
    companion object {
        // Returns null when the uri can't be resolved to a readable file
        fun fromUri(uri: Uri): FileInfo? {
            // Any exception from resolving the uri or reading attributes is swallowed here, so
            // callers only ever get a complete FileInfo or null.
            return runCatching {
                val file = UriUtils.uri2File(uri)
                // Both type and ext receive the same file extension value.
                FileInfo(
                    file.absolutePath,
                    name = FileUtils.getFileName(file),
                    type = FileUtils.getFileExtension(file),
                    isDir = FileUtils.isDir(file),
                    size = FileUtils.getLength(file),
                    ext = FileUtils.getFileExtension(file),
                    updateTime = FileUtils.getFileLastModified(file),
                    sourceUri = uri
                )
            }.getOrNull()
        }
    }
}
