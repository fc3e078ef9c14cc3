/*
 * Represents a bookshelf group as a synced record that the shelf can list alongside books.
 * `applyTopStatus` writes `sort` and `topOptionTime`; `sortTime` combines these with
 * `lastReadTime` and `createTime` to place the group on the shelf. `copyCloudFieldsFrom` merges a
 * remote copy into this one. `writeToParcel` and `Creator` must handle fields in the same order so
 * that parcels round-trip.
 */
package com.galletia.zsread.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.data.base.bookshelfSortTime
import com.galletia.zsread.utils.OffsetClock
import app.theme.SyncState
import app.theme.SyncStatus

/** 书架分组 */
@Keep
data class BookGroupEntity(
    override var id: String = "",
    override var remoteId: Long? = null,
    override var userId: String = "",
    var name: String = "",
    var cover: String? = null,
    var lastReadTime: Long? = null,
    var display: Boolean = true,
    var topOptionTime: Long? = null,
    var sort: Int = 0,
    override var deviceId: String = "",
    override var status: Int = SyncStatus.SYNC.value,
    override var syncState: Int = SyncState.SYNCED.value,
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis(),
) : BaseSyncEntity<BookGroupEntity>, Parcelable, IBookShower {
    /**
     * As a group, it reports no user, source or cover (all empty strings) and is never finished;
     * only the name is shown.
     */
    override val isGroup: Boolean
        get() = true

    /**
     * Any `sort` of 1 or more counts as pinned, though `applyTopStatus` only ever writes 1 or 0.
     */
    override val isTops: Boolean
        get() = sort >= 1

    override fun showUser(): String {
        return ""
    }

    override fun showDesc(): CharSequence {
        return name
    }

    override val originSource: String
        get() = ""

    override val isOver: Boolean
        get() = false

    override fun showCover(): String {
        return ""
    }

    override fun showName(): String {
        return name
    }

    /**
     * 根据是否置顶更新 sort 排序值与置顶操作时间；取消置顶时操作时间置为 0。
     */
    fun applyTopStatus(isTops: Boolean, now: Long) {
        // For example, `applyTopStatus(true, 1000)` gives `sort` 1 and `topOptionTime` 1000;
        // unpinning stores 0 rather than null, so the time is marked as present.
        sort = if (isTops) 1 else 0
        topOptionTime = if (isTops) now else 0
    }

    /**
     * Copies every cloud field except the local-only `id`, `syncState` and `createTime`, which
     * keep their local values.
     */
    override fun copyCloudFieldsFrom(remote: BookGroupEntity) {
        remoteId = remote.remoteId
        userId = remote.userId
        name = remote.name
        cover = remote.cover
        sort = remote.sort
        display = remote.display
        topOptionTime = remote.topOptionTime
        // 本地与远端都有阅读时间时取较大者，否则取有值的一方
        val localReadTime = lastReadTime
        val remoteReadTime = remote.lastReadTime
        // Local 500 and remote 800 give 800; local null and remote 800 give 800; both null stay
        // null.
        lastReadTime = if (localReadTime != null && remoteReadTime != null) {
            maxOf(localReadTime, remoteReadTime)
        } else {
            localReadTime ?: remoteReadTime
        }
        deviceId = remote.deviceId
        status = remote.status
        updateTime = remote.updateTime
    }

    override fun sortTime(): Long {
        // The shared helper decides the order from pin state, pin time, last read time and
        // creation time.
        return bookshelfSortTime(isTops, topOptionTime, lastReadTime, createTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable Long is written as a 0/1 flag, followed by the value only when the flag is 1;
     * `cover` relies on `writeString` accepting null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        val remoteId = remoteId
        if (remoteId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(remoteId)
        }
        dest.writeString(userId)
        dest.writeString(name)
        dest.writeString(cover)
        val lastReadTime = lastReadTime
        if (lastReadTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(lastReadTime)
        }
        dest.writeInt(if (display) 1 else 0)
        val topOptionTime = topOptionTime
        if (topOptionTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(topOptionTime)
        }
        dest.writeInt(sort)
        dest.writeString(deviceId)
        dest.writeInt(status)
        dest.writeInt(syncState)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
    }

    class Creator : Parcelable.Creator<BookGroupEntity> {
        override fun createFromParcel(parcel: Parcel): BookGroupEntity {
            // Reads must follow the exact write order. The non-null strings are asserted with
            // `!!`, so a null in those slots throws.
            return BookGroupEntity(
                id = parcel.readString()!!,
                remoteId = if (parcel.readInt() == 0) null else parcel.readLong(),
                userId = parcel.readString()!!,
                name = parcel.readString()!!,
                cover = parcel.readString(),
                lastReadTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                display = parcel.readInt() != 0,
                topOptionTime = if (parcel.readInt() != 0) parcel.readLong() else null,
                sort = parcel.readInt(),
                deviceId = parcel.readString()!!,
                status = parcel.readInt(),
                syncState = parcel.readInt(),
                createTime = parcel.readLong(),
                updateTime = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<BookGroupEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookGroupEntity> = Creator()
    }
}
