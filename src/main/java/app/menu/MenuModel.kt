/*
 * Describes one popup menu entry and estimates its row width. The estimate is a fixed base, plus
 * icon and gap, plus the measured label, plus gap and arrow, capped at maxWidth. The shared paint
 * and sizes live in the companion object.
 */
package app.menu

import android.text.TextPaint
import com.google.android.gms.internal.mlkit_common.j4_2
import kotlin.math.min

data class MenuModel(
    val mode: Int,
    val icon: Int? = null,
    val name: String?,
    val next: Boolean = false,
    val iconSpace: Int = 0
) {

    fun measureWidth(): Int {
        var width = j4_2.a(32)
        if (icon != null) {
            width += j4_2.a(18) + iconGap
        }
        if (!name.isNullOrEmpty()) {
            width += textPaint.measureText(name).toInt()
        }
        if (next) {
            width += iconGap + j4_2.a(14 as Number)
        }
        // For example, a width of 230 is returned as 200 when maxWidth is 200.
        return min(maxWidth, width)
    }

    private companion object {

        private val iconGap = j4_2.a(12)

        private val textPaint = TextPaint()
            .apply { textSize = j4_2.a(15).toFloat() }

        private val maxWidth = j4_2.a(200)

    }

}
