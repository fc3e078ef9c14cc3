/*
 * Reconciles a freshly fetched BookEntity with the copy held in ReadPositionManager. While
 * isCurrentTts reports the book, only a deferral is logged. When the fresh entity is for a
 * different book, or no book is held, nothing happens. Otherwise bookData always takes the fresh
 * entity, but progress is restored from it and the pending cache entry dropped only when the
 * remote side wins.
 */
package com.galletia.zsread.modules.book.manager

import com.galletia.zsread.database.entity.BookEntity
import debuglog.DebugLogger

/**
 * 远端进度比本地更新，且没有更晚的本地待同步进度时，以远端进度覆盖本地。
 */
fun ProgressSyncTask(cachedBookId: String, fresh: BookEntity) {
    val TRUE = ReadPositionManager.isCurrentTts(cachedBookId)
    if (TRUE) {
        val msg = "sync defer book=$cachedBookId reason=session"
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(5, "BookProgressDbg", msg)
            DebugLogger.logToFile("BookProgressDbg", "error", msg)
        }
    } else {
        val current = ReadPositionManager.bookData.value
        if (current != null && current.id == fresh.id) {
            val progress = ReadPositionManager.progressCache[fresh.id]
            val modified = progress?.modifyTime
            val initNow = current.updateTime
            val initTime = fresh.updateTime

            // Remote wins when no pending local edit is later than the remote updateTime and the
            // remote is strictly newer than the held copy. For example, a pending edit at 500,
            // held 300 and remote 600 wins, but a pending edit at 700 keeps the local progress.
            val isNewer = (modified == null || modified <= initTime) && (initTime > initNow)

            // isNewer must be computed before this overwrite, because it compares against the old
            // current.updateTime.
            ReadPositionManager.bookData.value = fresh

            val id = fresh.id
            val lastModify = progress?.modifyTime
            val version = fresh.updateTime
            val initNow1 = progress?.chapter
            val initTime1 = fresh.chapter
            val chapterIndex = fresh.chapterIndex
            val msg = "sync remoteWins=$isNewer book=$id pendingCh=$initNow1 pendingAt=$lastModify" +
                    " remoteAt=$version remote=$initTime1/$chapterIndex"
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(5, "BookProgressDbg", msg)
                DebugLogger.logToFile("BookProgressDbg", "error", msg)
            }
            if (isNewer) {
                ReadPositionManager.restoreProgress(fresh, "sync")
                ReadPositionManager.progressCache.remove(fresh.id)
            }
        }
    }
}
