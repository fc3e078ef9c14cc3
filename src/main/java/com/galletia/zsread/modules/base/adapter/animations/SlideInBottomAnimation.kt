/*
 * Slides a view up into place: translationY starts at the view's measured height (a 300px item
 * starts 300px below) and ends at 0.
 */
package com.galletia.zsread.modules.base.adapter.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class SlideInBottomAnimation : BaseAnimation {

    override fun getAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
        )
    }
}
