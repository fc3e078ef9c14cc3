/*
 * Shakes a view while an animator runs: on every frame it sets the view's translation to a fresh
 * random offset.
 */
package com.galletia.zsread.widget.anima.explosion_field

import android.animation.ValueAnimator
import android.view.View
import java.util.Random

internal class ExplodeShakeListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    private val random = Random()
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The offset stays within ±2.5% of the size, so a 200 px wide view gets translationX in
        // [−5, 5). Each frame replaces the previous offset instead of adding to it.
        val offsetX = (random.nextFloat() - 0.5f) * view.width * 0.05f
        val offsetY = (random.nextFloat() - 0.5f) * view.height * 0.05f
        view.translationX = offsetX
        view.translationY = offsetY
    }
}
