/*
 * Blends two ARGB colors on each animation frame and passes the blended color to the target
 * callback.
 */
package com.galletia.zsread.modules.theme

import android.animation.ValueAnimator
import android.graphics.Color

internal class ColorBlendUpdateListener(
    private val target: (Any?) -> Any?,
    private val startColor: Int,
    private val endColor: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val fl = it.animatedValue as Float
        // Each channel is start + fraction × (end − start). For example, alpha 0 to 255 at
        // fraction 0.5 gives 127.5, and toInt() truncates it to 127.
        val a =
            (Color.alpha(startColor) + fl * (Color.alpha(endColor) - Color.alpha(startColor)))
        val r = (Color.red(startColor) + fl * (Color.red(endColor) - Color.red(startColor)))
        val g =
            (Color.green(startColor) + fl * (Color.green(endColor) - Color.green(startColor)))
        val b = (Color.blue(startColor) + fl * (Color.blue(endColor) - Color.blue(startColor)))
        target(Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt()))
    }
}
