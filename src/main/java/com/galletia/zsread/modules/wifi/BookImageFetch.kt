/*
 * Serves one embedded resource of a book as image bytes. It checks three steps in turn: book
 * lookup, reader, then openResource, and each failed step returns its own error code.
 */
package com.galletia.zsread.modules.wifi

import app.status.SuccessResult
import app.status.WifiError
import app.status.WifiImageBytes
import app.status.WifiResult
import com.galletia.zsread.modules.book.manager.BookManager

suspend fun BookContentLoader.fetchBookImage(bookId: String, path: String): WifiResult<WifiImageBytes> {
    val book = bookRepository.findBook(bookId)
        ?: return WifiError("not_found", "book not found")
    val reader = BookManager.getReader(book)
        ?: return WifiError("reader_failed", "reader not available")
    val input = reader.openResource(path)
        ?: return WifiError("not_found", "image not found")
    // use closes the stream even if reading throws.
    val bytes = input.use { it.readBytes() }
    // The MIME type comes from the requested path's name, not from the bytes.
    return SuccessResult(WifiImageBytes(bytes, imageMimeType(path)))
}
