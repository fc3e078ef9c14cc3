/*
 * Holds one row of the read_record table: a reading, listening, clock or total record tied to a
 * user and optionally a book, together with the sync fields it shares with other synced entities.
 * Companion factories stamp new records with a generated id, the current user id and one moment
 * used as both start and end. copyCloudFieldsFrom overwrites the stored fields from a remote copy.
 * writeToParcel and Creator must stay in the same field order, with an int flag before each
 * nullable Long. Equality is by id alone, sortTime caches a derived sort moment, and getItemType
 * maps the record type to a list item type.
 */
package com.galletia.zsread.database.entity

import app.theme.RecordType
import app.theme.SyncState
import app.theme.SyncStatus
import app.theme.TaggedItem

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.book.BookInfoModel
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock.currentTimeMillis

import java.util.Calendar

import kotlin.math.max

/**
 * Room indexes deviceId, status, syncState and both timestamps singly, plus composite keys led by
 * userId or bookId with status, to back queries that filter on those columns.
 */
@Keep
@Entity(
    tableName = "read_record",
    indices = [
        // 基础索引
        Index(value = ["deviceId"]),
        Index(value = ["status"]),
        Index(value = ["syncState"]),
        Index(value = ["createTime"]),
        Index(value = ["updateTime"]),

        // 核心联合索引 - 所有查询的基础
        Index(value = ["userId","status","day"]),

        // 用户 + 状态 + 日期排序
        Index(value = ["userId","status","day"]),
        // 阅读记录 + 状态 + 结束时间
        Index(value = ["bookId","status","type","endTime"]),

        Index(value = ["userId", "status", "createTime"]),
        Index(value = ["userId", "status", "updateTime"]),

    ]
)
/**
 * Creator passes values positionally, so reordering these constructor parameters also requires
 * changing createFromParcel and writeToParcel.
 */
data class ReadRecordEntity(
    @PrimaryKey
    override var id: String = "",

    override var remoteId: Long? = null,

    override var userId: String = "",

    @ColumnInfo("bookId")
    var bookId: Long? = null,
    /**
     * 记录类型
     * @see RecordType
     */
    var type: Int = 0,

    var day: String = "",
    var startTime: Long? = null,
    var missStaTime: Long = 0L,
    var endTime: Long? = null,
    var readTime: Long? = null,

    var sourceId: Long? = null,
    // --- 同步字段 ---
    override var deviceId: String = "", // 关联的设备id
    override var status: Int = SyncStatus.SYNC.value,
    override var syncState: Int = SyncState.SYNCED.value,

    override var createTime: Long = currentTimeMillis(),
    override var updateTime: Long = currentTimeMillis(),
    var keyIndex: String = "",
) : BaseSyncEntity<ReadRecordEntity>, Parcelable, TaggedItem {

    @Ignore
    @Volatile
    private var sortTimeReal: Long? = null

    /**
     * Neither this field nor tempLabel is persisted, parceled, copied by copyCloudFieldsFrom or
     * compared by equals.
     */
    @Ignore
    var tempBook: BookInfoModel? = null

    @Ignore
    var tempLabel: BookHighlightEntity? = null

    /**
     * Returns 0 and leaves readTime unchanged unless startTime, endTime and readTime are all
     * non-null.
     */
    fun calcReadTime(): Long {
        if (endTime != null && startTime != null && readTime != null) {
            // Both ends are truncated to whole seconds before subtracting, with a floor of one
            // minute. For example, start 10500 and end 130200 give (130 - 10) * 1000 = 120000. A
            // 30 second span yields 60000.
            readTime = max(60 * 1000L, (endTime!! / 1000 - startTime!! / 1000) * 1000)
            return readTime!!
        }
        return 0
    }

    // copy其他云同步字段

    override fun copyCloudFieldsFrom(remote: ReadRecordEntity) {
        // Copies every stored field except id, syncState and createTime. The local primary key and
        // creation moment are therefore kept, and syncState is left for the caller to set.
        remoteId = remote.remoteId
        userId = remote.userId
        bookId = remote.bookId
        type = remote.type
        day = remote.day
        startTime = remote.startTime
        missStaTime = remote.missStaTime
        endTime = remote.endTime
        readTime = remote.readTime
        sourceId = remote.sourceId
        keyIndex = remote.keyIndex

        deviceId = remote.deviceId
        status = remote.status
        updateTime = remote.updateTime
    }

    /**
     * createClock and createTotal leave bookId null. readNow and listenNow always pass a read time
     * of 0.
     */
    companion object {
        /**
         * Start and end are the same moment, while createTime and updateTime take currentTimeMillis()
         * at construction. This differs from createClock and createTotal, which use time for both.
         */
        fun create(
            bookId: Long,
            type: RecordType,
            time: Long,
            read: Long,
        ) = ReadRecordEntity(
            id = DeviceIdUtils.generateId(),
            userId = SPUser.userId,
            bookId = bookId,
            type = type.value,
            day = S6.a(time),
            startTime = time,
            endTime = time,
            readTime = read,
        )

        /**
         * 创建计时任务的步长计时的对象
         * @param time 时间
         * @param read 读取的时长
         */
        fun createClock(
            time: Long,
            read: Long,
        ) = ReadRecordEntity(
            id = DeviceIdUtils.generateId(),
            userId = SPUser.userId,
            type = RecordType.TYPE_CLOCK.value,
            day = S6.a(time),
            startTime = time,
            endTime = time,
            readTime = read,
            createTime = time,
            updateTime = time,
        )

        // 总结
        fun createTotal(
            time: Long,
            read: Long,
        ) = ReadRecordEntity(
            id = DeviceIdUtils.generateId(),
            userId = SPUser.userId,
            type = RecordType.TYPE_TOTAL.value,
            day = S6.a(time),
            startTime = time,
            endTime = time,
            readTime = read,
            createTime = time,
            updateTime = time,
        )

        /**
         * 创建阅读记录
         */
        fun readNow(
            bookId: Long,
        ) = create(bookId, RecordType.TYPE_READ, currentTimeMillis(), 0)

        /**
         * 创建听书记录
         */
        fun listenNow(
            bookId: Long,
        ) = create(bookId, RecordType.TYPE_LISTEN, currentTimeMillis(), 0)


        // 创建当前记录
        fun nowRecord(
            book: BookEntity,
            pushPointType: Int,
        ): ReadRecordEntity {
            // Any pushPointType other than TYPE_READ's value, including unknown values, produces a
            // listen record.
            return if (pushPointType == RecordType.TYPE_READ.value) {
                // 阅读记录
                readNow(book.bookId)
            } else {
                // 听书记录
                listenNow(book.bookId)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ReadRecordEntity> = Creator()
    }

    class Creator : Parcelable.Creator<ReadRecordEntity> {
        /**
         * Reads in exactly the order writeToParcel writes. A 0 flag means null and skips reading
         * the Long. The !! on each string throws if a null string is read.
         */
        override fun createFromParcel(src: Parcel): ReadRecordEntity {
            return ReadRecordEntity(
                    /* id = */ src.readString()!!,
                    /* remoteId = */ if (src.readInt() == 0) null else src.readLong(),
                    /* userId = */ src.readString()!!,
                    /* bookId = */ if (src.readInt() == 0) null else src.readLong(),
                    /* type = */ src.readInt(),
                    /* day = */ src.readString()!!,
                    /* startTime = */ if (src.readInt() == 0) null else src.readLong(),
                    /* missStaTime = */ src.readLong(),
                    /* endTime = */ if (src.readInt() == 0) null else src.readLong(),
                    /* readTime = */ if (src.readInt() == 0) null else src.readLong(),
                    /* sourceId = */ if (src.readInt() == 0) null else src.readLong(),
                    /* deviceId = */ src.readString()!!,
                    /* status = */ src.readInt(),
                    /* syncState = */ src.readInt(),
                    /* createTime = */ src.readLong(),
                    /* updateTime = */ src.readLong(),
                    /* keyIndex = */ src.readString()!!,
                    )
        }

        /**
         * Array slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ReadRecordEntity?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    // 可空的 Long 先写入 0/1 标记，非空时再写入值
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Long is written as flag 1 followed by its value, or as flag 0 alone,
        // matching the checks in Creator.
        dest.writeString(id)
        val remoteId = remoteId
        if (remoteId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(remoteId)
        }
        dest.writeString(userId)
        val bookId = bookId
        if (bookId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(bookId)
        }
        dest.writeInt(type)
        dest.writeString(day)
        val startTime = startTime
        if (startTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startTime)
        }
        dest.writeLong(missStaTime)
        val endTime = endTime
        if (endTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endTime)
        }
        val readTime = readTime
        if (readTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(readTime)
        }
        val sourceId = sourceId
        if (sourceId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(sourceId)
        }
        dest.writeString(deviceId)
        dest.writeInt(status)
        dest.writeInt(syncState)
        dest.writeLong(createTime)
        dest.writeLong(updateTime)
        dest.writeString(keyIndex)
    }

    /**
     * Delegates to the BaseSyncEntity default implementation.
     */
    override val isSyncing: Boolean
        get() = super.isSyncing

    /**
     * Delegates to the BaseSyncEntity default implementation.
     */
    override fun canDelete(): Boolean = super.canDelete()

    /**
     * Hashes the id only, consistent with equals. Two records with the same id are one element in
     * hash sets and maps even if their other fields differ.
     */
    override fun hashCode() = id.hashCode()

    /**
     * Replaces the data-class equality that compares all fields. Only the exact class and id
     * matter, so a copy() with changed times still equals the original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ReadRecordEntity
        return id == other.id
    }

    // 获取排序时间，搜索也
    fun sortTime(): Long {
        // The first result is cached in sortTimeReal. Later changes to day or createTime do not
        // alter what later calls return. When day matches S6.a(createTime), createTime is used
        // directly.
        return sortTimeReal ?: (if (day != S6.a(createTime)) {
            // 记录日期和创建时间不是同一天的
            kotlin.runCatching {
                // 记录日期加上创建时间的时分秒
                val time = TimeUtils.string2Millis(day, "yyyy-MM-dd")
                // Takes year, month and day of month from the parsed day, then applies them onto
                // createTime. The result keeps createTime's time of day but falls on the record's
                // day.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = time
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                val date = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.timeInMillis = createTime
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, date)
                calendar.timeInMillis
            }.getOrElse {
                createTime
            }
        } else {
            createTime
        }).also {
            // The field is volatile, so a value cached on one thread is visible to others.
            // Concurrent first calls may each compute it.
            sortTimeReal = it
        }
    }

    // 根据类型直接转为对应的
    override fun getItemType(): Int {
        // TOTAL maps to 0 and CLOCK to 1. OVER, READ and LISTEN share 4, while UNDERLINE and
        // IDEA_LINE share 2. Any other type maps to -1.
        return when (type) {
            RecordType.TYPE_TOTAL.value -> 0
            RecordType.TYPE_CLOCK.value -> 1
            RecordType.TYPE_OVER.value, RecordType.TYPE_READ.value, RecordType.TYPE_LISTEN.value -> 4
            RecordType.TYPE_UNDERLINE.value, RecordType.TYPE_IDEA_LINE.value -> 2
            else -> -1
        }
    }

    /**
     * The tag is the primary key, the same value that equals and hashCode use.
     */
    override fun getTag(): String = id

}
