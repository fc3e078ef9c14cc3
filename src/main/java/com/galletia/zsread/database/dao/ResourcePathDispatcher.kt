/*
 * Upload steps written as functions of a token string. Kind 7 ignores its argument, fetches a
 * token and chains a kind-6 dispatcher that uploads with a cover file name. Other kinds upload the
 * path under a cloud/books name built from bookId and the file extension.
 */
package com.galletia.zsread.database.dao

import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.server.repo.SwitchFunction as RxFunctionAdapter
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.UploadHelper

class ResourcePathDispatcher(
    val path: String,
    val bookId: String,
    val kind: Int
): (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            6 -> {
                val token = p1 as String
                // An empty path uses a generated id. Path "abc" gives
                // "cover/zsread_book_corver_abc.jpg".
                val fileName = if (path.isEmpty()) "cover/zsread_book_corver_${DeviceIdUtils.generateId()}.jpg" else "cover/zsread_book_corver_$path.jpg"
                UploadHelper.uploadFile(
                    token,
                    fileName,
                    bookId,
                    true,
                )
            }
            7 -> {
                // The incoming string is only type-checked. The token comes from fetchToken
                // instead.
                p1 as String
                // A new dispatcher with the same path and bookId but kind 6 receives the fetched
                // token.
                UploadHelper.fetchToken().flatMap(RxFunctionAdapter(ResourcePathDispatcher(path, bookId, 6), 5))
            }
            else -> {
                val token = p1 as String
                // The !! throws NullPointerException if no extension is returned.
                val extension = FileUtils.getFileExtension(path)!!
                // Adds a leading dot unless one is already there. With extension "epub" and bookId
                // "42", the name becomes "cloud/books/42.epub".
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
