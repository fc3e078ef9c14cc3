/*
 * Each implementation returns the animators to play on a given view.
 */
package com.galletia.zsread.modules.base.adapter.animations

import android.animation.Animator
import android.view.View

interface BaseAnimation {
    fun getAnimators(view: View): Array<Animator>
}
