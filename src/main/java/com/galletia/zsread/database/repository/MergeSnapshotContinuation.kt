/*
 * Settles the rows marked syncing once merged results arrive. Each row is matched to a merged row
 * by id first, then by remoteId. A row unchanged since the snapshot takes the cloud's fields; a
 * row edited meanwhile keeps its fields but takes remoteId and userId. Rows with no match go back
 * to pending and are returned so the caller can upload them again.
 */
package com.galletia.zsread.database.repository

import com.galletia.zsread.database.entity.BaseSyncEntity
import app.theme.SyncState

/** 用合并结果更新同步中的记录，返回需要重新同步的记录。 */
internal suspend fun SyncManager.mergeSnapshot(
    mergedList: List<BaseSyncEntity<*>>,
    snapshotUpdateTimes: Map<String, Long>
): List<BaseSyncEntity<*>> {
    val reSyncList = mutableListOf<BaseSyncEntity<*>>()
    val insertList = mutableListOf<BaseSyncEntity<*>>()
    val syncingList = dao.getPendingSyncItems(SyncState.SYNCING.value)
    for (syncingData in syncingList) {
        val merged = mergedList.firstOrNull { it.id == syncingData.id } ?: mergedList.firstOrNull {
            syncingData.remoteId != null && it.remoteId == syncingData.remoteId
        }
        if (merged != null) {
            // 同步进行中记录如果updateTime字段未变化，则同步数据完全替换。
            val snapshot = snapshotUpdateTimes[syncingData.id]
            // For example, a snapshot of 1000 with the row still at 1000 becomes synced. If the
            // row is now 1200, or has no snapshot entry, it stays pending with its local edits.
            if (snapshot != null && syncingData.updateTime == snapshot) {
                // 复制云端字段
                @Suppress("UNCHECKED_CAST")
                (syncingData as BaseSyncEntity<Any>).copyCloudFieldsFrom(merged)
                syncingData.syncState = SyncState.SYNCED.value
            } else {
                // 同步途中 updateTime 变化 → 不要覆盖；仅同步元数据
                syncingData.remoteId = merged.remoteId
                syncingData.userId = merged.userId
                syncingData.syncState = SyncState.PENDING.value
            }
            insertList.add(syncingData)
        } else {
            syncingData.syncState = SyncState.PENDING.value
            reSyncList.add(syncingData)
        }
    }
    // Both batches update existing rows; neither inserts.
    if (insertList.isNotEmpty()) {
        dao._updateList(insertList)
    }
    if (reSyncList.isNotEmpty()) {
        dao._updateList(reSyncList)
    }
    return reSyncList
}
