package com.galletia.zsread.download

/**
 * 下载任务结构体，表示需要下载的文件
 */
data class DownloadTask(
    val id: Int?,
    val bizId: String,        // 业务ID
    val type: Int,            // 文件类型
    val url: String,          // 下载地址
    val path: String,         // 本地保存路径
    val priority: Int         // 优先级，参考 Priority 枚举
)
