package com.galletia.zsread.sync.data

internal object NodeWorkCheckCoroutine {

    /**
     * True when the node has work for the given direction.
     */
    suspend fun run(work: SyncDirection, node: DataSyncNode): Boolean {
        return when (work) {
            SyncDirection.PULL -> !node.shouldSync() || node.syncPending()
            SyncDirection.UPLOAD -> node.pullSince()
        }
    }
}
