/*
 * Room entity for the sync_time table, which records a sync timestamp for each id and groups rows
 * by node tag. It is also Parcelable, so Android components can pass it to one another.
 */
package com.galletia.zsread.database.entity

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galletia.zsread.utils.OffsetClock
import kotlinx.parcelize.Parcelize

/**
 * The nodeTag index is not unique, so many rows may share one tag.
 */
@Entity(
    tableName = "sync_time",
    indices = [
        Index(value = ["nodeTag"], unique = false),
    ],
)
@Keep
@Parcelize
data class SyncTimeEntity(
    @PrimaryKey
    override var id: String = "",
    var nodeTag: String = "",
    var syncTime: Long = 0L,
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis()
) : BaseEntity, Parcelable
