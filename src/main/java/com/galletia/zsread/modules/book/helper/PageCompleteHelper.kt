package com.galletia.zsread.modules.book.helper

import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.time.ReadTimeConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * PageCompleteHelper — compute page stats, hand them over on the main thread, and clean up.
 * Logic: build stats → withContext(Main) → PageStatsUpdater.run() → delay(5000) → remove bookId
 */
class PageCompleteHelper(
    private val bookId: Long
) {
    /**
     * Runs the stats chain for [bookId]; a failure while building stats is logged and treated as no stats.
     */
    suspend fun run() {
        // Any exception from building stats is logged and turns into null, so PageStatsUpdater
        // takes its empty branch.
        val result = runCatching { ReadTimeConverter.buildBookStats(bookId) }
        result.exceptionOrNull()?.let { e ->
            n0_2.error("PageCompleteHelper", e)
        }
        val ex = result.getOrNull()
        withContext(Dispatchers.Main) {
            PageStatsUpdater(ex, bookId).run()
        }
        // bookId stays in refreshingBookIds for 5000 ms after the stats are handed over.
        delay(5000L)
        // Not reached if the coroutine is cancelled during the delay.
        ReadFinishHelper.refreshingBookIds.remove(bookId)
    }
}
