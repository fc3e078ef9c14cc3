/*
 * Loops while the given scope is active, starting a sync run with pulls each interval unless
 * another run already holds the started flag.
 */
package com.galletia.zsread.sync.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

internal object PeriodicSyncCoroutine {

    suspend fun run(scope: CoroutineScope, intervalMs: Long) {
        while (scope.isActive) {
            try {
                if (SyncManager.started.compareAndSet(false, true)) {
                    if (!SyncManager.enqueueSync { PullSyncCoroutine.run(true) }) {
                        SyncManager.started.set(false)
                    }
                }
            } catch (e: Throwable) {
                println("SyncManager periodic error: $e")
            }
            delay(intervalMs.milliseconds)
        }
    }
}
