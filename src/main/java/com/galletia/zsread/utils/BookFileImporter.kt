/*
 * Copies a book's source file into a target directory under a cleaned-up name built from the
 * book's title. The extension comes from the path, then from the declared extension, and last from
 * content sniffing through FileTypeSniffer. Every candidate extension passes through
 * normalizeExtension. BookFileHelper supplies a non-clashing target file before the copy.
 */
package com.galletia.zsread.utils

import app.theme.FileUtils2
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.database.entity.BookEntity
import java.io.File
import java.io.IOException

object BookFileImporter {

    val SUPPORTED_EXTENSIONS = setOf(
        "epub",
        "pdf",
        "txt",
        "umd",
        "mobi",
        "azw",
        "azw2",
        "azw3",
        "azw4",
        "zip",
        "rar",
        "7z"
    )

    val EXTENSION_PATTERN = Regex("[a-z0-9]+")
    val ILLEGAL_FILENAME_CHARS = Regex("[\\\\/:*?\"<>|\\u0000-\\u001F]")

    fun importBook(book: BookEntity, targetDir: String): File {
        val sourceFile = File(book.bookPath)
        if (!sourceFile.isFile || sourceFile.length() <= 0L) {
            throw IOException("书籍文件不存在")
        }

        // The path's extension is kept only when it is in SUPPORTED_EXTENSIONS. Otherwise any
        // well-formed declared extension replaces it, even one outside the set, and sniffing runs
        // only when the path gave nothing or "bin".
        var ext = FileUtils.getFileExtension(book.bookPath).normalizeExtension()
        if (ext == null || ext !in SUPPORTED_EXTENSIONS) {
            val declaredExt = book.bookExt.normalizeExtension()
            if (declaredExt != null) {
                ext = declaredExt
            } else if (ext.isNullOrEmpty() || ext == "bin") {
                ext = FileUtils2.getExtension(book.bookPath).normalizeExtension()
                    ?: FileTypeSniffer.detectFormat(book.bookPath).orEmpty()
            }
        }

        var fileName = sourceFile.nameWithoutExtension
        val bookName = book.name.trim()
        if (bookName.isNotEmpty()) {
            fileName = bookName
        }

        // Drops a trailing known extension from the title, e.g. "Novel.TXT" becomes "Novel", so
        // the final name never carries two extensions.
        val lowerName = fileName.lowercase()
        val matchedExt = SUPPORTED_EXTENSIONS.firstOrNull { lowerName.endsWith(".$it") }
        if (matchedExt != null) {
            fileName = fileName.substring(0, fileName.length - matchedExt.length - 1)
        }

        // Path and control characters become underscores, e.g. "a/b:c" gives "a_b_c". Leading and
        // trailing dots and spaces are then stripped, and an empty result falls back to a fixed
        // default name.
        fileName = ILLEGAL_FILENAME_CHARS.replace(fileName, "_")
            .trim()
            .trim('.', ' ')
            .ifEmpty { "未命名书籍" }
        if (!ext.isNullOrEmpty()) {
            fileName = "$fileName.$ext"
        }

        val targetPath = targetDir
        FileUtils.createOrExistsDir(targetPath)

        val baseName = FileUtils.getFileNameNoExtension(fileName)
        val extension = FileUtils.getFileExtension(fileName)
        val target = BookFileHelper.createUniqueFile(targetPath, baseName, extension)

        // The target created for the copy is deleted, so a failed copy leaves no stray file
        // behind.
        if (!FileUtils.copy(sourceFile, target)) {
            FileUtils.delete(target)
            throw IOException("书籍复制失败")
        }
        return target
    }

    /**
     * Turns ".EPUB " into "epub". Returns null for blank input or anything containing other
     * characters, such as "tar.gz".
     */
    fun String?.normalizeExtension(): String? {
        val normalized = this.orEmpty().trim().trimStart('.').lowercase()
        return normalized.takeIf { it.matches(EXTENSION_PATTERN) }
    }
}
