/*
 * Runs startAutoSync, then waits intervalMs, and repeats while syncEnabled is true; the flag is
 * checked only before each round.
 */
package com.galletia.zsread.sync.file

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend fun FileSyncManager.pollingLoop(intervalMs: Long) {
    while (syncEnabled.get()) {
        startAutoSync()
        delay(intervalMs.toDuration(DurationUnit.MILLISECONDS))
    }
}
