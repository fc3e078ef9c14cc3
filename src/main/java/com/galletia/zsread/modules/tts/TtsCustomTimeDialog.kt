/*
 * The caller sets minute before the dialog is shown. initViewCreated snaps that value to an
 * allowed one with SleepTimerOptions.toTimerMinutes and preselects it on the wheel. Each wheel
 * change then overwrites snappedMinute, which is the value OK reports. The companion show turns
 * the reported seconds back into hours and minutes, and the colors come from the context's theme
 * once the views are wired.
 */
package com.galletia.zsread.modules.tts

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogTtsCustomTimeBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeResolver

/**
 * Bottom sheet for picking a sleep-timer length from SleepTimerOptions.minuteRange. OK passes the
 * snapped value, in seconds, to listener.
 */
class TtsCustomTimeDialog : BaseBottomDialog<DialogTtsCustomTimeBinding>() {

    override val binding by lazy { DialogTtsCustomTimeBinding.inflate(layoutInflater) }

    /** Receives the picked length in seconds. */
    var listener: ((Int) -> Unit)? = null

    /**
     * Requested minutes, read only in initViewCreated, so it must be set before the views are
     * created.
     */
    var minute = 0

    /**
     * Current wheel selection in minutes; it starts as the snapped value of 0 and is replaced once
     * the views exist.
     */
    var snappedMinute = SleepTimerOptions.toTimerMinutes(0)

    override fun isCanceledOnTouchOutsideByDefault(): Boolean = true

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val values = SleepTimerOptions.minuteRange
        snappedMinute = SleepTimerOptions.toTimerMinutes(minute)
        val rangeItems = SleepTimerOptions.minuteRange.map {
            // Single digits get a leading zero: 5 becomes "05", while 30 stays "30".
            it.toInt().let { m -> if (m <= 9) "0$m" else m.toString() }
        }
        // If the snapped value isn't in minuteRange, indexOf gives -1 and the wheel starts at
        // position 0.
        val selectedIndex = SleepTimerOptions.minuteRange.indexOf(snappedMinute).coerceAtLeast(0)
        binding.apply {
            k4_2.setDebouncedClick(btnCancel) {
                dismiss()
            }
            k4_2.setDebouncedClick(btnOk) {
                if (listener != null) {
                    // Minutes become seconds, so 45 minutes is passed on as 2700.
                    listener?.invoke(snappedMinute * 60)
                }
                dismiss()
            }
            wvContentMinute.setData(selectedIndex, rangeItems)
            // A position outside minuteRange falls back to its first entry.
            wvContentMinute.setOnWheelChangedListener { _, position ->
                snappedMinute = SleepTimerOptions.minuteRange.getOrElse(position) { values.first() }
            }
        }
        applyThemeColors()
    }

    fun applyThemeColors() {
        val theme = ThemeResolver.themeFromContext(requireContext())
        val backgroundColor = theme.backColor
        // mutate() gives the drawable its own state, so recoloring the dialog_bg_id layer doesn't
        // affect other views sharing it.
        binding.root.background?.mutate()?.let { drawable ->
            (drawable as? LayerDrawable)?.findDrawableByLayerId(R.id.dialog_bg_id)
                ?.let { it as? GradientDrawable }
                ?.setColor(backgroundColor)
        }
        binding.tvTitle.setTextColor(theme.textColor)
        binding.btnCancel.setTextColor(theme.dividerColor)
        binding.btnOk.setTextColor(theme.accentColor)
        binding.tvMinuteUnit.setTextColor(theme.textColor)
        binding.wvContentMinute.setTextColor(theme.dividerColor)
        binding.wvContentMinute.setSelectedTextColor(theme.textColor)
        binding.clBody.backgroundTintList =
            ColorStateList.valueOf(theme.backCardColor())
    }

    companion object {
        /** Shows the picker; onPicked gets the chosen length as hours and minutes. */
        fun show(fragmentManager: FragmentManager, onPicked: (Int, Int) -> Unit): TtsCustomTimeDialog {
            val dialog = TtsCustomTimeDialog()
            // For example, 5400 seconds gives 1 hour and 30 minutes, and 2700 gives 0 and 45.
            dialog.listener = { seconds -> onPicked(seconds / 3600, seconds % 3600 / 60) }
            dialog.show(fragmentManager, "TtsCustomTimeDialog")
            return dialog
        }
    }
}
