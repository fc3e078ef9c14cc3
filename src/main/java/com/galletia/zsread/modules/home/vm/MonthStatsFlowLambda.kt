package com.galletia.zsread.modules.home.vm

import app.database.schema.AppDatabaseHolder
import app.readtime.ReadTimeUtils
import com.google.android.gms.internal.mlkit_common.R6_2
import com.galletia.zsread.config.time.CalendarTrees
import home.model.HomeReadData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class MonthStatsFlowLambda(private val viewModel: HomeViewModel) {

    /**
     * Emits a new HomeReadData whenever any of the three sources changes. combine waits until each
     * source has emitted once. Only the ten books read last are listed.
     */
    suspend fun invoke(downstream: FlowCollector<HomeReadData>, readTimeVersion: Long): Unit {
        val todayRange = R6_2.a(readTimeVersion)
        val tree = CalendarTrees.currentMonthTree()
        // Daily times from one week before the month's start up to its end
        val start = R6_2.c(tree.year, tree.month) - 604800000L
        val end = R6_2.b(tree.year, tree.month)
        val stats = combine(
            viewModel.bookRepository.findHasRead(), AppDatabaseHolder.getDatabase().readDailyDao.listRangeFlow(start, end),AppDatabaseHolder.getDatabase().readRecordDao.findReadTimeWithRangeFlow(todayRange.start, todayRange.end)){
                books, dailyTimes, readRecords -> HomeReadData(books.take(10), dailyTimes, ReadTimeUtils.sumOverlapOffset(readRecords, todayRange.start, todayRange.end))
        }
        // Stays suspended for as long as the combined flow keeps running.
        downstream.emitAll(stats)
    }
}
