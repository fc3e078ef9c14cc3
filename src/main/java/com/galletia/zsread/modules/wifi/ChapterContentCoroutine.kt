/*
 * Loads one chapter of a stored book and returns its HTML with the chapter title, or a not_found
 * error. It looks the book up through the loader's repository, resolves the chapter through the
 * loader, then reads the raw text from BookManager. TXT books have their text rebuilt as paragraph
 * tags or a preformatted block. Other formats keep their markup, with each image tag rewritten
 * using the chapter URL and book id.
 */
package com.galletia.zsread.modules.wifi

import com.google.android.gms.internal.mlkit_common.M6_2
import com.galletia.zsread.modules.book.manager.BookManager
import app.theme.FileUtils2
import app.status.SuccessResult
import app.status.WifiChapterContent
import app.status.WifiError
import app.status.WifiResult

class ChapterContentCoroutine(private val loader: BookContentLoader, private val bookId: String, private val chapterIndex: Int) {

    suspend fun load(): WifiResult<WifiChapterContent> {
        val book = loader.bookRepository.findBook(bookId)
            ?: return WifiError("not_found", "book not found")
        // A blank path stops here with not_found, before any chapter lookup or content read.
        if (book.bookPath.isBlank()) return WifiError("not_found", "book not downloaded")
        val chapter = loader.loadChapter(bookId, book, chapterIndex)
            ?: return WifiError("not_found", "chapter not found")
        val content = BookManager.getChapterContent(book, chapter)
        // TXT 章节转为 HTML
        val html = if (FileUtils2.isTxtFile(book.bookPath, book.bookExt)) {
            val trimmed = content.trim()
            // Only trimmed text that opens with a div and closes with a div is split into
            // paragraphs. Each paragraph is group 1 of a PARAGRAPH_PATTERN match, passed through
            // M6_2.a.
            if (trimmed.startsWith("<div>") && trimmed.endsWith("</div>")) {
                val paragraphs = BookContentLoader.PARAGRAPH_PATTERN.findAll(trimmed)
                    .map { it.groupValues[1] }
                    .toList()
                // If the wrapped text yields no matches, the untrimmed content falls back to the
                // same preformatted block used for unwrapped text.
                if (paragraphs.isEmpty()) {
                    "<pre style=\"white-space: pre-wrap;\">" + M6_2.a(content) + "</pre>"
                } else {
                    paragraphs.joinToString("") { text ->
                        "<p>${M6_2.a(text)}</p>"
                    }
                }
            } else {
                "<pre style=\"white-space: pre-wrap;\">" + M6_2.a(content) + "</pre>"
            }
        } else {
            // 改写章节内的图片标签
            BookContentLoader.IMAGE_TAG_PATTERN.replace(content) { match ->
                BookContentLoader.resolveImageTag(match, chapter.chapterUrl, bookId)
            }
        }
        return SuccessResult(WifiChapterContent(html, chapter.title))
    }
}
