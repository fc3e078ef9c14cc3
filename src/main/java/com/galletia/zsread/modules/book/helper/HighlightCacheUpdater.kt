/*
 * Applies one emitted highlight list to HighlightObserver2's cache for a book, but only while that
 * book is still the one being observed. The cache contents are replaced in place, the same list is
 * pushed to highlightsLiveData, and ReadPageManager2 is asked to refresh highlights. Emissions for
 * any other book are dropped and only logged.
 */
package com.galletia.zsread.modules.book.helper

import android.util.Log
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import debuglog.DebugLogger

class HighlightCacheUpdater(private val bookId: Long, private val entities: List<BookHighlightEntity>) {
    suspend fun execute(){
        val now = HighlightObserver2.observedBookId
        // Ignore emissions for a book that is no longer being observed
        if (now == null || now != bookId) {
            if (DebugLogger.isEnabled()) {
                val msg = "[OBS] drop stale emit bookId=$bookId now=${HighlightObserver2.observedBookId} size=${entities.size}"
                DebugLogger.printToLogcat(Log.WARN, "ZSHlObserve", msg)
                DebugLogger.logToFile("ZSHlObserve", "error", msg)
            }
            return
        }
        // The cached list is cleared and refilled rather than replaced, so anything holding that
        // list object sees the new entries. Setting LiveData.value requires the main thread, so
        // execute must run there.
        val cache = HighlightObserver2.getCachedHighlights(bookId)
        cache.clear()
        cache.addAll(entities)
        HighlightObserver2.highlightsLiveData.value = cache
        if (DebugLogger.isEnabled()) {
            val msg = "[CACHE] bookId=$bookId cache=${cache.size} → requestHighlightContent"
            DebugLogger.printToLogcat(Log.DEBUG, "ZSHlObserve", msg)
            DebugLogger.logToFile("ZSHlObserve", "debug", msg)
        }
        ReadPageManager2.requestHighlightRefresh()
    }

}
