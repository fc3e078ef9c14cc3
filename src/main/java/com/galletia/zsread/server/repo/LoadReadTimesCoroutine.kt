/*
 * Loads the daily read times for a month range, preferring the local database and falling back to
 * the remote service, then caches them in DailyTimeApi.dailyTimeMap and hands them to block on the
 * main dispatcher.
 */
package com.galletia.zsread.server.repo

import com.galletia.zsread.data.time.ReadQueryParams
import com.galletia.zsread.database.entity.ReadDailyEntity
import app.database.schema.AppDatabaseHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadReadTimes(queryParams: ReadQueryParams, forceRemote: Boolean, currentUser: String, block: (List<ReadDailyEntity>) -> Unit) {
    val monthStaTime = queryParams.monthStaTime
    val monthEndTime = queryParams.monthEndTime
    // 获取数据库缓存
    var readTimes = AppDatabaseHolder.getDatabase()
        .readDailyDao.listRange(monthStaTime, monthEndTime)
    // On a forced refresh a remote failure yields an empty list, which replaces any cached rows;
    // blockingFirst blocks the calling thread for at least the 800 ms delay.
    if (readTimes.isEmpty() || forceRemote) {
        // 如果无数据，或指定取最新数据
        DailyTimeApi.monthDaily(monthStaTime, monthEndTime).delay(800, TimeUnit.MILLISECONDS)
            // 获取远程数据
            .onErrorReturn { emptyList() }
            .blockingFirst().also {
                readTimes = it
                if (it.isNotEmpty()) {
                    // 更新用户数据到数据库
                    withContext(Dispatchers.Main) { updateUserReadTimes(it, currentUser) }
                }
            }
    }
    readTimes.forEach {
        // Stops between entries if the scope is cancelled.
        ensureActive()
        DailyTimeApi.dailyTimeMap[it.day] = it
    }
    withContext(Dispatchers.Main) {
        runBlockWithReadTimes(block, readTimes)
    }
}
