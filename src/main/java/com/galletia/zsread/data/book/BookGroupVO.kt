package com.galletia.zsread.data.book

import androidx.annotation.Keep

/** 书架分组 **/
@Keep
data class BookGroupVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val name: String,
    val cover: String?,
    val display: Boolean,
    var lastReadTime: Long?,
    var topOptionTime: Long?,
    val sort: Int,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val createdTime: String,
    val updatedTime: String
)
