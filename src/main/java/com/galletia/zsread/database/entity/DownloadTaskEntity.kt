package com.galletia.zsread.database.entity

/**
 * Only id, createTime and updateTime can be reassigned after creation.
 */
data class DownloadTaskEntity(
    // 任务id
    var id: Int,
    val bizId: String?,
    // 数据类型
    val type: Int,
    // URL
    val url: String,
    // 本地路径
    val path: String,
    // 优先级
    val priority: Int,
    // 进度状态
    val status: Int,
    // 创建时间
    var createTime: Long,
    // 更新时间
    var updateTime: Long
)
