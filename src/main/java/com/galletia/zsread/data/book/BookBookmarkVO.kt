package com.galletia.zsread.data.book

import androidx.annotation.Keep

/** 书签 **/
@Keep
data class BookBookmarkVO(
    val id: Long?,
    val localId: String?,
    //用户ID
    val userId: String,
    //书架ID
    val bookshelfId: Long,
    //章节ID
    val chapter: Int,
    //章节名称
    val chapterName: String,
    //章节序号
    val chapterIndex: Int,
    //章节画线位置
    val underline: String,
    //备注
    val remark: String,
    //设备ID
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    //章节位置
    val chapterPosition: Int = 0,
)
