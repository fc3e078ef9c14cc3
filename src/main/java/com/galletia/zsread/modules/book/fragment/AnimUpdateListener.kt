package com.galletia.zsread.modules.book.fragment

import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout

/**
 * Modes 0 and 1 expect a ClickAreaDialogFragment target; any other mode expects an AppBarLayout. A
 * target or payload of the wrong type fails its cast.
 */
class AnimUpdateListener(
    private val target: Any,
    private val payload: Any,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0, 1 -> {
                (target as ClickAreaDialogFragment).applyCardTransform(
                    payload as g6.i_2,
                    animation.animatedValue as Float
                )
            }

            else -> {
                val layout = target as AppBarLayout
                val drawable = payload as S2.g_2
                AppBarLayout.z
                // The animator must produce Float values, or this cast throws.
                val f = animation.animatedValue as Float
                drawable.j(f)
                (layout.v as? S2.g_2)?.j(f)
                val iterator = layout.r.iterator()
                if (iterator.hasNext()) {
                    throw A.e_2.f(iterator)
                }
            }
        }
    }
}
