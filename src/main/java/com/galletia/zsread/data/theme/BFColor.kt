/*
 * Holds a background and text color pair as ints and derives RGB strings from them on every read.
 * It also derives a done color from the background alone.
 */
package com.galletia.zsread.data.theme

import com.blankj.utilcode.util.ColorUtils
import com.galletia.zsread.utils.addBrightness
import com.galletia.zsread.utils.isLightColor
import app.theme.ThemeColors

data class BFColor(
    override var backColorInt: Int,
    override var textColorInt:Int
):ThemeColors {

    override val backColor: String  get() = ColorUtils.int2RgbString(backColorInt)

    override val textColor: String  get() = ColorUtils.int2RgbString(textColorInt)

    val colorDesc: String get() = "$backColor,$textColor"

    override val doneColor: String get() = ColorUtils.int2RgbString(doneColorInt)

    /**
     * The done color is recomputed from backColorInt on each access. A background that
     * isLightColor reports as light gets addBrightness(-80), and any other gets addBrightness(80).
     */
    override  val doneColorInt: Int
        get() = if (backColorInt.isLightColor()) {
            backColorInt.addBrightness(-80)
        } else {
            backColorInt.addBrightness(80)
        }
}
