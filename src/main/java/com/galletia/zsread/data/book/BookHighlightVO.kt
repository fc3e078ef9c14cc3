/*
 * Immutable value for one highlight: chapter fields, underline and remark text, style and integer
 * colour, with nullable ids, device id and hex colour.
 */
package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Keeps the class and its fields from being stripped or renamed by code shrinking.
 */
@Keep
data class BookHighlightVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val bookshelfId: Long,
    val type: Int,
    val chapter: Int,
    val chapterName: String,
    val chapterIndex: Int,
    val chapterStart: Int,
    val chapterEnd: Int,
    val underline: String,
    val remark: String,
    val style: Int,
    val color: Int,
    val colorHex: String?,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long
)
