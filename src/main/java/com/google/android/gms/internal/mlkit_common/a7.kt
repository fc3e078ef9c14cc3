package com.google.android.gms.internal.mlkit_common

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import java.io.File

/** Between file paths and Uris. */
object a7 {
    /** The file path of a Uri (a content Uri is resolved, or copied into the cache); "" for none. */
    @JvmStatic
    fun b(uri: Uri?): String {
        if (uri == null) return ""
        if (uri.scheme == null || uri.scheme == "file") return uri.path.orEmpty()
        return UriUtils.uri2File(uri)?.absolutePath.orEmpty()
    }

    /** A Uri for a path: content and file Uris as they are, a file path as a file Uri; null for none. */
    @JvmStatic
    fun c(path: String?): Uri? {
        if (path.isNullOrEmpty()) return null
        return if (path.startsWith("content://") || path.startsWith("file://")) Uri.parse(path)
        else Uri.fromFile(File(path))
    }
}
