package com.galletia.zsread.database.dao

import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.modules.book.manager.book.EpubReader
import com.galletia.zsread.server.repo.RxFunctionAdapter
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.UploadHelper
import java.net.URLEncoder
import sqlite.SqlConnection

/**
 * Kinds 0–4 pass path and bookId straight to the DAO. The other kinds read them as an image base
 * path, a cover name or a local file path.
 */
class ResourcePathDispatcher(
    val path: String,
    val bookId: String,
    val kind: Int
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> BookChapterDao_Impl.queryChaptersByTitle(path, bookId, p1 as SqlConnection)
            1 -> BookDao_Impl.runQueryByArg(path, bookId, p1 as SqlConnection)
            2 -> BookDao_Impl.runUpdateByArg(path, bookId, p1 as SqlConnection)
            3 -> BookDao_Impl.runDeleteByArg(path, bookId, p1 as SqlConnection)
            4 -> BookDao_Impl.runObserveByArg(path, bookId, p1 as SqlConnection)
            5 -> {
                val m = p1 as C6.l_2
                val prefix = (m.a() as C6.j).get(1) as String
                val originalUrl = (m.a() as C6.j).get(2) as String

                // Absolute URLs, data URIs and pdf page references are kept as they are. With an
                // empty base path, every URL is kept as it is. Anything else is resolved against
                // path.
                val finalUrl = if (path.isEmpty() || originalUrl.startsWith("pdf_page_") || originalUrl.contains("://") || originalUrl.startsWith("data:")) {
                    originalUrl
                } else {
                    val basePath = C6.r_2.a0('#', path, path)
                    EpubReader.resolveRelativePath(basePath, originalUrl)
                }
                // The resolved URL is encoded so it fits into one query parameter; "img/a b.png"
                // becomes "img%2Fa+b.png".
                val placeholderSrc = "/api/books/$bookId/image?path=${URLEncoder.encode(finalUrl, C6.a_2.a.name())}"
                // Group 1 holds the delimiter around the URL. It is put back on both sides of the
                // placeholder.
                C6.z_2.n(m.a.group(), prefix + originalUrl + prefix, prefix + placeholderSrc + prefix)
            }
            6 -> {
                val token = p1 as String
                // With no path, a device-generated id names the cover file.
                val fileName = if (path.isEmpty()) "cover/zsread_book_corver_${DeviceIdUtils.generateId()}.jpg" else "cover/zsread_book_corver_$path.jpg"
                UploadHelper.uploadFile(
                    token,
                    fileName,
                    bookId,
                    true,
                )
            }
            7 -> {
                p1 as String
                // Kind 7 ignores its input, fetches a fresh token, then uploads through kind 6.
                UploadHelper.fetchToken().flatMap(RxFunctionAdapter(ResourcePathDispatcher(path, bookId, 6), 5))
            }
            else -> {
                val token = p1 as String
                val extension = FileUtils.getFileExtension(path)!!
                // The extension always ends up with a leading dot; "x/book.epub" uploads as
                // "cloud/books/<bookId>.epub".
                val formattedExtension = if (extension.indexOf('.') != 0) ".$extension" else extension
                val fileName = "cloud/books/$bookId$formattedExtension"
                UploadHelper.uploadFile(
                    token,
                    fileName,
                    path,
                    true,
                )
            }
        }
    }
}
