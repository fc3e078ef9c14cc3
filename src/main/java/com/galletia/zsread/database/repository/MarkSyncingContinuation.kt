/*
 * Moves every pending row of this manager's table to the syncing state in one batch and returns
 * those rows for upload.
 */
package com.galletia.zsread.database.repository

import com.galletia.zsread.database.entity.BaseSyncEntity
import app.theme.SyncState

/** 将待同步记录标记为同步中并返回。 */
internal suspend fun SyncManager.markSyncing(): List<BaseSyncEntity<*>> {
    val pendingList = dao.getPendingSyncItems()
    if (pendingList.isEmpty()) return emptyList()
    val list = mutableListOf<BaseSyncEntity<*>>()
    for (changedData in pendingList) {
        changedData.syncState = SyncState.SYNCING.value
        list += changedData
    }
    // The state is saved before returning so that mergeSnapshot and resetPending can find these
    // rows by their syncing state.
    dao._updateList(list)
    return list
}
