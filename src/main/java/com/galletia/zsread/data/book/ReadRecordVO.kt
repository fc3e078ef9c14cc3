package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Read record payload; start and end are date-time strings, readTime is in seconds.
 */
@Keep
data class ReadRecordVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val bookshelfId: Long?,
    val type: Int,
    val day: String,
    val startTime: String?,
    val endTime: String?,
    val readTime: Long?,
    val sourceId: Long?,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val createdTime: String,
    val updatedTime: String
)
