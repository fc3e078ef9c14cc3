/*
 * Polls the database for one book's highlights at a time and publishes them through
 * highlightsLiveData. observe starts a loop in scope that, every 2 seconds, reloads the current
 * user's highlights for that book into its cached per-book list, replacing the contents on the
 * main thread. A repeat observe for the same book while its loop is active is ignored. Observing
 * any other book first stops the old loop. stopObserving resets observedBookId and observeJob, and
 * refresh performs a single reload outside the loop.
 */
package com.galletia.zsread.modules.book.helper

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.config.ReaderDependencyFactory
import app.database.schema.AppDatabaseHolder
import debuglog.DebugLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

object HighlightObserver2 {

    private val lock = Any()
    val scope = com.google.android.gms.internal.mlkit_language_id_common.I_2.r(SupervisorJob())
    /**
     * Book id of the current polling loop, or null after stopObserving.
     */
    var observedBookId: Long? = null
    /**
     * Handle of the polling loop; stopObserving cancels it and clears it.
     */
    private var observeJob: Job? = null

    private val highlightCache =
        q7.b(ReaderDependencyFactory(23))

    val highlightsLiveData = MutableLiveData<MutableList<BookHighlightEntity>>()

    fun observe(bookId: Long) {
        val logTagId = "ZSHlObserve"
        val debug = DebugLogger.isEnabled()
        // Skips only when the same book is already being polled by a live job. A finished or
        // cancelled job for the same id is replaced.
        if (observedBookId == bookId && observeJob?.isActive == true) {
            if (debug) {
                val message = "[OBS] skip already bookId=$bookId jobActive=${observeJob?.isActive}"
                DebugLogger.printToLogcat(3, logTagId, message)
                DebugLogger.logToFile(logTagId, "debug", message)
            }
            return
        }
        if (debug) {
            val message =
                "[OBS] start bookId=$bookId userId=${SPUser.userId} prev=$observedBookId jobActive=${observeJob?.isActive}"
            DebugLogger.printToLogcat(3, logTagId, message)
            DebugLogger.logToFile(logTagId, "debug", message)
        }
        // Stopping first keeps the previous book's loop from continuing to overwrite the LiveData.
        stopObserving()
        observedBookId = bookId
        observeJob = scope.launch {
            while (true) {
                // The wait comes before each load, so the first data arrives about 2 seconds after
                // observe; refresh loads at once.
                delay(2000)
                // The loop never ends by itself; only cancelling observeJob stops it.
                loadHighlights(bookId)
            }
        }
    }

    /**
     * Returns the existing list, or creates an empty one under lock, so racing callers on a new id
     * share a single list.
     */
    fun getCachedHighlights(bookId: Long): MutableList<BookHighlightEntity> {
        val cache = highlightCache.value as ConcurrentHashMap<Long, MutableList<BookHighlightEntity>>
        val list = cache[bookId]
        if (list == null) {
            val newList = synchronized(lock) {
                cache.getOrPut(bookId) { arrayListOf<BookHighlightEntity>() }
            }
            return newList
        }
        return list
    }

    suspend fun loadHighlights(bookId: Long) {
        val highlightList = getCachedHighlights(bookId)
        // SPUser.userId is read on each load, so a change of user takes effect on the next poll.
        val entities = AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, bookId)
        // The cache change and setValue run on Main, because LiveData.setValue requires the main
        // thread.
        withContext(kotlinx.coroutines.Dispatchers.Main) {
            HighlightListRefresher.refresh(
                highlightList,
                entities
            )
        }
    }

    /** Writes a highlight whose range was corrected. */
    fun syncPersistHighlights(item: BookHighlightEntity) {
        // Runs on the calling thread, and exceptions reach the caller, unlike BookHighlightSaver.
        AppDatabaseHolder.getDatabase().bookHighlightDao.update(item)
    }

    fun stopObserving() {
        val logTagId = "ZSHlObserve"
        val debug = DebugLogger.isEnabled()
        if (debug) {
            val message = "[OBS] stop observed=$observedBookId active=${observeJob?.isActive}"
            DebugLogger.printToLogcat(3, logTagId, message)
            DebugLogger.logToFile(logTagId, "debug", message)
        }
        // Cancellation takes effect at the loop's next suspension point, such as delay.
        observeJob?.cancel()
        observeJob = null
        observedBookId = null
    }

    /** Reloads the book's highlights now. */
    fun refresh(bookId: Long) {
        // This one-time reload is not tied to observeJob, so stopObserving does not cancel it, and
        // it may target a book other than observedBookId.
        scope.launch { loadHighlights(bookId) }
    }
}
