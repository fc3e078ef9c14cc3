/*
 * Turns a raw file name into a short display title. It trims the name, strips at most one known
 * extension (ignoring case), and cuts anything over fourteen characters to fourteen plus an
 * ellipsis.
 */
package com.galletia.zsread.modules.book

object BookTitleFormatter {
    @JvmField
    val BOOK_EXTENSIONS = listOf(
        ".azw4",
        ".azw3",
        ".azw2",
        ".mobi",
        ".epub",
        ".pdf",
        ".txt",
        ".umd",
        ".zip",
        ".rar",
        ".azw",
    )

    @JvmStatic
    fun formatBookTitle(raw: String): String {
        var result = raw.trim().toString()
        if (result.isEmpty()) {
            return result
        }
        for (extension in BOOK_EXTENSIONS) {
            // The length check keeps a bare ".pdf" from becoming empty; "My Long Novel Title.epub"
            // loses ".epub", then 19 characters become "My Long Novel " plus the ellipsis.
            if (result.length > extension.length && result.endsWith(extension, ignoreCase = true)) {
                result = result.dropLast(extension.length)
                break
            }
        }
        if (result.length > 14) {
            result = result.take(14) + "\u2026"
        }
        return result
    }
}
