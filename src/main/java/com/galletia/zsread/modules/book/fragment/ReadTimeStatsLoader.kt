/*
 * Fills the progress dialog's three reading-statistics labels for a book: total time, today's time
 * and number of reading days. The stats are computed on the caller's coroutine context, and only
 * the text building moves to the main dispatcher. Each label is built the same way: the value,
 * then two line breaks with the second at size 6, then a caption at size 12 in the theme's text
 * colour. For each piece, its text and style are set before appendWithStyle is called.
 */
package com.galletia.zsread.modules.book.fragment

import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.Z6
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.theme.ThemeColorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReadProgressDialog.loadReadTimeStats(book: BookEntity) {
    val readStats = ReadTimeConverter.calcReadTimeWithBook(book.bookId)
    // A day count of zero or below is shown as 1.
    val readDays = maxOf(readStats.days, 1)
    val formattedTotal = S6.g(readStats.totalTime)
    val formattedToday = S6.g(readStats.todayTime)
    withContext(Dispatchers.Main) {
        val binding = getContentBinding()

        val totalText = Z6.a(formattedTotal)
        totalText.appendWithStyle()
        totalText.text = " \n"
        totalText.appendWithStyle()
        totalText.text = " \n"
        totalText.textSize = 6
        totalText.appendWithStyle()
        totalText.text = "累计阅读"
        totalText.textSize = 12
        totalText.color = ThemeColorManager.textColor
        totalText.appendWithStyle()
        binding.tvReadTotal.text = totalText.builder

        val todayText = Z6.a(formattedToday)
        todayText.appendWithStyle()
        todayText.text = " \n"
        todayText.appendWithStyle()
        todayText.text = " \n"
        todayText.textSize = 6
        todayText.appendWithStyle()
        todayText.text = "今日阅读"
        todayText.textSize = 12
        todayText.color = ThemeColorManager.textColor
        todayText.appendWithStyle()
        binding.tvReadToday.text = todayText.builder

        val daysText = Z6.a("${readDays}天")
        daysText.appendWithStyle()
        daysText.text = " \n"
        daysText.appendWithStyle()
        daysText.text = " \n"
        daysText.textSize = 6
        daysText.appendWithStyle()
        daysText.text = "阅读天数"
        daysText.textSize = 12
        daysText.color = ThemeColorManager.textColor
        daysText.appendWithStyle()
        binding.tvReadDays.text = daysText.builder
    }
}
