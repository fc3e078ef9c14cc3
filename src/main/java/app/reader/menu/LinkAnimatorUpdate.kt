/*
 * Drives the link card from the animated fraction f: scale and alpha follow f, pivotX keeps growth
 * over the link, and unless instant the card sits (1 − f) × slideDistance lower, e.g. f 0.25 with
 * a 200 px card gives 150 px.
 */
package app.reader.menu

import android.animation.ValueAnimator

class LinkAnimatorUpdate(
    private val link: LinkPopup,
    private val pivotX : Float,
    private val instant: Boolean,
    private val slideDistance: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val factor = animation.animatedValue as Float
        val bound = link.getBinding()
        bound.cvLinkContent.scaleX = factor
        bound.cvLinkContent.scaleY = factor
        bound.cvLinkContent.pivotX = pivotX
        bound.cvLinkContent.translationY = if (instant) 0f else (1f - factor) * slideDistance // 上漂
        bound.cvLinkContent.alpha = factor
    }
}
