/*
 * Drains the task queue, then always clears flushScheduled and schedules another flush if tasks
 * remain and sync is enabled.
 */
package com.galletia.zsread.sync.file

internal fun FileSyncManager.runQueueDrain() {
    val q = taskQueue
    val scheduled = flushScheduled
    val enabled = syncEnabled
    try {
        drainQueue()
    } finally {
        scheduled.set(false)
        if (q.isNotEmpty() && enabled.get()) scheduleFlush()
    }
}
