package com.galletia.zsread.modules.theme

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import app.res.ViewIds
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.config.ZSConfig
import app.res.ColorResources
import com.galletia.zsread.utils.contrastRatio
import com.galletia.zsread.utils.rgbToLab
import com.galletia.zsread.utils.shiftLightness
import kotlin.math.abs

/**
 * Process-wide theme state. Every field stays 0 until applyThemeColors has run, and each later
 * call overwrites all of them.
 */
object ThemeColorManager : ThemeColors {
    var isNightMode: Boolean = false
    val darkMode: Boolean get() = isNightMode
    override var isTransparent: Boolean = false

    override var backColor: Int = 0
    override var textColor: Int = 0
    override var dividerColor: Int = 0
    override var iconColor: Int = 0
    var iconSubTextColor: Int = 0
    var borderColor: Int = 0
    override var tintColor: Int = 0
    override var rippleColor: Int = 0
    override var statusBarColor: Int = 0

    override var highlightColor: Int = 0
    override var textSelectedColor: Int = 0
    override var accentColor: Int = 0

    override var textSize: Int = 0
    override var lineMap: Int = 0
    override var topMap: Int = 0
    override var leftMap: Int = 0
    override var shadowMap: Int = 0

    var corpPercent: Int = 0

    /** The page background (backMainColor), which textSize holds. */
    val pageBackColor: Int get() = textSize

    /** The second fill step, drawn under selected controls. */
    val selectedFillColor: Int get() = leftMap

    /** The contrast line colour, for the active part of a control. */
    val contrastLineColor: Int get() = accentColor

    /** The card background. */
    val cardBackColor: Int get() = topMap

    /** Text of unselected tabs and plain rows (the content subtitle colour). */
    val normalTextColor: Int get() = textColor

    /** Hints and empty-state text (the content hint colour). */
    val subTextColor: Int get() = dividerColor

    /** A pressed control's fill: the second fill step over the first (tintColor). */
    val pressedColor: Int get() = leftMap

    /** The fill of the background picker's "more" and custom tiles (the first fill step). */
    val moreTileFillColor: Int get() = tintColor

    /** Text and icons on those tiles, and the fill of the small labels under tiles. */
    val menuItemLightBg: Int get() = textColor

    /** Text on those labels: the page background (backMainColor), against menuItemLightBg. */
    val labelTextColor: Int get() = textSize

    /** Computed on first access and then cached. */
    private val cachedValueLazy = lazy { ZSConfig.getContext().getColor(ColorResources.main_color) }

    @JvmStatic
    fun getMainColor(): Int = cachedValueLazy.value

    fun applyThemeColors() {
        val resolved = ThemeResolver.resolveColors(ZSReadConfig.getBackColorInt(), ZSReadConfig.getTextColorInt())
        val derived = resolved.derived
        backColor = derived.contentTitleColor
        textColor = derived.contentSubtitleColor
        dividerColor = derived.contentHintColor
        iconColor = derived.iconSubtitleColor
        iconSubTextColor = derived.iconHintColor
        textSize = derived.backMainColor
        borderColor = derived.backShiftFillColor
        tintColor = derived.fillStep0Color
        leftMap = derived.fillStep1Color
        lineMap = derived.backBlockColor
        topMap = derived.backCardColor
        corpPercent = derived.backContrastColor
        shadowMap = derived.fillStep2Color
        highlightColor = derived.lineMainColor
        rippleColor = derived.lineBlockColor
        accentColor = derived.lineContrastColor
        isNightMode = derived.isNightStatus
        isTransparent = derived.isBlackBack
        statusBarColor = resolved.accentColor

        // Shift the background lightness (L*) into 18..92, or by a small step when already inside it,
        // and pick dark or white text by contrast to build a companion palette.
        val backMain = derived.backMainColor
        val lab = rgbToLab(backMain)
        val lightness = lab[0]
        // Out-of-range backgrounds jump straight to the nearest bound when at least 4 away: L* 10
        // becomes 18, and 96 becomes 92.
        val inRange = 18.0 <= lightness && lightness <= 92.0
        val delta = lightness.coerceIn(18.0, 92.0) - lightness
        val shiftedBack = if (!inRange && abs(delta) >= 4.0) {
            backMain.shiftLightness(delta)
        } else {
            // Nudges by 4 toward the middle: L* 60 goes to 56, 40 to 44, 95 to 91, 16 to 20. The
            // result stays inside 18..92.
            val step = if (if (inRange) lightness >= 56.5 else lightness >= 18.0) -4.0 else 4.0
            backMain.shiftLightness((lightness + step).coerceIn(18.0, 92.0) - lightness)
        }
        // Whichever candidate gives the higher contrast wins; a tie goes to -14540254.
        val shiftedText =
            if (shiftedBack.contrastRatio(-14540254) >= shiftedBack.contrastRatio(-1)) -14540254 else -1
        // Results go only to the ThemeResolver cacheFlag* fields and leave this object's own colors
        // untouched.
        val shifted = ThemeResolver.resolveColors(shiftedBack, shiftedText)
        val shiftedDerived = shifted.derived
        ThemeResolver.shiftedTitleColor = shiftedDerived.contentTitleColor
        ThemeResolver.shiftedSubtitleColor = shiftedDerived.contentSubtitleColor
        ThemeResolver.shiftedHintColor = shiftedDerived.contentHintColor
        ThemeResolver.shiftedBackColor = shiftedDerived.backMainColor
        ThemeResolver.shiftedFillColor = shiftedDerived.fillStep1Color
        ThemeResolver.shiftedBlockColor = shiftedDerived.backBlockColor
        ThemeResolver.shiftedLineColor = shiftedDerived.lineMainColor
        ThemeResolver.shiftedAccentColor = shifted.accentColor
        ThemeResolver.shiftedAccentOnColor = shifted.accentOnColor
    }

    /**
     * Recolours a background: a shape or colour drawable as a whole, a layer list only in its
     * dialog_bg_id layer; other drawables are left as they are.
     */
    private fun tintBackground(drawable: Drawable, color: Int) {
        when (drawable) {
            is GradientDrawable -> drawable.setColor(color)
            is ColorDrawable -> drawable.color = color
            is LayerDrawable -> (drawable.findDrawableByLayerId(ViewIds.dialog_bg_id) as? GradientDrawable)?.setColor(color)
        }
    }

    @JvmStatic
    fun animateBackColor(backView: View, endColor: Int?, onFinished: () -> Unit) {
        val backgroundDrawable = backView.background
        val startColor = ThemeBookManager.lastBackColor
        // With nothing to blend from, or nothing visible, the callback still runs, so callers
        // always continue.
        if (backgroundDrawable == null || startColor == null || !backView.isVisible) {
            onFinished()
            return
        }

        // end() jumps an earlier animation to its final frame before the new blend starts.
        val previous = backView.getTag() as? ValueAnimator
        previous?.end()

        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 640L
            interpolator = AccelerateDecelerateInterpolator()
            // The fraction runs 0 to 1 over 640 ms, blending from the last back color to endColor.
            addUpdateListener(ColorBlendUpdateListener({ color -> tintBackground(backgroundDrawable, color as Int) }, startColor, endColor!!))
        }

        animator.start()

        val endListener = ThemeAnimatorEndListener(backView, onFinished)
        animator.addListener(endListener)

        backView.setTag(animator)
    }
}
