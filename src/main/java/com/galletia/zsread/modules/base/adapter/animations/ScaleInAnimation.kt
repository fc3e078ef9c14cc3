/*
 * Grows a view from initialScale to full size, scaling both axes together in one animator.
 */
package com.galletia.zsread.modules.base.adapter.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * 缩放动画
 *
 */
class ScaleInAnimation(private val initialScale: Float = 0.5f) : BaseAnimation {

    override fun getAnimators(view: View): Array<Animator> {
        // With the default 0.5, a 200px-wide item starts at 100px and ends at 200px; the values
        // are scale factors about the view's pivot.
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, initialScale, 1f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, initialScale, 1f)
        return arrayOf<Animator>(ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY))
    }

    companion object
}
