/*
 * Stores one reading-day record per row, which is parcelable and synced through BaseSyncEntity.
 * For the current day, reading time and target time come from live app state rather than the
 * stored columns; past days use the stored values. Completion and ratio are derived from those two
 * getters. now() builds a fresh record for today, and copyCloudFieldsFrom overwrites local fields
 * with a remote copy.
 */
package com.galletia.zsread.database.entity

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import app.theme.SyncState
import app.theme.SyncStatus

import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock

import java.util.Calendar

import kotlin.math.max

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * 当前阅读书的按日记录(包含历史)
 */
@Keep
@Entity(tableName = "read_daily")
@Parcelize
data class ReadDailyEntity(
    @PrimaryKey
    @ColumnInfo(name = "id")
    override var id: String = "", // id

    @ColumnInfo(name = "remoteId")
    override var remoteId: Long? = null, // 远程id

    @ColumnInfo(name = "userId")
    override var userId: String = "", // 用户id

    @ColumnInfo(name = "year")
    var year: Int = 0, // 年份

    @ColumnInfo(name = "month")
    var month: Int = 0, // 月份

    @ColumnInfo(name = "week")
    var week: Int = 0, // 年周数

    @ColumnInfo(name = "day")
    var day: String = "", // 天

    @ColumnInfo(name = "readTime")
    var readTime: Long = 0, // 阅读时长

    @ColumnInfo(name = "done")
    var done: Boolean = false, // 是否完成

    @ColumnInfo(name = "doneTime")
    var doneTime: Long = 0, // 完成时间

    @ColumnInfo(name = "clockTime")
    var clockTime: Long = 0, // 打卡时长

    @ColumnInfo(name = "deviceId")
    override var deviceId: String = "", // 设备id

    @ColumnInfo(name = "status")
    override var status: Int = SyncStatus.SYNC.value, // 同步状态

    @ColumnInfo(name = "syncState")
    override var syncState: Int = SyncState.SYNCED.value, // 同步状态

    @ColumnInfo(name = "createTime")
    override var createTime: Long = OffsetClock.currentTimeMillis(), // 创建时间

    @ColumnInfo(name = "updateTime")
    override var updateTime: Long = OffsetClock.currentTimeMillis(), // 更新时间
) : BaseSyncEntity<ReadDailyEntity>, Parcelable {

    /**
     * Cache for obtReadRatio that is not stored in Room or the parcel. Once it is set, later calls
     * return it unchanged, even if today's live reading time has moved on.
     */
    @Ignore
    @IgnoredOnParcel
    var readRatio: Float? = null // 阅读百分比

    /**
     * 获取打卡时长
     */
    fun obtClockTime(): Long {
        // Past days use the stored value floored at 60000 ms, so a stored 0 becomes 60000. This
        // also keeps the ratio's divisor above zero for those days.
        return if (day == CalendarTrees.currentDate) {
            SPSaveUId.userConfig.obtClockTimeMillis()
        } else {
            max(60000L, clockTime)
        }
    }

    /**
     * 获取阅读时长
     */
    fun obtReadTime(): Long {
        return if (day == CalendarTrees.currentDate) {
            // For today, the live value is used when it is non-null; otherwise the stored column
            // is used.
            ReadTimeConverter.todayReadTimeLive.value ?: readTime
        } else {
            readTime
        }
    }

    /**
     * 获取完成状况
     */
    fun obtDoneStatus(): Boolean {
        // The comparison is strict, so 1800000 ms read against a 1800000 ms target counts as done
        // only if the stored flag is already set.
        return done || obtReadTime() > obtClockTime()
    }

    /**
     * 获取阅读百分比
     */
    fun obtReadRatio(): Float {
        readRatio?.let {
            return@obtReadRatio it
        }
        // For example, 900000 / 1800000 gives 0.5. The result is not capped, so reading past the
        // target gives values above 1.
        val it = obtReadTime().toFloat() / obtClockTime()
        readRatio = it
        return it
    }

    /**
     * 浅复制 - 使用新数据更新当前对象的字段
     * 更新云端获取到的字段
     * @param remote 包含新数据的远程实体
     */
    override fun copyCloudFieldsFrom(remote: ReadDailyEntity) {
        // The local id, syncState and createTime are left untouched, so the row keeps its own key
        // and local sync state.
        this.remoteId = remote.remoteId
        this.userId = remote.userId
        this.year = remote.year
        this.month = remote.month
        this.week = remote.week
        this.day = remote.day
        this.readTime = remote.readTime
        this.done = remote.done
        this.doneTime = remote.doneTime
        this.clockTime = remote.clockTime
        this.deviceId = remote.deviceId
        this.status = remote.status
        this.updateTime = remote.updateTime
    }

    companion object {

        /**
         * 生成当天记录
         */
        fun now(): ReadDailyEntity {
            // Calendar.MONTH is zero-based, hence the +1 to get 1–12. WEEK_OF_YEAR follows the
            // default locale's week rules. remoteId starts at 0 rather than null.
            val calendar = Calendar.getInstance()
            return ReadDailyEntity(
                id = DeviceIdUtils.generateId(),
                remoteId = 0L,
                userId = SPUser.userId,
                year = calendar.get(Calendar.YEAR),
                month = calendar.get(Calendar.MONTH) + 1,
                week = calendar.get(Calendar.WEEK_OF_YEAR),
                day = CalendarTrees.currentDate,
                clockTime = SPSaveUId.userConfig.obtClockTimeMillis()
            )
        }
    }
}
