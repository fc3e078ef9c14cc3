/*
 * A switch whose thumb and track colors follow the app skin. On creation and on each onThemeUpdate
 * it loads both colors from the skin switch resources, unless setSkinEnable(false) has turned that
 * off. updateSkinColors builds two-state lists from ThemeColorManager, so callers that want those
 * colors to stay disable the skin first, or the next theme update replaces them.
 */
package com.galletia.zsread.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import cn.feng.skin.manager.listener.ISkinUpdate
import com.google.android.gms.internal.mlkit_common.j4_2
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.utils.blendToDistance
import com.galletia.zsread.utils.isLightColor
import color.ColorAlphaHelper
import app.res.ColorResources
import com.kyleduo.switchbutton.SwitchButton as ProgressAnimator

class SkinSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressAnimator(context, attrs), ISkinUpdate {

    private var skinEnabled = true

    init {
        val data = j4_2.d(ColorResources.skin_switch_data)
        thumbColor = data
        val back = j4_2.d(ColorResources.skin_switch_back)
        backColor = back
    }

    override fun onThemeUpdate() {
        if (skinEnabled) {
            val data = j4_2.d(ColorResources.skin_switch_data)
            thumbColor = data
            val back = j4_2.d(ColorResources.skin_switch_back)
            backColor = back
        }
    }

    fun setSkinEnable(enable: Boolean) {
        this.skinEnabled = enable
        invalidate()
    }

    fun updateSkinColors() {
        val main = ThemeColorManager.selectedFillColor
        // ColorStateList uses the first matching spec, so the unchecked entry, written as the
        // negated checked state, comes first.
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        thumbColor = ColorStateList(states, intArrayOf(main, ThemeColorManager.backColor))
        // Black is chosen as the blend target for a light fill and white for a dark one, and is
        // passed to blendToDistance with 8.0.
        val lightBg = if (main.isLightColor()) {
            Color.BLACK
        } else {
            Color.WHITE
        }
        val newColor = main.blendToDistance(lightBg , 8.0)
        val back = arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked))
        // The checked track uses backColor passed to withAlpha with 72.
        backColor = ColorStateList(back, intArrayOf(newColor, ColorAlphaHelper.withAlpha(ThemeColorManager.backColor, 72)))
    }

}
