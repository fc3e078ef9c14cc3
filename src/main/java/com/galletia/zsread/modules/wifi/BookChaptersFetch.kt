/*
 * Builds a book's table of contents. It looks the book up, then reads its stored chapters from the
 * database. Only when none are stored does it parse them through BookManager and save the result.
 * Each chapter then becomes a WifiTocItem, and an unknown bookId returns a "not_found" error.
 */
package com.galletia.zsread.modules.wifi

import app.database.schema.AppDatabaseHolder
import app.status.SuccessResult
import app.status.WifiTocItem
import app.status.WifiError
import app.status.WifiResult
import app.theme.FileUtils2
import com.galletia.zsread.modules.book.manager.BookManager

/**
 * 获取书籍章节列表
 */
suspend fun BookContentLoader.fetchBookChapters(bookId: String): WifiResult<List<WifiTocItem>> {
    val book = bookRepository.findBook(bookId) 
        ?: return WifiError("not_found", "book not found")
    
    // A null result from the DAO counts as an empty list, so the parsing branch below also runs
    // when nothing is stored.
    var chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(bookId) ?: emptyList()
    
    // 如果数据库没有章节数据，动态解析
    if (chapters.isEmpty()) {
        chapters = BookManager.getChapters(book)
        // An empty parse result is not inserted, so a later call tries parsing again.
        if (chapters.isNotEmpty()) {
            AppDatabaseHolder.getDatabase().bookChapterDao.insertList(chapters)
        }
    }

    // This call runs only after the chapter list is already held, so the items built below do not
    // depend on it.
    if (!book.isPdf && FileUtils2.isEpubFile(book.bookPath, book.bookExt)) {
        BookManager.removeBook(book, true)
    }
    
    // Items keep the order of the list from the DAO or parser, and index carries chapterNo rather
    // than the list position.
    val tocItems = chapters.map { chapter ->
        WifiTocItem(
            index = chapter.chapterNo,
            title = chapter.title,
            level = chapter.chapterLevel,
            href = chapter.chapterUrl
        )
    }
    
    return SuccessResult(tocItems)
}
