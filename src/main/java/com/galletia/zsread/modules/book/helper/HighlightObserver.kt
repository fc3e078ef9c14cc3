/*
 * Watches one user's highlights for one book through the Room DAO and passes each settled list to
 * HighlightCacheUpdater. Each raw emission is logged, lists equal to the previous one are dropped,
 * and the flow waits for 150 ms of quiet before logging what passes and updating the cache.
 * execute suspends while the flow is collected, and cancelling the calling coroutine stops the
 * observation.
 */
package com.galletia.zsread.modules.book.helper

import android.util.Log
import com.galletia.zsread.config.sp.SPUser
import app.database.schema.AppDatabaseHolder
import debuglog.DebugLogger
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class HighlightObserver(private val bookId: Long) {

    suspend fun execute() {
        val dao = AppDatabaseHolder.getDatabase().bookHighlightDao
        // Two lists count as equal when they have the same size and the old list contains every
        // element of the new one, so a reorder such as [a, b] followed by [b, a] is dropped.
        // debounce then passes only the last list of a burst: lists emitted 40 ms and 90 ms apart
        // yield only the second one, 150 ms after it arrives.
        dao.observeWithBook(SPUser.userId, bookId)
            .onEach { list ->
                if (DebugLogger.isEnabled()) {
                    val msg = "[ROOM] emit listSize=${list.size}"
                    DebugLogger.printToLogcat(Log.INFO, "ZSHlObserve", msg)
                    DebugLogger.logToFile("ZSHlObserve", "info", msg)
                }
            }
            .distinctUntilChanged { old, new -> old.size == new.size && old.containsAll(new) }
            .debounce(150)
            .onEach { list ->
                if (DebugLogger.isEnabled()) {
                    val msg = "[DISTINCT] pass sign=${list.size}"
                    DebugLogger.printToLogcat(Log.INFO, "ZSHlObserve", msg)
                    DebugLogger.logToFile("ZSHlObserve", "info", msg)
                }
            }
            .catch { e ->
                if (DebugLogger.isEnabled()) {
                    // catch handles only failures upstream of it: it logs them and ends the flow,
                    // so execute returns normally. An exception thrown by HighlightCacheUpdater
                    // inside collect is not caught here.
                    val msg = "[FLOW] collect failed ${e.message}"
                    DebugLogger.printToLogcat(Log.WARN, "ZSHlObserve", msg)
                    DebugLogger.logToFile("ZSHlObserve", "error", msg)
                }
            }
            .collect { entities -> HighlightCacheUpdater(bookId, entities).execute() }
    }
}
