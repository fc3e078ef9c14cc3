/*
 * Holds one reader bookmark with its chapter location, underline and excerpt text, along with the
 * shared sync-contract fields. Cloud data is merged into an existing local instance through
 * copyCloudFieldsFrom. The class implements Parcelable by hand: writeToParcel writes the fields in
 * a fixed sequence, and the nested Creator reads them back in that same sequence.
 */
package com.galletia.zsread.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.theme.SyncState
import app.theme.SyncStatus
import com.galletia.zsread.utils.OffsetClock

@Keep
data class BookBookmarkEntity(
    override var id: String = "", //设备端ID
    override var remoteId: Long? = null, //后台ID
    override var userId: String = "", //用户ID
    var bookId: Long, //书籍ID
    var chapter: Int = 0, //当前章节
    var chapterName: String = "", //章节名称
    var chapterIndex: Int = 0,  // 章节总索引
    var underline: String = "", //下划线
    var remark: String = "", //摘录内容
    override var deviceId: String = "", //设备ID
    override var status: Int = SyncStatus.SYNC.value,  //是否同步
    override var syncState: Int = SyncState.SYNCED.value,  //同步状态
    override var createTime: Long = OffsetClock.currentTimeMillis(),  //创建时间
    override var updateTime: Long = OffsetClock.currentTimeMillis(), //更新时间
    var bookName: String = "",  //书籍名称
    var chapterPosition: Int = 0,  // 章节内位置（偏移量）
) : BaseSyncEntity<BookBookmarkEntity>, Parcelable {

    /**
     * Leaves id, syncState and createTime untouched, so the local key and sync marker survive a
     * merge; every other field comes from remote, and chapterPosition only under the condition
     * below.
     */
    override fun copyCloudFieldsFrom(remote: BookBookmarkEntity) {
        // 云端镜像字段
        val chapterChanged = chapter != remote.chapter || chapterIndex != remote.chapterIndex
        remoteId = remote.remoteId
        userId = remote.userId
        bookId = remote.bookId
        chapter = remote.chapter
        chapterName = remote.chapterName
        chapterIndex = remote.chapterIndex
        underline = remote.underline
        remark = remote.remark
        bookName = remote.bookName
        // Within the same chapter, a remote chapterPosition of 0 is treated as unset, so the local
        // offset is kept rather than reset to the chapter start.
        if (remote.chapterPosition != 0 || chapterChanged) {
            chapterPosition = remote.chapterPosition
        }

        // 服务端业务权威字段白名单
        deviceId = remote.deviceId
        status = remote.status
        updateTime = remote.updateTime
    }


    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in Creator.createFromParcel exactly, field for
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            // The nullable remoteId is written as a flag: 1 followed by the long, or 0 alone.
            remoteId?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            writeString(userId)
            writeLong(bookId)
            writeInt(chapter)
            writeString(chapterName)
            writeInt(chapterIndex)
            writeString(underline)
            writeString(remark)
            writeString(deviceId)
            writeInt(status)
            writeInt(syncState)
            writeLong(createTime)
            writeLong(updateTime)
            writeString(bookName)
            writeInt(chapterPosition)
        }
    }

    class Creator : Parcelable.Creator<BookBookmarkEntity> {
        /**
         * Reads are positional constructor arguments, so their sequence must mirror both
         * writeToParcel and the constructor's parameter order; the long for remoteId is read only
         * when the flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): BookBookmarkEntity = BookBookmarkEntity(
            parcel.readString()!!,
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<BookBookmarkEntity?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * it up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BookBookmarkEntity> = Creator()
    }
}
