/*
 * Immutable value linking a highlight to a tag by their string ids; id and localId are both
 * nullable, and times come as both numbers and strings.
 */
package com.galletia.zsread.data.book

import androidx.annotation.Keep

/**
 * Keeps the class and its fields from being stripped or renamed by code shrinking.
 */
@Keep
data class BookHighlightTagVO(
    val id: Long?,
    val localId: String?,
    val userId: String,
    val bookshelfId: Long,
    val highlightId: String,
    val tagId: String,
    val deviceId: String?,
    val status: Int,
    val createTime: Long,
    val updateTime: Long,
    val createdTime: String,
    val updatedTime: String
)
