/*
 * Runs a queued sync job, printing any throwable it raises instead of rethrowing it.
 */
package com.galletia.zsread.sync.data

internal object EnqueueSyncCoroutine {

    suspend fun run(work: suspend () -> Unit) {
        try {
            work()
        } catch (e: Throwable) {
            println("SyncManager enqueue error: $e")
        }
    }
}
