package com.galletia.zsread.modules.book.fragment

import android.animation.ValueAnimator

/**
 * Modes 0 and 1 expect a ClickAreaDialogFragment target and the card's offset from its anchor. A
 * target or payload of the wrong type fails its cast.
 */
class AnimUpdateListener(
    private val target: Any,
    private val payload: Any,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as ClickAreaDialogFragment).applyCardProgress(
                    payload as Pair<Float, Float>,
                    animation.animatedValue as Float
                )
            }
        }
    }
}
