/*
 * When an explosion animation ends, removes it from ExplosionView.animators so onDraw stops
 * drawing it, then sets the target view's scale and alpha back to 1 and gives it the click
 * listener ExplosionView stored.
 */
package com.galletia.zsread.widget.anima.explosion_field

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class ExplodeEndListener(
    private val explosionView: ExplosionView,
    private val targetView: View?
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        explosionView.animators.remove(animation)
        targetView?.apply {
            scaleX = 1f
            scaleY = 1f
            alpha = 1f
            setOnClickListener(explosionView.clickListener)
        }
    }
}
