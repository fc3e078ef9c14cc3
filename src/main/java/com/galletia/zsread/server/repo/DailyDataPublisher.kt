/*
 * Copies a month's daily reading entities into DailyTimeApi.dailyData, passing null through as
 * null.
 */
package com.galletia.zsread.server.repo

import com.galletia.zsread.database.entity.ReadDailyEntity

/**
 * 把月度阅读时长列表发布到 DailyTimeApi.dailyData
 */
internal object DailyDataPublisher {

    fun publish(monthTimes: List<ReadDailyEntity>?) {
        DailyTimeApi.dailyData.value = monthTimes?.toMutableList()
    }
}
