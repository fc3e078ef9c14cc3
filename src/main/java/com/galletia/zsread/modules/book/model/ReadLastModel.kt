/*
 * Carries reading statistics: day, time, book, line, thought and record totals, plus start, finish
 * and longest-day details.
 */
package com.galletia.zsread.modules.book.model

data class ReadLastModel(
    val readDayTotal: Int,
    val readTimeTotal: Long,
    val readBookTotal: Int,
    val readLineTotal: Int,
    val readThoughtTotal: Int,
    val readRecordTotal: Int,
    val startReadTime: String,
    val finishReadTime: String,
    val longestReadTimeDay: String,
    val longestReadTime: Long,
)
