/*
 * Syncs one node, then sends its name and success flag on the completion channel, suspending until
 * accepted.
 */
package com.galletia.zsread.sync.data

import kotlinx.coroutines.channels.SendChannel

internal object NodeResultSendCoroutine {

    suspend fun run(node: DataSyncNode, includePull: Boolean, completion: SendChannel<NodeSyncResult>) {
        val ok = SyncManager.syncNode(node, includePull)
        completion.send(NodeSyncResult(node.name, ok))
    }
}
