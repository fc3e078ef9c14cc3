/*
 * Reports whether chapter `it` contains keyword. It fetches the stored content from BookManager,
 * reduces the HTML to plain text with Jsoup, passes it through
 * ChineseConverter.convertToCurrentEnv, then searches without regard to case.
 */
package com.galletia.zsread.modules.book.model

import app.ui2.ChineseConverter
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.BookManager
import org.jsoup.Jsoup

suspend fun KeywordChapterFilter(book: BookEntity, chapters: MutableList<BookChapterEntity>, keyword: String, it: Int): Boolean {
    val currentChapterContent =
        BookManager.getChapterContent(book, chapters[it])
    val chapterContent = Jsoup.parse(currentChapterContent).text()
    val convertToCurrentEnv = ChineseConverter.convertToCurrentEnv(chapterContent)
    // An empty keyword is found at index 0, so every chapter passes.
    return convertToCurrentEnv.indexOf(keyword, ignoreCase = true) >= 0
}
