/*
 * Reconciles in-memory reading progress with a book record passed in from the database when a full
 * restore is skipped, then sets bookData and enters bootstrap.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookEntity
import debuglog.DebugLogger

/**
 * 跳过 restore 时的进度校验：内存进度与数据库记录不一致且数据库记录更新时，
 * 取消 flushJob、清掉进度缓存并按数据库进度重新恢复；最后刷新 bookData。
 */
internal suspend fun skipRestoreCoroutine(book: BookEntity) {
    val memCh = ReadPositionManager.chapterIndex
    val memChNo = ReadPositionManager.currentChapter?.chapterNo
    val memTitle = ReadPositionManager.currentChapter?.title
    val dbCh = book.chapter
    val dbChIdx = book.chapterIndex
    val msg = "skipRestore sameSession book=${book.id} mem=$memCh/$memChNo title=$memTitle db=$dbCh/$dbChIdx"
    if (DebugLogger.isEnabled()) {
        DebugLogger.printToLogcat(5, "BookProgressDbg", msg)
        DebugLogger.logToFile("BookProgressDbg", "error", msg)
    }
    // For PDFs chapterIndex is compared with pageIndex, otherwise with wordOffset; e.g. database
    // 3/1200 against memory 3/1200 means no reload.
    val dbSame = book.chapter == memCh && book.chapterIndex == if (book.isPdf) ReadPositionManager.pageIndex else ReadPositionManager.wordOffset
    val localProgress = ReadPositionManager.progressCache[book.id]
    // Local time falls back to the current bookData updateTime, then 0, so with no cache any
    // positive database time counts as newer.
    val localTime = localProgress?.modifyTime ?: (ReadPositionManager.bookData.value?.updateTime ?: 0L)
    val dbIsNewer = book.updateTime > localTime
    if (!dbSame && dbIsNewer) {
        ReadPositionManager.flushJob?.cancel()
        ReadPositionManager.flushJob = null
        ReadPositionManager.progressCache.remove(book.id)
        ReadPositionManager.restoreProgress(book, "external")
    }
    ReadPositionManager.bookData.value = book
    ReadPageManager2.enterBootstrap()
}
