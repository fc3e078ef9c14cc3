/*
 * Groups books, per-day reading records and today's read time into one value.
 */
package home.model

import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.ReadDailyEntity

data class HomeReadData(
    val books: List<BookEntity>,
    val dailyTimes: List<ReadDailyEntity>,
    val todayReadTime: Long
)
