/*
 * Fades a view in by animating its alpha from mFrom, which is 0 (fully transparent) by default, up
 * to 1.
 */
package com.galletia.zsread.modules.base.adapter.animations

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

class AlphaInAnimation(private val mFrom: Float = 0f) : BaseAnimation {

    override fun getAnimators(view: View): Array<Animator> {
        return arrayOf<Animator>(
            ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)
        )
    }

    companion object
}
