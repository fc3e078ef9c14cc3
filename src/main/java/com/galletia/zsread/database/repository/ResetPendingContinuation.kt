/*
 * Returns rows from an upload snapshot to pending, but only those still syncing whose updateTime
 * has not moved since the snapshot.
 */
package com.galletia.zsread.database.repository

import com.galletia.zsread.database.entity.BaseSyncEntity
import app.theme.SyncState

/** 将快照中 updateTime 未变化的同步中记录重置为待同步。 */
internal suspend fun SyncManager.resetPending(snapshot: List<BaseSyncEntity<*>>) {
    val current = dao.getPendingSyncItems(SyncState.SYNCING.value)
    val currentMap = current.associateBy { it.id }
    val toUpdate = mutableListOf<BaseSyncEntity<*>>()
    for (snap in snapshot) {
        // Snapshot rows that are no longer syncing are skipped. A syncing row whose updateTime
        // changed keeps its syncing state here.
        val current = currentMap[snap.id] ?: continue
        // 同步进行中记录如果updateTime字段未变化，则重置状态为待同步
        if (current.updateTime == snap.updateTime) {
            current.syncState = SyncState.PENDING.value
            toUpdate += current
        }
    }
    if (toUpdate.isNotEmpty()) {
        dao._updateList(toUpdate)
    }
}
