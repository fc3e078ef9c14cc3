/*
 * Acts as a zero-argument function that returns one value picked by a fixed integer selector: time
 * constants, a list of weekday labels, the elapsed clock, a sync repository, DAOs from the app
 * database, an async Handler on MainLooperHolder.mainLooper, or a float constant. Selectors with
 * no case of their own behave like 28, which requests styles and returns Unit.
 */
package com.galletia.zsread.config.time

import android.os.Handler
import android.os.SystemClock
import com.galletia.zsread.database.repository.SyncTimeRepository
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.utils.MainLooperHolder
import app.database.schema.AppDatabaseHolder

class ReadConfigProvider(@JvmField val selector: Int) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> 120000L
        1 -> 60000L
        2 -> listOf("一", "二", "三", "四", "五", "六", "日")

        // This is evaluated on each call, so every invocation returns a fresh elapsed-realtime
        // reading rather than a cached one.
        3 -> SystemClock.elapsedRealtime()
        // A new repository instance is created on every call.
        4 -> SyncTimeRepository()
        5 -> AppDatabaseHolder.getDatabase().bookBookmarkDao
        6 -> AppDatabaseHolder.getDatabase().bookGroupDao
        7 -> AppDatabaseHolder.getDatabase().bookHighlightDao
        8 -> AppDatabaseHolder.getDatabase().bookHighlightTagDao
        9 -> AppDatabaseHolder.getDatabase().bookDao
        10 -> AppDatabaseHolder.getDatabase().bookTagDao
        11 -> AppDatabaseHolder.getDatabase().readDailyDao
        12 -> AppDatabaseHolder.getDatabase().readRecordDao
        13 -> AppDatabaseHolder.getDatabase().downloadTaskDao
        19 -> Handler.createAsync(MainLooperHolder.mainLooper)
        27 -> 0.14285715f
        28 -> {
            ZSReadConfig.requestStyles(true)
            Unit
        }
        else -> {
            ZSReadConfig.requestStyles(true)
            Unit
        }
    }
}
