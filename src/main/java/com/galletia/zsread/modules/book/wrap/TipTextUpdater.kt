/*
 * Updates the tip manager's time, battery and combined slots. All three setContent calls always
 * run, and the view is invalidated once if any slot changed. timeDesc must be non-null, or the !!
 * throws.
 */
package com.galletia.zsread.modules.book.wrap

import com.galletia.zsread.modules.book.config.PageStyle

internal class TipTextUpdater(
    private val view: ReadBookView,
    private val timeDesc: String?,
    private val towerDesc: String
) {

    fun run() {
        val timeChanged = view.tipManager.setContent(PageStyle.time, timeDesc!!)
        val batteryChanged = view.tipManager.setContent(PageStyle.battery, towerDesc) || timeChanged
        if (view.tipManager.setContent(PageStyle.timeBattery, "$towerDesc  $timeDesc") || batteryChanged) {
            view.postInvalidate()
        }
    }
}
