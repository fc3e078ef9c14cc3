/*
 * Keeps the read-time session in step with remote reading reports. With reading false it stops and
 * clears both the timer job and the session timer. With reading true it starts, keeps or switches
 * a ReadTimeTask for the book, then restarts the reporting job. Every change to ReadTimeHelper's
 * shared timerJob and sessionTimer is made while holding a lock on the ReadTimeHelper class.
 * deltaMs is only logged.
 */
package com.galletia.zsread.modules.wifi

import app.status.SuccessResult
import app.status.WifiError
import app.status.WifiResult
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.config.time.ReadTimeAction
import com.galletia.zsread.config.time.ReadTimeHelper
import com.galletia.zsread.config.time.ReadTimeTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 刷新阅读状态
 */
suspend fun BookContentLoader.refreshReadStatus(reading: Boolean, bookId: String, deltaMs: Long): WifiResult<Unit> {
    // The stop path never looks the book up, so it succeeds even for an unknown bookId.
    if (!reading) {
        synchronized(ReadTimeHelper::class.java) {
            ReadTimeHelper.timerJob?.cancel()
            ReadTimeHelper.timerJob = null
            ReadTimeHelper.sessionTimer?.stopRead()
            ReadTimeHelper.sessionTimer = null
        }
        return SuccessResult(Unit)
    }
    
    val book = bookRepository.findBook(bookId)
        ?: return WifiError("not_found", "book not found")
    
    n0_2.debug("refreshRemoteReadStatus. readTime = $deltaMs", "ReadTimeHelper")
    synchronized(ReadTimeHelper::class.java) {
        // 根据当前计时的书决定开始、保持还是切换
        val currentId = ReadTimeHelper.sessionTimer?.book?.id
        // Example: with a session running for book A, a report for A gives Keep, a report for B
        // gives Switch, and no session at all gives Start.
        val action = when {
            currentId == null -> ReadTimeAction.Start
            currentId == book.id -> ReadTimeAction.Keep
            else -> ReadTimeAction.Switch
        }
        when (action) {
            ReadTimeAction.Keep -> Unit
            ReadTimeAction.Start, ReadTimeAction.Switch -> {
                n0_2.debug("refreshRemoteReadStatus. read new book!", "ReadTimeHelper")
                // The previous session is stopped before the new task replaces it, so two tasks
                // never count time at once.
                ReadTimeHelper.sessionTimer?.stopRead()
                val task = ReadTimeTask(book, ReadTimeHelper.scope, false)
                task.startRead()
                ReadTimeHelper.sessionTimer = task
            }
            else -> {
                ReadTimeHelper.timerJob?.cancel()
                ReadTimeHelper.timerJob = null
                ReadTimeHelper.sessionTimer?.stopRead()
                ReadTimeHelper.sessionTimer = null
                return@synchronized
            }
        }
        // Cancelling first leaves at most one reporting job, and Keep also reaches this step, so
        // each report restarts it.
        ReadTimeHelper.timerJob?.cancel()
        // The job runs on Dispatchers.IO in ReadTimeHelper.scope, so reportReadStatus runs
        // asynchronously rather than blocking while the lock is held.
        ReadTimeHelper.timerJob = ReadTimeHelper.scope.launch(Dispatchers.IO) {
            ReadTimeHelper.reportReadStatus()
        }
    }
    return SuccessResult(Unit)
}
