/*
 * Serves a book's stored chapters and rewrites chapter HTML image references into image API
 * requests. loadChapter reads one chapter from the database. If that fails, it falls back to the
 * book's chapter list, reloading it through BookManager and storing it when none is stored.
 * resolveImageTag rewrites matches of IMAGE_TAG_PATTERN, and imageMimeType picks a content type
 * from a path's extension.
 */
package com.galletia.zsread.modules.wifi

import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.book.manager.BookManager
import app.database.schema.AppDatabaseHolder
import app.status.ContentLoader
import java.util.Locale

class BookContentLoader : ContentLoader {
    val bookRepository = BookRepository()
    //步骤一：取 img 标签正则
    //步骤二：取 p 段落正则
    companion object {
        // Group 1 captures the opening quote, and the \1 back-reference makes the value end at
        // that same quote. Group 2 is the src value, matched lazily.
        val IMAGE_TAG_PATTERN =
            "<img\\s+[^>]*src\\s*=\\s*(['\"])(.*?)\\1".toRegex(RegexOption.IGNORE_CASE)
        // Matches only bare <p> tags, with no attributes and case-sensitive. The lazy match stops
        // at the first </p>, and DOT_MATCHES_ALL lets a paragraph span line breaks.
        val PARAGRAPH_PATTERN = "<p>(.*?)</p>".toRegex(RegexOption.DOT_MATCHES_ALL)

        /**
         * Points an img tag of a chapter at the image API, with the src resolved against the
         * chapter's href; data: and http(s) sources are kept.
         */
        fun resolveImageTag(match: MatchResult, chapterUrl: String?, bookId: String): String {
            val src = match.groupValues[2]
            if (src.startsWith("data:") || src.startsWith("http://") || src.startsWith("https://")) {
                return match.value
            }
            // Take chapterUrl "Text/ch1.xhtml" and src "../Images/a.png": base is "Text", and
            // normalizing "Text/../Images/a.png" gives "Images/a.png". A chapterUrl without a
            // slash resolves src alone.
            val base = chapterUrl?.substringBeforeLast('/', "")?.takeIf { it.isNotEmpty() }
            val path = try {
                java.net.URI((if (base != null) "$base/" else "") + src).normalize().path ?: src
            } catch (e: java.net.URISyntaxException) {
                return match.value
            }
            // A path that fails to parse leaves the tag unchanged. The path is form-encoded so
            // slashes and spaces fit in one query parameter. Only the quoted src text is swapped.
            val encoded = java.net.URLEncoder.encode(path, "UTF-8")
            val quote = match.groupValues[1]
            return match.value.replace("$quote$src$quote", "$quote/api/books/$bookId/image?path=$encoded$quote")
        }
    }

    /**
     * A reload happens only when no chapters are stored. So a stored list lacking chapterNo
     * returns null without reloading.
     */
    suspend fun loadChapter(
        bookId: String,
        entity: BookEntity,
        chapterNo: Int,
    ): BookChapterEntity? {
        //步骤一：按 chapterNo 取章节
        val chapter = AppDatabaseHolder.getDatabase().bookChapterDao.getChapter(bookId, chapterNo)
        if (chapter != null) {
            return chapter
        }

        //步骤二：查章节列表
        val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(bookId)
        val safetyChapters = chapters ?: emptyList()
        //步骤三：章节为空尝试重新加载
        val loadedChapters =
            if (safetyChapters.isEmpty()) {
                        val reloaded = BookManager.getChapters(entity)
                        if (reloaded.isNotEmpty())
                            AppDatabaseHolder.getDatabase().bookChapterDao.insertList(reloaded)
                        reloaded
                    } else {
                        safetyChapters
                    }
        //步骤四：按 chapterNo 命中
        return loadedChapters.firstOrNull { it.chapterNo == chapterNo }
    }

    //步骤一：匹配图片 MIME 类型
    fun imageMimeType(path: String): String {
        // Names without a dot, or with an unlisted extension such as jpg, fall back to image/jpeg.
        return when (path.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "svg" -> "image/svg+xml"
            else -> "image/jpeg"
        }
    }

}
