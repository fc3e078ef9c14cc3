/*
 * Describes one downloaded item: source URL, local path, size, and task and done flags,
 * timestamped from OffsetClock.
 */
package com.galletia.zsread.database.entity

import com.galletia.zsread.utils.OffsetClock

data class DownloadRecordEntity(
    override var id: String = "",
    var url: String = "",
    var name: String = "",
    var originName: String = "",
    var parentId: String,
    var path: String = "",
    var type: Int = 0,
    var size: Long = 0L,
    var task: Boolean = false,
    var done: Boolean = false,
    override var createTime: Long = OffsetClock.currentTimeMillis(),
    override var updateTime: Long = OffsetClock.currentTimeMillis()
) : BaseEntity {

    /**
     * Uses originName for display and falls back to name only when originName is empty.
     */
    fun showName(): String = if (originName.isEmpty()) name else originName
}
