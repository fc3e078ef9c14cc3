package com.galletia.zsread.sync.file

import com.galletia.zsread.database.entity.BookEntity

/**
 * 上传任务载体
 */
class UploadTask(
    val book: BookEntity,
    val notifyOnComplete: Boolean,
    @JvmField
    val priority: Int = 0,
    val skipFileCheck: Boolean = false
)
