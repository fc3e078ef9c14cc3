/*
 * Holds one highlight-to-tag link as a parcelable data class that syncs through BaseSyncEntity.
 * Each end of the link is stored by both local and cloud id. bookId has no default, so every
 * instance must name its book. New links start as synced and read both timestamps from OffsetClock
 * when they are built.
 */
package com.galletia.zsread.database.entity

import app.theme.SyncState
import app.theme.SyncStatus
import android.os.Parcelable
import androidx.annotation.Keep
import com.galletia.zsread.utils.OffsetClock
import kotlinx.parcelize.Parcelize

/**
 * 书籍高亮与标签关联
 */
@Keep
@Parcelize
data class BookHighlightTagEntity(
    /** 高亮-标签关联 id */
    override var id: String = "",
    /** 云端 ID，新增时为空 */
    override var remoteId: Long? = null,
    /** 所属用户本地 id */
    override var userId: String = "",
    /** 所属书籍本地 id */
    var bookId: Long,
    /** 所属高亮本地 id */
    var highlightId: String = "",
    /** 所属高亮云端 id */
    var remoteHighlightId: String = "",
    /** 所属标签本地 id */
    var tagId: String = "",
    /** 所属标签云端 id */
    var remoteTagId: String = "",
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
) : BaseSyncEntity<BookHighlightTagEntity>, Parcelable {

    /**
     * Overwrites this link with the remote copy but keeps id, syncState and createTime. The local
     * highlightId and tagId are also taken from the remote row, so that row must already carry
     * them.
     */
    override fun copyCloudFieldsFrom(remote: BookHighlightTagEntity) {
        remoteId = remote.remoteId
        userId = remote.userId
        bookId = remote.bookId
        highlightId = remote.highlightId
        remoteHighlightId = remote.remoteHighlightId
        tagId = remote.tagId
        remoteTagId = remote.remoteTagId
        deviceId = remote.deviceId
        status = remote.status
        updateTime = remote.updateTime
    }
}
