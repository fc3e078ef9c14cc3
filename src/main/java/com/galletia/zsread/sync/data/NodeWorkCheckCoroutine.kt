package com.galletia.zsread.sync.data

internal object NodeWorkCheckCoroutine {

    /**
     * Runs the node's work for the given direction: the pull, or the upload when the node has
     * pending rows. True when it succeeded or there was nothing to do.
     */
    suspend fun run(work: SyncDirection, node: DataSyncNode): Boolean {
        return when (work) {
            SyncDirection.PULL -> node.pullSince()
            SyncDirection.UPLOAD -> !node.shouldSync() || node.syncPending()
        }
    }
}
