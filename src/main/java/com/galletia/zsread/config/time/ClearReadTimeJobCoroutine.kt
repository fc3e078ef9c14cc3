/*
 * Cancels ReadTimeHelper's timer job, then nulls it and sessionTimer while holding that class's
 * lock.
 */
package com.galletia.zsread.config.time

/** 取消计时任务并清空引用 */
internal suspend fun clearReadTimeJob() = synchronized(ReadTimeHelper::class.java) {
    ReadTimeHelper.timerJob?.cancel()
    ReadTimeHelper.timerJob = null
    ReadTimeHelper.sessionTimer = null
}
