/*
 * Converts a day's reading record between the database entity, which keeps durations in
 * milliseconds, and this model, which keeps them in seconds. from copies the entity's day, week,
 * year and goal fields and divides both durations by 1000; toLocal multiplies them back and builds
 * a new entity.
 */
package com.galletia.zsread.data.time

import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.database.entity.ReadDailyEntity
import kotlin.math.max

data class ReadDailyTimeModel(
    var id: String = "",
    var day: String = "", //每天
    var week: Int = 0, //每周
    var year: Int = 0, //每年
    var done: Boolean = false, //是否完成目标
    var doneTime: Long = 0,
    var readTime: Long = 0, //每天累计阅读时长_秒
    var clockTime: Long = 0, //每天目标阅读时长_秒
    var userId: String? = null,
    val createdTime: String? = null,
    val updatedTime: String? = null,
) {

    companion object {

        fun from(time: ReadDailyEntity): ReadDailyTimeModel {
            return ReadDailyTimeModel().apply {
                id = time.id
                day = time.day
                week = time.week
                year = time.year
                done = time.done
                doneTime = time.doneTime
                // Integer division drops the remainder: 1999 ms becomes 1 s, and toLocal later
                // gives back 1000 ms.
                readTime = time.readTime / 1000
                clockTime = time.clockTime / 1000
            }
        }
    }

    fun toLocal(): ReadDailyEntity {
        val create = S6.j(createdTime)
        val update = S6.j(updatedTime)
        // A stored goal is never under 60000 ms, so a goal of 0 or 30 s is saved as one minute.
        return ReadDailyEntity(
            id = id,
            day = day,
            week = week,
            year = year,
            done = done,
            doneTime = doneTime,
            readTime = readTime * 1000,
            clockTime = max(60 * 1000L, clockTime * 1000), //至少一分钟
            createTime = create,
            updateTime = update,
            userId = userId ?: "",
        )
    }
}
