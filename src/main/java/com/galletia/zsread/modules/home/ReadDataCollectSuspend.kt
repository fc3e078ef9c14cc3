/*
 * Caches the daily and today read times from each emitted read-data snapshot on the fragment, then
 * refreshes the books, week view and chart from that same snapshot.
 */
package com.galletia.zsread.modules.home

suspend fun HomeFragment.readDataCollect() {
    viewModel.flowReadData().collect { data ->
        lastDailyTimes = data.dailyTimes
        lastTodayReadTime = data.todayReadTime
        refreshBooksData(data.books)
        refreshWeekData(data.dailyTimes, data.todayReadTime)
        refreshChartData(data.dailyTimes, data.todayReadTime)
    }
}
