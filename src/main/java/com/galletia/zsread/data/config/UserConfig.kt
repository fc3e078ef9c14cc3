/*
 * Wraps a user's nullable server settings and derives defaulted values from them: a sync interval
 * in seconds, milliseconds or minutes, a test flag, and a sync version compared with the locally
 * stored one.
 */
package com.galletia.zsread.data.config

import com.google.android.gms.internal.mlkit_common.S6
import com.galletia.zsread.config.sp.SPSaveUId
import kotlin.math.max

data class UserConfig(
    var id: Long? = null,
    var userId: Long? = null,
    var innerTest: Boolean? = null,//是否内测用户
    var clockTime: Long? = null,//同步时间间隔（秒）
    var syncVersion: Int? = null,//本地化缓存版本
    var updatedTime: String? = null
) {
    companion object {
        val empty: UserConfig by lazy {
            UserConfig()
        }
    }

    /**
     * 配置的最后更新时间
     */
    fun obtVersion(): Long {
        return S6.j(updatedTime)
    }

    private fun obtClockTime(): Long {
        // Null gives 1800 seconds, and 10 is raised to 60, so the millisecond value is 60000 and
        // the minute value is 1.
        return max(clockTime ?: 30 * 60L, 60L)
    }

    fun needSyncLocal(): Boolean {
        return obtSyncVersion() > SPSaveUId.syncLastVersion
    }

    fun obtClockTimeMillis(): Long {
        return obtClockTime() * 1000L
    }

    fun obtClockTimeMinute(): Long {
        return obtClockTime() / 60L
    }

    fun obtInnerTest(): Boolean = innerTest ?: false

    fun obtSyncVersion(): Int = syncVersion ?: 0
}
