/*
 * Bottom-sheet dialog whose speed bar works in integer levels that stand for tenths of a playback
 * rate. When the view is created, it wires the collapse button, sets up the bar, moves the thumb
 * to the level for speed, and then applies the current theme colors. Callers must set speed before
 * the view is created, because it is read only at that point. They set callback to receive each
 * new rate the bar commits.
 */
package com.galletia.zsread.modules.tts

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogTtsSpeedBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeResolver
import com.google.android.gms.internal.mlkit_common.k4_2
import kotlin.math.roundToInt

class TtsSpeedDialog : BaseBottomDialog<DialogTtsSpeedBinding>() {

    companion object {}

    /**
     * Inflated lazily on first access, so binding and the local in initViewCreated always share
     * this one instance.
     */
    private val dialogBinding by lazy { DialogTtsSpeedBinding.inflate(layoutInflater) }

    override val binding: DialogTtsSpeedBinding get() = dialogBinding

    // 恢复外部设置的初始值
    var speed: Float = 1.0f
    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = dialogBinding
        k4_2.setDebouncedClick(binding.ivCollapse) {
            dismiss()
        }
        binding.barSpeed.apply {
            setEndLabelTextSizeDp(14f)
            setThumbLabelTextSizeDp(14f)
            setCommitOnReleaseOnly(true)
            // The thumb label shows the level divided by ten with one decimal, so level 15 reads
            // "1.5".
            setThumbLabelProvider { value -> "%.1f".format(value.toDouble() / 10) }
            // The bar hands over its value in tenths: 5 is 0.5 and 20 is 2.0.
            bind(ZSAudioManager.speedLevels) { value, _ ->
                val newSpeed = value / 10f
                // callback is read at the moment each value arrives, so one assigned after the
                // view exists still gets updates. While it is null, values are dropped.
                callback?.invoke(newSpeed)
            }
            // 恢复初始速度（speed×10 取整后限制在档位范围内）
            val levels = ZSAudioManager.speedLevels
            // For example, speed 1.25 becomes 12.5, rounds to 13 and shows 1.3; a speed of 3.0
            // becomes 30 and is clamped to the bar's max level.
            moveToIndex((speed * 10f).roundToInt().coerceIn(levels.min, levels.max))
        }
        applyTheme()
    }

    fun applyTheme() {
        val theme = ThemeResolver.themeFromContext(requireContext())
        val bgColor = theme.backColor

        val rootView = dialogBinding.root
        // mutate() gives this background its own drawable state, so recoloring it does not recolor
        // other views built from the same resource.
        val bg = rootView.background?.mutate()
        if (bg is LayerDrawable) {
            // Only a GradientDrawable layer with id dialog_bg_id is recolored; any other
            // background is left as is.
            val bgLayer = bg.findDrawableByLayerId(R.id.dialog_bg_id)
            if (bgLayer is GradientDrawable) bgLayer.setColor(bgColor)
        }

        k4_2.tintImage(dialogBinding.ivCollapse, theme.textColor)
        dialogBinding.tvTitle.setTextColor(theme.textColor)

        dialogBinding.barSpeed.applyTheme()
    }

    override fun isCanceledOnTouchOutsideByDefault() = true

    var callback: ((Float) -> Unit)? = null
}
