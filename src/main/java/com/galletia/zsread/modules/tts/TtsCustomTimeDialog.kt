package com.galletia.zsread.modules.tts

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogTtsCustomTimeBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeResolver

/**
 * Bottom sheet for picking a sleep-timer length from SleepTimerOptions.minuteRange. OK passes the
 * snapped value to listener.addTime.
 */
class TtsCustomTimeDialog : BaseBottomDialog<DialogTtsCustomTimeBinding>() {

    private val binding by lazy { DialogTtsCustomTimeBinding.inflate(layoutInflater) }

    var listener: TtsActionHandler? = null

    /**
     * The caller sets this before showing. It is snapped to a timer value when the view is
     * created.
     */
    var minute = 0

    private var snappedMinute = SleepTimerOptions.toTimerMinutes(0)

    override fun getBinding(): DialogTtsCustomTimeBinding = binding

    override fun isCanceledOnTouchOutsideByDefault(): Boolean = true

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val values = SleepTimerOptions.minuteRange
        snappedMinute = SleepTimerOptions.toTimerMinutes(minute)
        val rangeItems = SleepTimerOptions.minuteRange.map {
            // Single-digit minutes are zero-padded, so 5 is shown as "05".
            it.toInt().let { m -> if (m <= 9) "0$m" else m.toString() }
        }
        // If the snapped minute is not in minuteRange, indexOf gives -1 and the wheel starts at
        // the first entry.
        val selectedIndex = SleepTimerOptions.minuteRange.indexOf(snappedMinute).coerceAtLeast(0)
        binding.apply {
            k4_2.a(btnCancel) {
                dismiss()
            }
            k4_2.a(btnOk) {
                if (listener != null) {
                    listener?.addTime(snappedMinute)
                }
                dismiss()
            }
            wvContentMinute.n(selectedIndex, rangeItems)
            // A wheel position outside the range falls back to the first range entry.
            wvContentMinute.setOnWheelChangedListener { _, position ->
                snappedMinute = SleepTimerOptions.minuteRange.getOrElse(position) { values.first() }
            }
        }
        applyThemeColors()
    }

    private fun applyThemeColors() {
        val theme = ThemeResolver.current(requireContext())
        val backgroundColor = if (theme.isDark()) theme.darkBackgroundColor() else theme.lightBackgroundColor()
        // mutate() keeps the recolor from reaching other views that share this drawable's state.
        // Only a LayerDrawable whose dialog_bg_id layer is a GradientDrawable gets recolored.
        binding.root.background?.mutate()?.let { drawable ->
            (drawable as? LayerDrawable)?.findDrawableByLayerId(R.id.dialog_bg_id)
                ?.let { it as? GradientDrawable }
                ?.setColor(backgroundColor)
        }
        binding.tvTitle.setTextColor(ThemeResolver.current(requireContext()).primaryTextColor())
        binding.btnCancel.setTextColor(ThemeResolver.current(requireContext()).secondaryTextColor())
        binding.btnOk.setTextColor(ThemeResolver.current(requireContext()).accentColor())
        binding.tvMinuteUnit.setTextColor(ThemeResolver.current(requireContext()).primaryTextColor())
        binding.wvContentMinute.setTextColor(ThemeResolver.current(requireContext()).secondaryTextColor())
        binding.wvContentMinute.setSelectedTextColor(ThemeResolver.current(requireContext()).primaryTextColor())
        binding.clBody.backgroundTintList =
            ColorStateList.valueOf(ThemeResolver.current(requireContext()).cardBackgroundColor())
    }
}
