package com.galletia.zsread.data.local

import com.galletia.zsread.config.time.CalendarTrees
import java.util.Calendar

data class MonthTreeModel(val year: Int, val month: Int, val days: List<DayTreeModel>) {

  /**
   * Packs year and month into one sortable integer: year 5, month 11 gives 511.
   */
  val ymCore: Int by lazy {
    val currentDate = CalendarTrees.currentDate
    year * 100 + month
  }

  // Only year and month take part in equality, the days do not.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class.java != javaClass) return false

    val that = other as MonthTreeModel

    if (year != that.year) return false
    return month == that.month
  }

  /**
   * Hashes only year and month so it agrees with equals.
   */
  override fun hashCode(): Int {
    var result = year
    result = 31 * result + month
    return result
  }

  fun getMonthDesc(): String {
    return "$month" + "\u6708"
  }

  /**
   * @return true if this month lies between the first available month and the current month
   */
  fun isUsable(): Boolean {
    val (year, month) = CalendarTrees.firstYearMonth()
    val ymFirst = year * 100 + month
    val cal = Calendar.getInstance()
    val (curYear, curMonth) = CalendarTrees.yearMonthOf(cal)
    val ymCurrent = curYear * 100 + curMonth
    // Both ends inclusive: the first and current month count as usable.
    return ymFirst <= ymCore && ymCore <= ymCurrent
  }

  /**
   * @return the same month one year later, keeping the days
   */
  fun nextYear(): MonthTreeModel {
    return MonthTreeModel(year + 1, month, days)
  }

  /**
   * @return the same month one year earlier, keeping the days
   */
  fun preYear(): MonthTreeModel {
    return MonthTreeModel(year - 1, month, days)
  }

  fun showMonth(): String {
    // Pads to two digits: 3 becomes "03".
    return "${if (month < 10) "0$month" else "$month"}"
  }
}
