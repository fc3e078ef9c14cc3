package com.galletia.zsread.modules.external

/**
 * 书籍元数据探测结果。
 */
data class BookMetadataProbe(
    val name: String,
    val author: String,
    val ext: String?,
)
