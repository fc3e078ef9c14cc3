/*
 * Writes the cloud's merged list into the local table. Each merged row is matched to a local row
 * by remoteId, then by id. Matched rows go through resolveConflict and are batch-updated, and
 * unmatched rows are inserted as new synced rows. The ids of matched rows the cloud may overwrite
 * are added to toChangedEvent.
 */
package com.galletia.zsread.database.repository

import com.galletia.zsread.database.entity.BaseSyncEntity
import com.galletia.zsread.utils.DeviceIdUtils
import app.theme.SyncState

/** 将云端合并结果写入本地：已有记录按冲突规则更新，新记录插入。 */
internal suspend fun SyncManager.mergeList(
    mergedList: List<BaseSyncEntity<*>>,
    toChangedEvent: MutableList<String>
) {
    // All local rows are loaded once, and each merged row scans this list.
    val localAll = dao.getAll()
    val toInsert = mutableListOf<BaseSyncEntity<*>>()
    val toUpdate = mutableListOf<BaseSyncEntity<*>>()

    for (merged in mergedList) {
        // A null remoteId on the merged row never matches, so such rows fall through to the id
        // lookup.
        var local = localAll.firstOrNull {
            merged.remoteId != null && it.remoteId == merged.remoteId
        }
        if (local == null) {
            local = localAll.firstOrNull { it.id == merged.id }
        }
        if (local != null) {
            // 本地记录非待同步且不比云端新时，记录变更事件。
            if (local.syncState != SyncState.PENDING.value &&
                local.updateTime <= merged.updateTime
            ) {
                toChangedEvent += local.id
            }
            toUpdate += resolveConflict(local, merged)
        } else {
            // An inserted row gets a freshly generated local id in place of the merged row's id.
            merged.id = DeviceIdUtils.generateId()
            merged.syncState = SyncState.SYNCED.value
            toInsert += merged
        }
    }
    if (toInsert.isNotEmpty()) {
        dao._insertList(toInsert)
    }
    if (toUpdate.isNotEmpty()) {
        dao._updateList(toUpdate)
    }
}
