/*
 * Puts a fixed table of one-argument calls behind a single function object, and the index given at
 * construction decides which call every invoke makes. Each instance stands for one entry. The
 * argument arrives as Any?, is cast to what that entry needs (a TimerDeadline or a SqlConnection),
 * and the entry's result is returned untyped.
 */
package com.galletia.zsread.config.time

import com.galletia.zsread.database.dao.BookBackupDao_Impl
import com.galletia.zsread.database.dao.BookBookmarkDao_Impl
import com.galletia.zsread.database.dao.BookChapterDao_Impl
import com.galletia.zsread.database.dao.BookDao_Impl
import com.galletia.zsread.database.dao.BookGroupDao_Impl
import com.galletia.zsread.database.dao.BookHighlightDao_Impl
import com.galletia.zsread.database.dao.BookHighlightTagDao_Impl
import com.galletia.zsread.database.dao.BookTagDao_Impl
import com.galletia.zsread.database.dao.CookieDao_Impl
import com.galletia.zsread.database.dao.DownloadRecordDao_Impl
import com.galletia.zsread.database.dao.DownloadTaskDao_Impl
import com.galletia.zsread.database.dao.FontDao_Impl
import com.galletia.zsread.database.dao.ReadDailyDao_Impl
import com.galletia.zsread.database.dao.ReadRecordDao_Impl
import com.galletia.zsread.database.dao.SaveLocalRecordDao_Impl
import com.galletia.zsread.database.dao.SearchKeywordDao_Impl
import sqlite.SqlConnection

// 按编号分派的单参数函数：0-2 读取 TimerDeadline 的字段，其余转调各 Dao_Impl 的静态函数
class FunctionDispatcher(val index: Int) : (Any?) -> Any? {
    /**
     * An argument of the wrong type for the entry throws ClassCastException when invoked, not when
     * the dispatcher is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> (p1 as TimerDeadline).deadline
        1 -> (p1 as TimerDeadline).startedAt
        // Returns the enum's ordinal as an Int rather than the LimitClock value itself.
        2 -> (p1 as TimerDeadline).clock.ordinal
        // Entries 3 to 29 mix reads, flows, counts and deletes (5, 11, 15, 18), so invoking an
        // index can change the database.
        3 -> BookBackupDao_Impl.getAllAction(p1 as SqlConnection)
        4 -> BookBookmarkDao_Impl.getAllAction(p1 as SqlConnection)
        5 -> BookChapterDao_Impl.runDeleteAll(p1 as SqlConnection)
        6 -> BookDao_Impl.getAllAction(p1 as SqlConnection)
        7 -> BookDao_Impl.flowAllAction(p1 as SqlConnection)
        8 -> BookDao_Impl.countAction(p1 as SqlConnection)
        9 -> BookDao_Impl.flowCountAction(p1 as SqlConnection)
        10 -> BookDao_Impl.getIdsAction(p1 as SqlConnection)
        11 -> BookDao_Impl.deleteAllAction(p1 as SqlConnection)
        12 -> BookDao_Impl.getLastAction(p1 as SqlConnection)
        13 -> BookGroupDao_Impl.getAllAction(p1 as SqlConnection)
        14 -> BookHighlightDao_Impl.getAllAction(p1 as SqlConnection)
        15 -> BookHighlightDao_Impl.deleteAllAction(p1 as SqlConnection)
        16 -> BookHighlightTagDao_Impl.getAllAction(p1 as SqlConnection)
        17 -> BookTagDao_Impl.getAllAction(p1 as SqlConnection)
        18 -> CookieDao_Impl.deleteOkHttpCookies(p1 as SqlConnection)
        19 -> CookieDao_Impl.queryOkHttpCookies(p1 as SqlConnection)
        20 -> DownloadRecordDao_Impl.listTasksAction(p1 as SqlConnection)
        21 -> DownloadRecordDao_Impl.getAllAction(p1 as SqlConnection)
        22 -> DownloadTaskDao_Impl.getAllAction(p1 as SqlConnection)
        23 -> FontDao_Impl.queryAll(p1 as SqlConnection)
        24 -> ReadDailyDao_Impl.getAllAction(p1 as SqlConnection)
        25 -> ReadRecordDao_Impl.getAllAction(p1 as SqlConnection)
        26 -> SaveLocalRecordDao_Impl.queryAll(p1 as SqlConnection)
        27 -> SearchKeywordDao_Impl.queryAll(p1 as SqlConnection)
        // The else branch below takes index 29 and every unmatched index, negatives included, so
        // any index outside the table still runs queryFlowByUsage.
        28 -> SearchKeywordDao_Impl.queryFlowByTime(p1 as SqlConnection)
        else -> SearchKeywordDao_Impl.queryFlowByUsage(p1 as SqlConnection)
    }
}
