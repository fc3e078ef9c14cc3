package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Book tag payload.
 */
@Keep
data class BookTagVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val name: String,
    val description: String?,
    val sort: Int,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val createdTime: String,
    val updatedTime: String
)
