/*
 * Helpers that fill in a book's missing file extension and build remote URLs for book files.
 * ensureBookExt tries the extension of the local path first, then that of the remote URL, then a
 * content check of the local file. joinUrl joins a base address and a path, and every result goes
 * through stripUrlScheme so the slashes right after the host collapse to one.
 */
package com.galletia.zsread.sync.file

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.FileTypeSniffer
import app.theme.FileUtils2
import java.util.Locale

/**
 * 书籍文件同步工具函数
 *
 * 通用的URL拼接与扩展名处理工具。
 */
object BookSyncUtils {

    /**
     * 为 book.bookExt 补充缺失的文件扩展名。
     *
     * 从 URL / 本地文件路径中提取扩展名并写入 book.bookExt。
     * 不写入数据库，由调用方决定是否持久化。
     *
     * @return 是否成功补充了扩展名
     */
    fun ensureBookExt(book: BookEntity): Boolean {
        // Only acts when the stored extension is blank after normalizing; an existing value such
        // as ".EPUB" counts as present and is left unchanged.
        if (extractExtension(book.bookExt).isNullOrEmpty()) {
            val detectedExt = resolveExtension(FileUtils2.getExtension(book.bookPath), book.remoteUrl)
            // 扩展名仍为空时改用 FileTypeSniffer 识别本地文件
            val ext = detectedExt.ifEmpty {
                FileTypeSniffer.detectFormat(book.bookPath).orEmpty()
            }
            if (ext.isNotEmpty()) {
                book.bookExt = ext
                return true
            }
        }
        return false
    }

    /**
     * 智能拼接 URL，处理斜杠和绝对/相对路径
     * @param baseUrl 基础地址 (云端地址)
     * @param relativePath 相对路径 (bookPath)
     */
    fun joinUrl(baseUrl: String?, relativePath: String?): String {
        val base = baseUrl?.trim().orEmpty()
        val path = relativePath?.trim().orEmpty()

        // An absolute http(s) path ignores the base entirely.
        if (path.startsWith("http://", ignoreCase = true) || path.startsWith("https://", ignoreCase = true)) {
            return stripUrlScheme(path)
        }

        if (base.isEmpty()) return stripUrlScheme(path)
        if (path.isEmpty()) return stripUrlScheme(base)

        // 处理边界：移除 base 结尾的 '/'，path 开头的 '/'
        val normalizedBase = base.trimEnd('/')
        val normalizedPath = path.trimStart('/')

        return stripUrlScheme("$normalizedBase/$normalizedPath")
    }

    /** 提取并规范化文件后缀名：去点、转小写。为空返回 null。 */
    fun extractExtension(raw: String?): String? {
        // E.g. " .EPUB " becomes "epub"; "." or blank input gives null.
        val ext = raw.orEmpty().trim().trimStart('.').lowercase(Locale.ROOT)
        return ext.ifEmpty { null }
    }

    /**
     * 去除 URL 中主机名之后多余的连续斜杠
     * e.g. https://domain.example//path -> https://domain.example/path
     * 仅针对 http/https URL，其他路径只做 trim。
     */
    fun stripUrlScheme(url: String?): String {
        val trimmed = url.orEmpty().trim()
        val schemeEnd = when {
            trimmed.startsWith("http://", ignoreCase = true) -> 7
            trimmed.startsWith("https://", ignoreCase = true) -> 8
            else -> return trimmed
        }

        // The search starts past "://", so this finds the first slash after the host.
        val nextSlash = trimmed.indexOf('/', schemeEnd)
        if (nextSlash < 0) return trimmed

        var pathStart = nextSlash
        while (pathStart < trimmed.length && trimmed[pathStart] == '/') pathStart++

        return trimmed.substring(0, nextSlash) + "/" + trimmed.substring(pathStart)
    }

    fun resolveExtension(bookExt: String?, remoteUrl: String?): String {
        // The first argument's normalized extension wins, otherwise the remote URL's extension,
        // otherwise empty.
        return extractExtension(bookExt) ?: extractExtension(null) ?: extractExtension(FileUtils2.getExtension(remoteUrl)) ?: ""
    }
}
