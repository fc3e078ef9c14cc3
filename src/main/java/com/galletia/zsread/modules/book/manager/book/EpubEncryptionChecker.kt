/*
 * Decides whether an EPUB has encrypted content beyond fonts and stylesheets by scanning
 * META-INF/encryption.xml with regexes rather than an XML parser. The path overload delegates to
 * the File overload.
 */
package com.galletia.zsread.modules.book.manager.book

import java.io.File
import java.util.zip.ZipFile

object EpubEncryptionChecker {
    /**
     * Captures the URI attribute of a CipherReference, accepting single or double quotes and
     * spaces around the equals sign.
     */
    val CIPHER_REFERENCE_PATTERN =
        Regex("""CipherReference\b[^>]*\bURI\s*=\s*["']([^"']+)["']""", RegexOption.IGNORE_CASE)
    /**
     * Matches each EncryptedData element with any namespace prefix, lazily, so adjacent elements
     * stay separate blocks.
     */
    val ENCRYPTED_DATA_PATTERN =
        Regex("""<(?:[\w.]+:)?EncryptedData\b[^>]*>[\s\S]*?</(?:[\w.]+:)?EncryptedData>""", RegexOption.IGNORE_CASE)
    val FONT_EXTENSIONS = setOf(
        "css",
        "ttf",
        "otf",
        "ttc",
        "woff",
        "woff2",
        "eot"
    )

    /**
     * 读取 epub 内的 META-INF/encryption.xml，判断是否有加密的非字体资源。
     *
     *  - 没有 encryption.xml 或内容不含 EncryptedData             -> false
     *  - 含 EncryptedData 但匹配不到 `<EncryptedData>` 块          -> true
     *  - 某个块内没有 `<CipherReference>`                          -> true
     *  - 目标扩展名全部在字体集合内（css/ttf/otf/ttc/woff/woff2/eot） -> false
     *  - 目标扩展名含其他类型                                      -> true
     *
     * 解析失败 / zip 损坏返回 false。
     */
    fun isEncryptedEpub(file: File): Boolean {
        // Directories and missing files return false without opening a zip.
        if (!file.isFile) return false
        return runCatching {
            ZipFile(file).use { zip ->
                val entry = zip.getEntry("META-INF/encryption.xml") ?: return@use false
                val content = zip.getInputStream(entry).bufferedReader().use { it.readText() }
                hasNonFontEncryptedRef(content)
            }
        }.getOrDefault(false)
    }

    /** 按文件路径检查。 */
    fun isEncryptedEpub(path: String): Boolean = isEncryptedEpub(File(path))

    fun hasNonFontEncryptedRef(content: String): Boolean {
        if (!content.contains("EncryptedData")) return false
        val blocks = ENCRYPTED_DATA_PATTERN.findAll(content).map { it.value }.toList()
        if (blocks.isEmpty()) return true
        for (block in blocks) {
            val refs = CIPHER_REFERENCE_PATTERN.findAll(block).map { it.groupValues[1] }.toList()
            if (refs.isEmpty()) return true
            for (ref in refs) {
                // Example: "OEBPS/Fonts/a.TTF?x=1#f" becomes "ttf". A reference with no dot yields
                // an empty extension, which is not in the set and counts as encrypted.
                val ext = ref.substringBefore('#').substringBefore('?').trim()
                    .substringAfterLast('/')
                    .substringAfterLast('.', "")
                    .lowercase()
                if (ext !in FONT_EXTENSIONS) return true
            }
        }
        return false
    }
}
