/*
 * Searches the current user's highlights in one book and hands the matches to the notebook
 * adapter. A highlight matches when its converted underline or remark contains the keyword,
 * ignoring case. Highlighted copies are stored in searchContents on the main thread before the
 * sorted list is set.
 */
package com.galletia.zsread.modules.book

import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.KeywordHighlighter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.schema.AppDatabaseHolder
import app.ui2.ChineseConverter

/**
 * SearchNotebookActivity：在全部高亮中按关键词过滤，并高亮命中词。
 */
internal suspend fun SearchNotebookActivity.searchHighlights(book: BookEntity) {
    // Every highlight of the book for SPUser.userId is loaded here, and filtering then happens in
    // memory.
    val all = AppDatabaseHolder.getDatabase().bookHighlightDao
        .findWithBook(SPUser.userId, book.bookId)

    val matched = all.filter {
        ChineseConverter
            .convertToCurrentEnv(it.underline)
            .contains(keyword, true) ||
                ChineseConverter
                    .convertToCurrentEnv(it.remark)
                    .contains(keyword, true)
    }

    matched.forEach {
        // Both spans are built on the calling dispatcher; only the map writes switch to Main, once
        // for each match.
        val remark = KeywordHighlighter.highlightKeyword(it.remark, keyword)
        val underline = KeywordHighlighter.highlightKeyword(it.underline, keyword)

        withContext(Dispatchers.Main) {
            searchContents["TAG_REM#" + it.id] = remark

            searchContents["TAG_CON#" + it.id] = underline
        }
    }

    // 过滤关键词后，按 章节 → 页码 → 类型 排序。
    val chapterNoList = ReadPositionManager.chapters.map { it.chapterNo }
    // Chapters absent from the list sort first (indexOf gives -1); a non-blank underline sorts by
    // its end, else by its start; entries with a remark come before those without.
    val result = matched.sortedWith(
        compareBy(
            { chapterNoList.indexOf(it.chapter) },
            { if (it.underline.isBlank()) it.chapterStart else it.chapterEnd },
            { if (it.remark.isBlank()) 1 else 0 }
        )
    )

    // The result list is set on Main. If notebookAdapter is null, the results are not shown.
    withContext(Dispatchers.Main) {
        notebookAdapter?.setNewData(result)
    }
}
