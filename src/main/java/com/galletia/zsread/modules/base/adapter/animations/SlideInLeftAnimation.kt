/*
 * Slides a view in from the left: translationX starts at minus the root view's width (-1080 on a
 * 1080px root) and ends at 0.
 */
package com.galletia.zsread.modules.base.adapter.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class SlideInLeftAnimation : BaseAnimation {

    override fun getAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "translationX", -view.rootView.width.toFloat(), 0f)
        )
    }
}
