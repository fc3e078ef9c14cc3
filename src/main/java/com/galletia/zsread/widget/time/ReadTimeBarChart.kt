/*
 * Shows reading time per day as bars. setTimeData turns HomeWeekModel entries into bars valued in
 * hours, labelled by weekday for a 7-entry list or by day of month at chosen indices otherwise.
 * Selecting a bar fills an external TextView with that entry's date and read time, then moves it
 * over the bar after a short delay and reports visibility through overlayShowStatusCall.
 * animationToken is incremented on each selection and each hide, so a delayed show that has been
 * overtaken does nothing. Until setOverlayView is called, selectBar returns at once and no bar can
 * be selected.
 */
package com.galletia.zsread.widget.time

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.Z6
import com.galletia.zsread.data.time.HomeWeekModel
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

@SuppressLint("ViewConstructor")
class ReadTimeBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseBarChart(context, attrs, defStyleAttr) {

    var animationToken: Int = 0
        private set
    private var overlayView: TextView? = null
    var overlayShowStatusCall: ((Boolean) -> Unit)? = null

    // indices whose day label is shown when there are more than 7 days
    private val labelIndices = hashSetOf(0, 4, 9, 14, 19, 24, 29)

    private val weekData = mutableListOf<HomeWeekModel>()
    /**
     * Index of the bar whose overlay is shown, so that tapping the same bar again hides the
     * overlay instead of reselecting it.
     */
    private var selectedIndex: Int? = null

    override fun selectBar(bar: Bars?) {
        val overlayView = overlayView ?: return
        if (bar == null) {
            selectedIndex = null
            hideOverlay()
            return
        }
        if (bar.index == selectedIndex) {
            selectedIndex = null
            hideOverlay()
            return
        }
        selectedIndex = bar.index
        super.selectBar(bar)

        val itemData = weekData.getOrNull(bar.index) ?: return
        overlayView.text = Z6.a(S6.a(itemData.daysTime)).apply {
            textSize = 10
            bold = true
            appendWithStyle()
            text = "\n"
            textSize = 10
            appendWithStyle()
            val readTime = S6.h(itemData.readTime, 0, 12, false, true)
            text = readTime
            appendWithStyle()
        }.builder
        // Captures a fresh token; a later selection or hideOverlay changes animationToken, and
        // this pending show then returns early.
        val anim = ++animationToken
        overlayView.postDelayed({
            if (anim != animationToken) return@postDelayed

            // Centers the overlay on the bar. For example, a bar centered at 120 with an 80-wide
            // overlay gives translationX 40.
            overlayView.translationX = bar.rect.centerX() - overlayView.width / 2f
            overlayView.visibility = View.VISIBLE
            overlayShowStatusCall?.invoke(true)
        }, 30)
    }

    override fun formatBarLabel(bar: Bars): String {
        val itemData = weekData.getOrNull(bar.index) ?: return bar.value.toString()

        if (weekData.size == 7) {
            val tempTime = Calendar.getInstance()
            tempTime.timeInMillis = itemData.daysTime
            val week = when (tempTime.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> "周日"
                Calendar.MONDAY -> "周一"
                Calendar.TUESDAY -> "周二"
                Calendar.WEDNESDAY -> "周三"
                Calendar.THURSDAY -> "周四"
                Calendar.FRIDAY -> "周五"
                Calendar.SATURDAY -> "周六"
                else -> ""
            }
            // Strips the shared prefix, leaving one character per weekday.
            return week.replace("周", "")
        } else {
            return if (labelIndices.contains(bar.index)) {
                val daysTime = itemData.daysTime
                // Formats the two-digit day of month with its suffix and then removes the suffix;
                // the 5th gives 05.
                TimeUtils.date2String(Date(daysTime), "dd日").replace("日", "")
            } else {
                ""
            }
        }
    }

    /**
     * For example, 1.5 gives 1.5h and 2.0 gives 2h, since the pattern shows at most one decimal
     * and no trailing zero.
     */
    override fun formatYAxisLabel(axis: YAxis): String {
        val hours = axis.value.toDouble()
        val value = try {
            DecimalFormat("0.#").format(hours)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return "${value}h"
    }

    fun setOverlayView(overlayView: TextView) {
        this.overlayView = overlayView
    }

    fun setTimeData(data: List<HomeWeekModel>) {
        this.weekData.clear()
        this.weekData.addAll(data)
        // Hides any overlay before the bars it pointed at are replaced.
        hideOverlay()

        // read time is in milliseconds, bar values are hours
        val bars = this.weekData.mapIndexed { index, it ->
            val hours = it.readTime * 1f / 3600000L
            // For example, 5,400,000 ms gives 1.5 h.
            Bars(index, hours)
        }

        setNewData(bars)
    }

    /**
     * Clears the selection directly rather than through selectBar, which also resets the base
     * selectedBar so no bar is drawn faded.
     */
    fun hideOverlay() {
        ++animationToken
        selectedIndex = null
        selectedBar = null
        invalidate()
        overlayView?.visibility = View.INVISIBLE
        overlayShowStatusCall?.invoke(false)
    }
}
