/*
 * Holds a stepped min-to-max range with its labels and snaps values into it.
 */
package com.galletia.zsread.modules.book.model

import com.google.android.gms.internal.mlkit_language_id_common.F2

data class LayoutAdjustRange(
    val min: Int,
    val max: Int,
    val step: Int,
    val descDecrease: String,
    val descIncrease: String,
    val title: String
) {
    fun clampToStep(value: Int): Int {
        // A step of 1 or less only clamps: with min 0, max 30 and value 35 the result is 30.
        if (step <= 1) {
            return value.coerceIn(min, max)
        }
        val normalized: Int = F2.b((value - min).toFloat() / step) * step + min
        return normalized.coerceIn(min, max)
    }
}
