package com.galletia.zsread.database.entity

/**
 * 基础实体类 - 定义所有表的公共字段
 */
interface BaseEntity {
    var id: String//设备端ID
    /**
     * Timestamps in the shown subclasses default to OffsetClock.currentTimeMillis(), not wall-clock
     * time.
     */
    var createTime: Long
    var updateTime: Long
}
