/*
 * Routes animator lifecycle callbacks to a receiver chosen by an integer kind, so one listener
 * class can serve several animations. Each public override forwards to a private handler that
 * switches on kind and casts the untyped target to match. Kind 9 passes start, cancel and end to
 * the b0_2 target's b(), a() and c(). Kind 10 reacts only at end, on a ClickAreaDialogFragment
 * target. Every other kind keeps the adapter's empty defaults.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.core.view.b0_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galletia.zsread.modules.book.fragment.ClickAreaDialogFragment

/**
 * One listener shared by several animations; [kind] selects how [target] is notified.
 */
class TaggedAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    /**
     * Fixes kind at 9, so a listener built this way always drives the helper's b(), a() and c().
     */
    constructor(helper: b0_2, view: View) : this(helper, 9)

    private fun handleAnimationCancel(animation: Animator) {
        // Only kind 9 reacts to cancel; the rest use the adapter default. Android's
        // Animator.cancel() also calls onAnimationEnd afterwards, so their end cleanup still runs.
        when (kind) {
            0 -> super.onAnimationCancel(animation)
            1 -> super.onAnimationCancel(animation)
            2 -> super.onAnimationCancel(animation)
            3 -> super.onAnimationCancel(animation)
            4 -> super.onAnimationCancel(animation)
            5 -> super.onAnimationCancel(animation)
            6 -> super.onAnimationCancel(animation)
            7 -> super.onAnimationCancel(animation)
            8 -> super.onAnimationCancel(animation)
            // Whenever kind is 9, target must be a b0_2, because the primary constructor accepts
            // Any and this cast throws ClassCastException otherwise.
            9 -> (target as b0_2).a()
            10 -> super.onAnimationCancel(animation)
            else -> super.onAnimationCancel(animation)
        }
    }

    private fun handleAnimationEnd(animation: Animator) {
        // Kinds other than 9 and 10 have no branch here, so their end callback does nothing.
        when (kind) {
            9 -> (target as b0_2).c()
            10 -> {
                val fragment = target as ClickAreaDialogFragment
                // The identity check clears the fragment's state only for the animator it still
                // records as active. If a newer animator has replaced it, a late end from the
                // older one leaves the newer animator and the click area alone.
                if (fragment.activeAnimator === animation) {
                    fragment.activeAnimator = null
                    fragment.resetClickArea()
                }
            }
        }
    }

    private fun handleAnimationStart(animation: Animator) {
        when (kind) {
            0 -> super.onAnimationStart(animation)
            1 -> super.onAnimationStart(animation)
            2 -> super.onAnimationStart(animation)
            3 -> super.onAnimationStart(animation)
            6 -> super.onAnimationStart(animation)
            7 -> super.onAnimationStart(animation)
            8 -> super.onAnimationStart(animation)
            9 -> (target as b0_2).b()
            10 -> super.onAnimationStart(animation)
            11 -> super.onAnimationStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        handleAnimationCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        handleAnimationEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        handleAnimationStart(animation)
    }
}
