/*
 * Receives the end of an animation and acts on one of two kinds of target. For the download icon's
 * flight, it shows the red dot at most once and hides the flying icon. For any other kind, it
 * resets a PageAnimation.
 */
package com.galletia.zsread.modules.browser.helper

import android.animation.Animator
import android.view.View
import reader.animation.PageAnimation

// kind 0: target is a DownloadIconController, otherwise a PageAnimation
class `DownloadIconAnimatorListener`(
    private val `target`: Any,
    private val kind: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(`animation`: Animator) {
    }

    override fun onAnimationEnd(`animation`: Animator) {
        when (kind) {
            0 -> {
                val helper = target as DownloadIconController
                // The dot is set visible only on the false-to-true change; NavClickHandler sets
                // the flag back to false when the task list is opened.
                if (helper.redDotShown.compareAndSet(false, true)) {
                    helper.binding.tvPageRed.visibility = View.VISIBLE
                }
                // The flying icon is hidden whether or not the dot was already showing.
                helper.binding.ivDownIcon.visibility = View.GONE
            }

            else -> (target as PageAnimation).resetAnimation(true)
        }
    }

    override fun onAnimationCancel(`animation`: Animator) {
    }

    override fun onAnimationRepeat(`animation`: Animator) {
    }
}
