package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * 书架实体类
 */
@Keep
data class BookshelfVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val resourceId: String?,
    val groupId: Long,
    val name: String?,
    val author: String?,
    val cover: String?,
    val coverCustom: String?,
    val chapter: Int?,
    val chapterName: String?,
    val chapterIndex: Int?,
    val totalReadProgress: Double?,
    val readTime: Long?,
    val todayReadTime: Long?,
    val lastReadTime: String?,
    val readDays: Int?,
    val finishReadTime: String?,
    val readStatus: Int?,
    val manualReading: Boolean?,
    val onBookWall: Boolean,
    val fileSize: Long?,
    val fileExt: String?,
    val fileHash: String?,
    var topOptionTime: Long?,
    val sort: Int?,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val createdTime: String,
    val updatedTime: String,
    val pdfCrop: String? = null
)
