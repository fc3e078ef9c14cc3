package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Daily reading time payload; readTime and clockTime are in seconds.
 */
@Keep
data class ReadDailyVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val year: Int,
    val month: Int,
    val day: String,
    val readTime: Long,
    val done: Boolean,
    val doneTime: Long,
    val doneDate: String,
    val clockTime: Long,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val createdTime: String,
    val updatedTime: String
)
