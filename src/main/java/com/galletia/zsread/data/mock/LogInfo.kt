/*
 * Holds one captured log entry with an id, tag, message, severity type and timestamp. The
 * companion factories stamp each entry with a sequential id and the OffsetClock time. checkSearch
 * filters entries by type and by comma-separated keywords. showMsg and color serve display, and
 * printLog forwards the entry to DebugLogger at a level taken from its type.
 */
package com.galletia.zsread.data.mock

import debuglog.DebugLogger
import android.util.Log
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.utils.OffsetClock
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import app.res.ColorResources

data class LogInfo(
  val id: String,
  val tag: String,
  val msg: String,
  val type: String,
  val time: Long,
) {
  /**
   * Any type missing from colors, such as an unexpected string, falls back to the
   * skin_main_title_color resource.
   */
  val color: Int by lazy { colors[type] ?: j4_2.e(ColorResources.skin_main_title_color) }
  val showMsg: String by lazy {
    TimeUtils.date2String(
      Date(time), "HH:mm:ss:SSS"
    ) + "   " + tag + "   " + msg
  }

  private fun isContainKeyInMsg(keyword: String): Boolean {
    // An empty keyword matches every entry, so an empty search key lets all entries of the chosen
    // type through.
    if (keyword.isEmpty() || tag.contains(keyword) || msg.contains(keyword)) {
      return true
    }
    return false
  }

  fun checkSearch(key: String, type: String): Boolean {
    if (this.type == type || type == LOG_ALL) {
      val index = key.indexOf(',')
      if (index < 0) {
        return this.isContainKeyInMsg(key)
      } else {
        // One matching part is enough; for key "a," the empty second part matches every entry.
        val split = key.split(",")
        for (nKey in split) {
          if (isContainKeyInMsg(nKey)) {
            return true
          }
        }
      }
    }
    return false
  }

  fun printLog() {
    // Error is the default, so any type other than info or debug, including unknown ones, logs at
    // Log.ERROR.
    var level = Log.ERROR
    if (type == LOG_INFO) {
      level = Log.INFO
    } else if (type == LOG_DEBUG) {
      level = Log.DEBUG
    }
    DebugLogger.printToLogcat(level, tag, msg)
  }

  companion object {
    const val LOG_ALL: String = "all"
    const val LOG_INFO: String = "info"
    const val LOG_DEBUG: String = "debug"
    const val LOG_ERROR: String = "error"

    /**
     * All three factories share this counter, so ids are distinct and increasing within the
     * process.
     */
    private val ids = AtomicLong(0)

    val colors: LinkedHashMap<String, Int> by lazy {
      linkedMapOf(
        LOG_INFO to j4_2.e(ColorResources.zs_green_800),
        LOG_DEBUG to j4_2.e(ColorResources.zs_deep_orange_800),
        LOG_ERROR to j4_2.e(ColorResources.zs_red_900)
      )
    }

    fun info(tag: String, msg: String): LogInfo {
      return LogInfo(ids.getAndIncrement().toString(), tag, msg, LOG_INFO, OffsetClock.currentTimeMillis())
    }

    fun debug(tag: String, msg: String): LogInfo {
      return LogInfo(ids.getAndIncrement().toString(), tag, msg, LOG_DEBUG, OffsetClock.currentTimeMillis())
    }

    fun error(tag: String, msg: String): LogInfo {
      return LogInfo(ids.getAndIncrement().toString(), tag, msg, LOG_ERROR, OffsetClock.currentTimeMillis())
    }
  }
}
