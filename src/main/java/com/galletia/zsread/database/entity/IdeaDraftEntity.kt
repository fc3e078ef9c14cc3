/*
 * Defines the Room table that keeps a user's unsubmitted idea text on a selected passage as a
 * local draft. A row is identified by book, chapter and the selection's start and end index, and
 * the creation and update times default to OffsetClock's current time.
 */
package com.galletia.zsread.database.entity

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

import com.galletia.zsread.utils.OffsetClock

import kotlinx.parcelize.Parcelize

/**
 * 划线想法草稿实体
 * 用于暂存用户未提交的想法内容
 * 草稿按书籍+章节+选区位置区分
 * 不同步云端，仅作为本地缓存使用
 */
@Keep
@Entity(
    tableName = "idea_draft",
    primaryKeys = ["bookId", "chapterIndex", "staIndex", "endIndex"]
)
/**
 * The id column is not part of the primary key. Two drafts with the same book, chapter, start
 * index and end index therefore share one key, whatever their ids.
 */
@Parcelize
data class IdeaDraftEntity(
    @ColumnInfo(name = "id")
    override var id: String = "",

    @ColumnInfo(name = "bookId")
    var bookId: Long,

    @ColumnInfo(name = "chapterIndex")
    var chapterIndex: Int = 0,

    @ColumnInfo(name = "staIndex")
    var staIndex: Int = 0,

    @ColumnInfo(name = "endIndex")
    var endIndex: Int = 0,

    @ColumnInfo(name = "content")
    var content: String = "",

    @ColumnInfo(name = "createTime")
    override var createTime: Long = OffsetClock.currentTimeMillis(),

    @ColumnInfo(name = "updateTime")
    override var updateTime: Long = OffsetClock.currentTimeMillis()
) : BaseEntity, Parcelable
