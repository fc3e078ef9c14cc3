/*
 * Pulls one node, then removes its entry from the shared results map even if the pull throws.
 */
package com.galletia.zsread.sync.data

internal object PullNodeCoroutine {

    suspend fun run(node: DataSyncNode, name: String) {
        try {
            SyncManager.syncOnce(node, SyncDirection.PULL)
        } finally {
            SyncManager.results.remove(name)
        }
    }
}
