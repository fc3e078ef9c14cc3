/*
 * Holds a user's book tag, with a name, an optional description and a sort order, as a parcelable
 * data class that syncs through BaseSyncEntity. By default a new tag is marked synced, sorts at 0
 * and is stamped with OffsetClock time.
 */
package com.galletia.zsread.database.entity

import app.theme.SyncState
import app.theme.SyncStatus
import android.os.Parcelable
import androidx.annotation.Keep
import com.galletia.zsread.utils.OffsetClock
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BookTagEntity(
    /** 标签 id */
    override var id: String = "",
    /** 云端 ID，新增时为空 */
    override var remoteId: Long? = null,
    /** 所属用户本地 id */
    override var userId: String = "",
    /** 标签名称 */
    var name: String = "",
    /** 标签描述 */
    var description: String? = null,
    /** 排序 */
    var sort: Int = 0,
    /** 设备 id */
    override var deviceId: String = "",
    /** 同步状态 */
    override var status: Int = SyncStatus.SYNC.value,
    /** 本地同步状态 */
    override var syncState: Int = SyncState.SYNCED.value,
    /** 创建时间 */
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    /** 更新时间 */
    override var updateTime: Long = OffsetClock.currentTimeMillis()
) : BaseSyncEntity<BookTagEntity>, Parcelable {

    /**
     * Takes every field from the remote tag except id, syncState and createTime, so the local key,
     * local sync state and first creation time survive. A null remote description clears the local
     * one.
     */
    override fun copyCloudFieldsFrom(remote: BookTagEntity) {
        remoteId = remote.remoteId
        userId = remote.userId
        name = remote.name
        description = remote.description
        sort = remote.sort
        deviceId = remote.deviceId
        status = remote.status
        updateTime = remote.updateTime
    }
}
