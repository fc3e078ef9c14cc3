/*
 * Uploads a node only when it has a dirty marker. The marker is deleted only when the upload
 * succeeded, the marker's version is unchanged and the node reports nothing left to sync.
 * Exceptions are printed, not rethrown.
 */
package com.galletia.zsread.sync.data

import app.database.schema.AppDatabaseHolder

internal object UploadDirtyCoroutine {

    suspend fun run(syncName: String, node: DataSyncNode) {
        try {
            val dirty = AppDatabaseHolder.getDatabase().syncDirtyDao.queryBySyncName(syncName) ?: return
            val versionBefore = dirty.version
            val uploadResult = SyncManager.syncOnce(node, SyncDirection.UPLOAD)
            if (!uploadResult) return
            // The dirty marker is only cleared when it was not changed again during the upload
            val after = AppDatabaseHolder.getDatabase().syncDirtyDao.queryBySyncName(syncName)
            val isSameVersion = after?.version == versionBefore
            if (!isSameVersion) return
            // When shouldSync is still true, rows remain pending, so the marker stays for a later
            // pass.
            val hasEmpty = node.shouldSync()
            if (!hasEmpty) {
                AppDatabaseHolder.getDatabase().syncDirtyDao.delete(syncName)
            }
        } catch (e: Exception) {
            println("DataSyncManager: upload error for $syncName: ${e.message}")
            e.printStackTrace()
        }
    }
}
