package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.core.view.b0_2
import app.anim.AnimatorHolder
import app.animation2.AnimationHost
import app.host.AnimatorHost
import app.progress.ProgressAnimator
import app.widget.TintableView
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galletia.zsread.modules.book.fragment.ClickAreaDialogFragment

/**
 * One listener shared by several animations; [kind] selects how [target] is notified.
 */
class TaggedAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    /**
     * Always selects kind 9, so all three callbacks go to the b0_2 branch.
     */
    constructor(helper: b0_2, view: View) : this(helper, 9)

    private fun handleAnimationCancel(animation: Animator?) {
        // Only kinds 9 and 11 react to cancel; the rest use the adapter default. Android's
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
            9 -> (target as b0_2).a()
            10 -> super.onAnimationCancel(animation)
            // Clears the same two fields as on end, so cancel and end leave the overlay in the
            // same state.
            11 -> {
                val overlay = target as ActionBarOverlayLayout
                overlay.w = null
                overlay.j = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    private fun handleAnimationEnd(animation: Animator?) {
        when (kind) {
            // A zero-duration animator is ignored; a null animation counts as a real end.
            0 -> if (animation == null || (animation.getDuration() != 0L)) {
                val layout = target as SmartRefreshLayout
                layout.J0 = null
                // With b at 0 and w0 a settled state other than None (neither opening nor
                // dragging), the layout returns to None; otherwise the vice state follows w0 when
                // it differs from x0.
                if (layout.b == 0 && layout.w0 !== C3.b_2.None && !layout.w0.isOpening && !layout.w0.isDragging) {
                    layout.v(C3.b_2.None)
                } else if (layout.w0 !== layout.x0) {
                    layout.setViceState(layout.w0)
                }
            }
            1 -> {
                val callback = (target as BindingInitializer).callback as ActivityCallback
                // Same guard as kind 0: zero-duration animators change nothing.
                if (animation == null || (animation.getDuration() != 0L)) {
                    callback.refreshLayout.C0 = false
                    if (callback.applyOnEnd) {
                        callback.refreshLayout.x(true)
                    }
                    // A layout still in state p when the animation ends is reset to None.
                    if (callback.refreshLayout.w0 === C3.b_2.p) {
                        callback.refreshLayout.v(C3.b_2.None)
                    }
                }
            }
            2 -> {
                // Evaluated before the duration guard, so a null refreshLayout throws even for a
                // zero-duration animator.
                val kernel = (target as CheckImageSlideContinuation).refreshLayout!!.v0
                val layout = kernel.b as SmartRefreshLayout
                if (animation == null || (animation.getDuration() != 0L)) {
                    layout.J0 = null
                    // The state is forced to ReleaseToRefresh before refreshing is switched off.
                    if (layout.w0 !== C3.b_2.ReleaseToRefresh) {
                        kernel.s(C3.b_2.ReleaseToRefresh)
                    }
                    layout.setStateRefreshing(false)
                }
            }
            3 -> {
                (target as AnimationHost).onAnimatorFinished()
                // The listener detaches itself, so it fires only once per animator; a null
                // animation throws here.
                animation!!.removeListener(this)
            }
            4 -> {
                val tintable = target as TintableView
                // Iterates a snapshot of tintEntries, so entries added or removed during the loop
                // are not visited. An entry without tintInfo throws; one with a null tintList is
                // skipped.
                val tintInfos = ArrayList(tintable.tintEntries)
                var i = 0
                val len = tintInfos.size
                while (i < len) {
                    val info = (tintInfos[i]).tintInfo
                    if (info!!.tintList != null) {
                        tintable.setTintList(info!!.tintList)
                    }
                    ++i
                }
            }
            5 -> {
                val progress = target as ProgressAnimator
                // Pairs with the start branch, which sets state 2 and stores the animator.
                progress.animationState = 0
                progress.currentAnimator = null
            }
            6 -> {
                val holder = target as AnimatorHolder
                // Cleared only while the held animator is the one that ended, so a newer
                // replacement survives.
                if (holder.animator as ValueAnimator? === animation) {
                    holder.animator = null
                }
            }
            7 -> {
                val host = target as AnimatorHost
                // prepare() runs before the next animator starts.
                host.prepare()
                host.nextAnimator.start()
            }
            8 -> (target as ExpandableTransformationBehavior).b = null
            9 -> (target as b0_2).c()
            10 -> {
                val fragment = target as ClickAreaDialogFragment
                // Identity check: an older animator ending late does not reset the click area.
                if (fragment.activeAnimator === animation) {
                    fragment.activeAnimator = null
                    fragment.resetClickArea()
                }
            }
            11 -> {
                val overlay = target as ActionBarOverlayLayout
                overlay.w = null
                overlay.j = false
            }
            else -> (target as HideBottomViewOnScrollBehavior).h = null
        }
    }

    private fun handleAnimationStart(animation: Animator) {
        when (kind) {
            0 -> super.onAnimationStart(animation)
            1 -> super.onAnimationStart(animation)
            2 -> super.onAnimationStart(animation)
            3 -> super.onAnimationStart(animation)
            4 -> {
                val tintable = target as TintableView
                val tintInfos = ArrayList(tintable.tintEntries)
                var i = 0
                val len = tintInfos.size
                while (i < len) {
                    val info = (tintInfos[i]).tintInfo
                    if (info!!.tintList != null) {
                        // Applies the color for stateSet, or the list's default color when no
                        // state matches.
                        tintable.setTint(info!!.tintList.getColorForState(info!!.stateSet, info!!.tintList.getDefaultColor()))
                    }
                    ++i
                }
            }
            5 -> {
                val progress = target as ProgressAnimator
                // The indicator is updated to 0 before the state becomes 2.
                progress.indicator.update(0, false)
                progress.animationState = 2
                progress.currentAnimator = animation
            }
            6 -> super.onAnimationStart(animation)
            7 -> super.onAnimationStart(animation)
            8 -> super.onAnimationStart(animation)
            9 -> (target as b0_2).b()
            10 -> super.onAnimationStart(animation)
            11 -> super.onAnimationStart(animation)
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        handleAnimationCancel(animation)
    }

    override fun onAnimationEnd(animation: Animator?) {
        handleAnimationEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        handleAnimationStart(animation)
    }
}
