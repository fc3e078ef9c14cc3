package com.google.android.gms.internal.mlkit_common

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date and reading-time texts. */
object S6 {
    private const val HOUR = 3_600_000L
    private const val MINUTE = 60_000L

    private fun format(time: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** The day key of a time, e.g. "2024-03-09". */
    @JvmStatic
    fun a(time: Long): String = format(time, "yyyy-MM-dd")

    /** A date for display, e.g. "2024.03.09". */
    @JvmStatic
    fun b(time: Long): String = format(time, "yyyy.MM.dd")

    /** A date and minute for display. */
    @JvmStatic
    fun c(time: Long): String = format(time, "yyyy-MM-dd HH:mm")

    /** A date and second, as logs and file names take it. */
    @JvmStatic
    fun d(time: Long): String = format(time, "yyyy-MM-dd HH:mm:ss")

    /** Two digits, e.g. 5 gives "05". */
    @JvmStatic
    fun e(value: Long): String = String.format(Locale.US, "%02d", value)

    /** A reading time, e.g. "3小时20分钟", or "20分钟" under an hour. */
    @JvmStatic
    fun f(duration: Long): String {
        val hours = duration / HOUR
        val minutes = duration % HOUR / MINUTE
        return if (hours > 0) "${hours}小时${minutes}分钟" else "${minutes}分钟"
    }

    /** A reading total, in hours with one decimal from an hour on, else in minutes. */
    @JvmStatic
    fun g(duration: Long): String =
        if (duration >= HOUR) String.format(Locale.US, "%.1f小时", duration.toDouble() / HOUR)
        else "${duration / MINUTE}分钟"

    /**
     * A reading time whose numbers are styled: coloured (a colour of 0 keeps the text colour),
     * optionally bold, with the units at unitSize dp. Without withMinutes, a time from an hour on
     * shows whole hours only.
     */
    @JvmStatic
    fun h(duration: Long, color: Int, unitSize: Int, bold: Boolean, withMinutes: Boolean): CharSequence {
        val hours = duration / HOUR
        val minutes = duration % HOUR / MINUTE
        val builder = SpannableStringBuilder()
        fun part(number: Long, unit: String) {
            val start = builder.length
            builder.append(number.toString())
            if (color != 0) {
                builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (bold) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val unitStart = builder.length
            builder.append(unit)
            builder.setSpan(AbsoluteSizeSpan(unitSize, true), unitStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (hours > 0) {
            part(hours, "小时")
            if (withMinutes) part(minutes, "分钟")
        } else {
            part(minutes, "分钟")
        }
        return builder
    }

    /** A reading time spaced for a label, e.g. " 3 小时 20 分钟". */
    @JvmStatic
    fun i(duration: Long): CharSequence {
        val hours = duration / HOUR
        val minutes = duration % HOUR / MINUTE
        return if (hours > 0) " $hours 小时 $minutes 分钟" else " $minutes 分钟"
    }

    /** A server time "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 when absent or unreadable. */
    @JvmStatic
    fun j(time: String?): Long {
        if (time.isNullOrEmpty()) return 0L
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time)?.time ?: 0L
        } catch (e: ParseException) {
            0L
        }
    }

    /** The start of a day key "yyyy-MM-dd" in milliseconds, or fallback when it is unreadable. */
    @JvmStatic
    fun k(fallback: Long, day: String?): Long {
        if (day.isNullOrEmpty()) return fallback
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(day)?.time ?: fallback
        } catch (e: ParseException) {
            fallback
        }
    }
}
