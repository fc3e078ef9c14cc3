/*
 * Stores one text highlight or note on a book, marked by chapter offsets, as a record that is
 * synced with a server and can be passed through an Android Parcel. The default style and color
 * are read from SPSaveUId, and both timestamps are read from OffsetClock, each time an instance is
 * built. copyCloudFieldsFrom merges a server copy into the local record. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order.
 */
package com.galletia.zsread.database.entity

import androidx.annotation.Keep
import android.os.Parcel
import android.os.Parcelable
import app.theme.HighlightType
import app.theme.SyncState
import app.theme.SyncStatus
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.book.BookInfoModel
import com.galletia.zsread.utils.OffsetClock

/**
 * Annotation keeps the class from being stripped or renamed by code shrinking.
 */
@Keep
data class BookHighlightEntity (
    override var id: String = "",
    override var remoteId: Long? = null,
    override var userId: String = "",
    var bookId: Long,
    var type: Int = HighlightType.Underline.value,
    var chapter: Int = 0,
    var chapterName: String = "",
    var chapterIndex: Int = 0,
    var chapterStart: Int = 0,
    var chapterEnd: Int = 0,
    var underline: String = "",
    var remark: String = "",
    var style: Int = SPSaveUId.labelStyle,
    var color: Int = SPSaveUId.labelColor,
    var colorHex: String? = null,
    override var deviceId: String = "",
    override var status: Int = SyncStatus.SYNC.value,
    override var syncState: Int = SyncState.SYNCED.value,
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis(),
    var bookName: String = "",
    var bookAuthor: String = "",
    // 进度位置
    var chapterPosition: Int = 0,
    var hasLabel: Boolean = false
) : BaseSyncEntity<BookHighlightEntity>,Parcelable{

    /** 临时关联书籍 */
    var tempBook: BookInfoModel? = null
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it, as they do tempBook.
     * Neither field is written to a Parcel, so both come back null after a parcel round trip.
     */
    var tempLabel: BookHighlightEntity?=null

    /**
     * Only defers to the BaseSyncEntity default.
     */
    override fun canDelete(): Boolean = super.canDelete()

    override val isSyncing: Boolean
        get() = super.isSyncing

    /**
     * Overwrites every cloud field with the remote value, but leaves id, syncState, createTime and
     * both temp fields as they were. The local key and sync bookkeeping therefore survive the
     * merge.
     */
    override fun copyCloudFieldsFrom(remote: BookHighlightEntity) {
        remoteId = remote.remoteId
        userId = remote.userId
        bookId = remote.bookId
        type = remote.type
        chapter = remote.chapter
        chapterName = remote.chapterName
        chapterIndex = remote.chapterIndex
        chapterStart = remote.chapterStart
        chapterEnd = remote.chapterEnd
        underline = remote.underline
        remark = remote.remark
        style = remote.style
        color = remote.color
        colorHex = remote.colorHex
        bookName = remote.bookName
        bookAuthor = remote.bookAuthor
        chapterPosition = remote.chapterPosition
        hasLabel = remote.hasLabel
        deviceId = remote.deviceId
        status = remote.status
        updateTime = remote.updateTime
    }

    /**
     * The write order here is the read order in createFromParcel. Adding, removing or reordering a
     * field in one place without the other shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // A presence flag comes first. For example, remoteId 42 writes 1 and then 42, while null
        // writes only 0.
        remoteId?.let { dest.writeInt(1)
            dest.writeLong(it)
        }
            ?: dest.writeInt(0)
        dest.writeString(userId)
        dest.writeLong(bookId)
        dest.writeInt(type)
        dest.writeInt(chapter)
        dest.writeString(chapterName)
        dest.writeInt(chapterIndex)
        dest.writeInt(chapterStart)
        dest.writeInt(chapterEnd)
        dest.writeString(underline)
        dest.writeString(remark)
        dest.writeInt(style)
        dest.writeInt(color)
        dest.writeString(colorHex)
        dest.writeString(deviceId)
        dest.writeInt(status)
        dest.writeInt(syncState)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeString(bookName)
        dest.writeString(bookAuthor)
        dest.writeInt(chapterPosition)
        // Parcel has no boolean write here, so the value is stored as 1 or 0. Reading treats any
        // nonzero value as true.
        dest.writeInt(if (hasLabel) 1 else 0)
    }

    /**
     * Zero means no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BookHighlightEntity> {
        override fun createFromParcel(parcel: Parcel): BookHighlightEntity {
            // String fields other than colorHex are asserted non-null. This only holds because
            // writeToParcel writes them from non-null properties.
            return BookHighlightEntity(
                id = parcel.readString()!!,
                remoteId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                userId = parcel.readString()!!,
                bookId = parcel.readLong(),
                type = parcel.readInt(),
                chapter = parcel.readInt(),
                chapterName = parcel.readString()!!,
                chapterIndex = parcel.readInt(),
                chapterStart = parcel.readInt(),
                chapterEnd = parcel.readInt(),
                underline = parcel.readString()!!,
                remark = parcel.readString()!!,
                style = parcel.readInt(),
                color = parcel.readInt(),
                colorHex = parcel.readString(),
                deviceId = parcel.readString()!!,
                status = parcel.readInt(),
                syncState = parcel.readInt(),
                createTime = parcel.readLong(),
                updateTime = parcel.readLong(),
                bookName = parcel.readString()!!,
                bookAuthor = parcel.readString()!!,
                chapterPosition = parcel.readInt(),
                hasLabel = parcel.readInt() != 0
            )
        }

        /**
         * Android uses this to size arrays of parceled entities.
         */
        override fun newArray(size: Int): Array<BookHighlightEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookHighlightEntity> = Creator()
    }
}
