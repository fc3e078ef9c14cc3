/*
 * Loads a book's cover as bytes with a MIME type. It first tries the path from showCover(), then
 * the cover path reported by the book's reader. Either path must name an existing regular file,
 * otherwise the result is "not_found".
 */
package com.galletia.zsread.modules.wifi

import app.status.SuccessResult
import app.status.WifiError
import app.status.WifiImageBytes
import app.status.WifiResult
import com.galletia.zsread.modules.book.manager.BookManager
import java.io.File

suspend fun BookContentLoader.fetchBookCover(bookId: String): WifiResult<WifiImageBytes> {
    val book = bookRepository.findBook(bookId)
        ?: return WifiError("not_found", "book not found")
    val localPath = book.showCover()
    // Values starting with "http" are skipped, so only local paths are ever read from disk here.
    if (!localPath.isNullOrEmpty() && !localPath.startsWith("http")) {
        val f = File(localPath)
        if (f.isFile) return SuccessResult(WifiImageBytes(f.readBytes(), imageMimeType(f.name)))
    }
    // When no reader is returned, coverPath stays null and the call falls through to the error.
    val reader = BookManager.getReader(book)
    val coverPath = reader?.basicInfo?.bookCover
    if (!coverPath.isNullOrEmpty()) {
        val f = File(coverPath)
        if (f.isFile) return SuccessResult(WifiImageBytes(f.readBytes(), imageMimeType(f.name)))
    }
    return WifiError("not_found", "cover not found")
}
