/*
 * Adds remote, owner, device and sync fields to the base entity, plus a hook for copying cloud
 * values.
 */
package com.galletia.zsread.database.entity

import app.theme.SyncState

/**
 * Entity 端同步契约：所有带同步状态能力的实体都实现这个接口。
 *
 * @param E 实体自身类型，用来约束 copyCloudFieldsFrom
 */
interface BaseSyncEntity<E> : BaseEntity {

    var remoteId: Long?
    var userId: String
    var deviceId: String

    var status: Int
    var syncState: Int

    val isSyncing: Boolean
        get() = syncState == SyncState.SYNCING.value

    /**
     * True only when remoteId is exactly 0 and syncState is PENDING; a null remoteId yields false.
     */
    fun canDelete(): Boolean =
        remoteId?.let { it == 0L } == true &&
                syncState == SyncState.PENDING.value

    fun copyCloudFieldsFrom(remote: E)
}
