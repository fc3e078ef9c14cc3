/*
 * Runs the sync graph and resets the started flag afterwards, whether or not it throws.
 */
package com.galletia.zsread.sync.data

internal object PullSyncCoroutine {

    suspend fun run(includePull: Boolean) {
        try {
            SyncManager.runGraph(includePull)
        } finally {
            SyncManager.started.set(false)
        }
    }
}
