package com.galletia.zsread.modules.calendar.helper

import android.graphics.Rect

class HeatCellInfo(val bounds: Rect, val text: String, val heatLevel: Int) {

    // Centered rect spanning two fifths of the bounds in each direction
    val centerRect: Rect by lazy {
        // Integer division: bounds 100 by 50 give w 20 and h 10, a 40 by 20 rect.
        val w = bounds.width() / 5
        val h = bounds.height() / 5
        bounds.run {
            Rect(centerX() - w, centerY() - h, centerX() + w, centerY() + h)
        }
    }

}
