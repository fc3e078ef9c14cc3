/*
 * Computes how much of a base time window is covered by read-record time ranges, counting
 * overlapping time only once. The public sumOverlapOffset turns the records into TimeRange objects
 * and passes the window to the private extension. That extension clips each range to the window,
 * sorts the ranges, merges those that overlap or touch, and sums the merged lengths in
 * milliseconds. Debug builds log each step.
 */
package app.readtime

import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.utils.RangeStartExtractor
import com.galletia.zsread.utils.TimeRange

import java.util.concurrent.atomic.AtomicBoolean

object ReadTimeUtils {

    const val ZERO_OFFSET = 0b00
    private val ZERO_OFFSET_CONFIGURED = AtomicBoolean(false)


    @JvmStatic
    fun sumOverlapOffset(
        unSaveRecordEntityList: List<ReadRecordEntity?>?,
        start: Long?,
        end: Long?,
    ): Long {
        if (unSaveRecordEntityList != null) {
            val dataList = arrayListOf<TimeRange>()
            // Every record, its startTime and its endTime must be non-null, and so must start and
            // end, or the !! throws NullPointerException.
            unSaveRecordEntityList.forEachIndexed { _, it ->
                dataList.add(TimeRange(it!!.startTime!!, it.endTime!!, true))
            }
            return dataList.sumOverlapOffset(start!!, end!!)
        }
        // A null list counts as no coverage and never touches start or end.
        return 0L
    }

    /**
     * 将各时段裁剪到基准时间段内并合并，返回合并后覆盖的总时长（毫秒）
     */
    private fun MutableList<TimeRange>.sumOverlapOffset(
        start: Long,
        end: Long,
    ): Long {
        if (isEmpty()) return 0L
        if (ZSConfig.isDebug()) m4.b("sumOffset", this.joinToString(",") { I_2.D(it).toString() })

        var overlapOffset = 0L
        var startTime = 0L
        var endTime = 0L

        // 在 基准时间段内 各重合时段的最早时间与最晚时间
        forEach { it.start = maxOf(start, it.start); it.end = minOf(end, it.end) }
        // The ranges are clipped in place, so the objects in the list keep the clipped bounds; the
        // single merging pass below is correct only if this order is ascending by start.
        sortWith(Comparator.comparingLong(RangeStartExtractor()))

        forEach {
            // After clipping, a range lying wholly outside the window has start >= end and is
            // dropped; for example, window 100-200 and range 250-300 clip to 250-200.
            if (it.start < it.end && it.end > start && it.start < end) {
                /** 与当前合并时段不相连时，先累计当前合并时段的时长 */
                if (endTime < it.start) {
                    // With window 0-100 and ranges 10-30, 20-50, 60-80: 10-30 opens the run and
                    // adds 0, 20-50 extends it to 10-50, and 60-80 adds 40 and opens 60-80.
                    overlapOffset += maxOf(0L, endTime - startTime)
                    startTime = it.start
                    endTime = it.end
                } else {
                    // A range that starts exactly where the run ends joins it, and maxOf stops the
                    // run from shrinking when a range ends earlier.
                    endTime = maxOf(endTime, it.end)
                }
                if (ZSConfig.isDebug())
                    m4.b("sumOffset", "step result2: (${S6.d(startTime)}, ${S6.d(endTime)}), sum = $overlapOffset")
            } else {
                if (ZSConfig.isDebug())
                    m4.b("sumOffset", "invalid data: ($startTime,${endTime})")
            }
        }
        // The last run is never added inside the loop, so it is added here (20 in the example,
        // giving 60); with no valid range both times stay 0.
        val lastOffset = maxOf(0L, endTime - startTime)
        val result = overlapOffset + lastOffset
        // The log shows whole minutes, truncated, while the returned value stays in milliseconds.
        if (ZSConfig.isDebug()) m4.b("sumOffset", "sum = ${(result / 60000L).toInt()}")
        return result
    }
}
