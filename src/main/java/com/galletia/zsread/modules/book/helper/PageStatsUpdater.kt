package com.galletia.zsread.modules.book.helper

import com.galletia.zsread.modules.book.model.ReadLastModel
import debuglog.DebugLogger

/**
 * PageStatsUpdater — caches the page stats of a book and notifies observers,
 * or logs that no stats were produced.
 */
class PageStatsUpdater(
    private val pageModel: ReadLastModel?,
    private val bookId: Long
) {
    /**
     * pageModel != null → cache + log + post bookId; else → log empty
     */
    fun run() {
        if (pageModel != null) {
            // The stats are cached before the event is posted, so observers reacting to bookId
            // find them in bookCache.
            ReadFinishHelper.bookCache.put(bookId, pageModel)
            if (DebugLogger.isEnabled()) {
                val msg = "stats ready bookId=$bookId"
                DebugLogger.printToLogcat(3, "ZSCompletePage", msg)
                DebugLogger.logToFile("ZSCompletePage", "debug", msg)
            }
            val finishedEvent = ReadFinishHelper.finishedEvent
            // PageCompleteHelper calls run on Dispatchers.Main.
            finishedEvent.setValue(java.lang.Long.valueOf(bookId))
        } else {
            // Missing stats post no event, so observers are not notified. The message is logged at
            // level 5 as an error.
            if (DebugLogger.isEnabled()) {
                val msg = "stats empty bookId=$bookId"
                DebugLogger.printToLogcat(5, "ZSCompletePage", msg)
                DebugLogger.logToFile("ZSCompletePage", "error", msg)
            }
        }
    }
}
