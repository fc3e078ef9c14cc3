/*
 * Card popup for a link in the text, inflated from a ViewStub on first use. show stores the link
 * and the position to return to, records the link's first rectangle in linkBounds and posts the
 * placement work. animateToggle runs a 200 ms scale and fade through LinkAnimatorUpdate, pivoted
 * at the link's horizontal position. Clicks go through LinkClick, which reads linkInfo and
 * progressBeforeJump back, and onGlobalLayout caps the scrollable text height.
 */
package app.reader.menu

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.LayoutShowLinkBinding
import com.galletia.zsread.modules.tts.SwitchAction
import com.galletia.zsread.utils.ValueProvider
import app.reader.model.HtmlLink
import app.task2.DispatchRunnable
import reader.animation.AnimationEndListener

abstract class LinkPopup(val stub: ViewStub) : ViewTreeObserver.OnGlobalLayoutListener {

    private var binding: LayoutShowLinkBinding? = null

    companion object {
        val maxLinkWidth = lazy(ValueProvider(10))
        val maxContentHeight = lazy(ValueProvider(11))
        /** The gap between the link and its card (16dp). */
        val offsetLazy = lazy(ValueProvider(14))
    }

    var linkInfo: HtmlLink? = null
    var progressBeforeJump: Int? = null

    private var animator: ValueAnimator? = null
    var expanded = false
    /**
     * Holds the link's first line rounded out to whole pixels; animateToggle reads its centre for
     * the pivot.
     */
    val linkBounds = Rect()


    /**
     * Inflates once and caches the result; it registers this object on the text's view tree so
     * onGlobalLayout runs on each layout pass.
     */
    fun getBinding(): LayoutShowLinkBinding {
        var cached = binding
        if (cached == null) {
            cached = LayoutShowLinkBinding.bind(stub.inflate())
            cached.tvLinkContent.viewTreeObserver.addOnGlobalLayoutListener(this)
            k4_2.setDebouncedClick(cached.root, LinkClick(this, 0))
            k4_2.setDebouncedClick(cached.cvLinkContent, LinkClick(this, 1))
            k4_2.setDebouncedClick(cached.llLinkDetails, LinkClick(this, 2))
            binding = cached
        }
        return cached
    }

    /**
     * Shows [link]'s text in the card, over or under the link's first line ([HtmlLink.lazyValue], in the popup's
     * coordinates) once the card is measured; [sourceWordIndex] is where the reader goes back to after a jump.
     */
    fun show(link: HtmlLink, sourceWordIndex: Int?) {
        linkInfo = link
        progressBeforeJump = sourceWordIndex
        val bound = getBinding()
        bound.tvLinkContent.text = link.content
        // With no rectangles, linkBounds keeps its previous value.
        link.lazyValue.firstOrNull()?.roundOut(linkBounds)
        // Uses INVISIBLE rather than GONE so the card is laid out and measured before the posted
        // runnable places it; the runnable gets a copy of linkBounds, so a later show cannot
        // change it.
        bound.root.visibility = View.INVISIBLE
        bound.root.post(DispatchRunnable(this, bound, Rect(linkBounds), 22))
    }

    /**
     * Showing animates, passing expanded as instant to drop the slide, and runs SwitchAction at
     * the end; hiding sets GONE at once with no animation.
     */
    fun setVisible(visible: Boolean) {
        val bound = getBinding()
        if (visible) {
            animateToggle(false, expanded) { SwitchAction(bound, 7)() }
        } else {
            bound.root.visibility = View.GONE
        }
    }

    fun animateToggle(show: Boolean, instant: Boolean, action: () -> Unit) {
        val startValue: Float
        val endValue: Float
        if (show) {
            startValue = 0f
            endValue = 1f
        } else {
            startValue = 1f
            endValue = 0f
        }
        // Link centre as a fraction of the root width, mapped onto the card width: a centre of 540
        // in a 1080 px root on an 800 px card gives a pivot of 400.
        val screenCenter = linkBounds.centerX().toFloat() /  getBinding().root.width
        val pivotX = getBinding().cvLinkContent.width.toFloat() * screenCenter
        val slideDistance = getBinding().cvLinkContent.height.toFloat()
        // Cancels any running toggle so two animators do not write the same view properties.
        animator?.cancel()
        val anim = ValueAnimator.ofFloat(startValue, endValue).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(
                LinkAnimatorUpdate(this@LinkPopup, pivotX, instant, slideDistance)
            )
            addListener(AnimationEndListener(1, action))
            addListener(AnimationEndListener(2, action))
        }
        anim.start()
        animator = anim
    }

    /**
     * Runs on every layout of the text; when the text is taller than maxContentHeight, the scroll
     * view is set to that height so the rest scrolls.
     */
    override fun onGlobalLayout() {
        val bound = getBinding()
        if (bound.tvLinkContent.height > (maxContentHeight.value as Number).toInt()) {
            val params = bound.svLinkContent.layoutParams
            params.height = (maxContentHeight.value as Number).toInt()
            bound.svLinkContent.layoutParams = params
        }
    }
}
