/*
 * Bottom sheet for the TTS stop timer, which stops either after a number of chapters or after a
 * duration. The chip click handlers call selectChapterTimer or selectDurationTimer. These update
 * the fields and timerState, refresh the status text, fire the callbacks, then call enableTimer.
 * timerState picks the mode: IdlePlaybackState for chapters, PlayingPlaybackState for duration,
 * StoppedPlaybackState for none. Each chip's isSelected flag is the selection model, and
 * refreshButtonStyles repaints the chips from those flags. initViewCreated calls restoreTimerState
 * to rebuild the panel from the TtsAudioController LiveData, and its observers keep the status
 * text in sync afterwards.
 */
package com.galletia.zsread.modules.tts

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogTtsTimerBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeResolver

/**
 * TTS定时面板Dialog
 * 基于BaseBottomDialog，提供按章与按时长的定时设置
 */
class TtsTimerDialog : BaseBottomDialog<DialogTtsTimerBinding>() {

    /**
     * Inflated from layoutInflater on first access.
     */
    override val binding: DialogTtsTimerBinding by lazy { DialogTtsTimerBinding.inflate(layoutInflater) }

    // 回调接口
    var onChapterTimerSelected: ((Int) -> Unit)? = null
    /**
     * Receives seconds: 900 for the 15-minute chip, or hour*3600+minute*60 from the custom picker.
     */
    var onDurationTimerSelected: ((Int) -> Unit)? = null
    /**
     * Gets true from every enableTimer call and false when the user turns the switch off.
     */
    var onTimerToggled: ((Boolean) -> Unit)? = null
    /**
     * Receives (chapters, seconds). The switch-off path sends (0, 0). restoreTimerState sends (n,
     * 0), (0, remainingSeconds) or (0, 0).
     */
    var onTimeChanged: ((Int, Int) -> Unit)? = null

    //按章或定时
    internal var chapterTimerValue = 0// 0表示无定时，否则为章数
    /**
     * Set to the chip value by selectDurationTimer, or to the remaining seconds by
     * restoreTimerState.
     */
    internal var durationSeconds = 0 //定时时长
    /**
     * Non-zero only while the custom chip shows a value; updateCustomDurationText renders it as
     * HH:MM.
     */
    internal var customDurationSeconds = 0 // 自定义时长（秒）
    /**
     * Holds the controller value divided by 1000. updateStatusText passes it to formatTime as a
     * seconds count.
     */
    internal var remainingMillis: Long = 0 // 剩余时长
    /**
     * Raised around programmatic isChecked changes so the switch listener neither resets nor
     * re-enables the timer.
     */
    internal var ignoreSwitchChange = false
    internal var initialized = false
    /**
     * Decides the status text and whether the status layer is shown.
     */
    var timerState: TimerMode = StoppedPlaybackState.INSTANCE
    /**
     * Used as the prefix of the chapter-mode status text; a blank value falls back to "本章".
     */
    var chapterName: String = ""


    /**
     * Listeners are registered before restoreTimerState, which sets the switch through
     * setSwitchChecked so the listener ignores those changes.
     */
    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        k4_2.setDebouncedClick(binding.ivCollapse) {
            dismiss()
        }

        binding.switchTimer.setOnCheckedChangeListener { _, isChecked ->
            if (ignoreSwitchChange) return@setOnCheckedChangeListener
            // Turning the switch off clears every chip, zeroes all timer fields and notifies
            // onTimeChanged(0, 0) and onTimerToggled(false).
            if (!isChecked) {
                clearChapterSelection()
                timerState = StoppedPlaybackState.INSTANCE
                chapterTimerValue = 0
                durationSeconds = 0
                customDurationSeconds = 0
                remainingMillis = 0
                onTimeChanged?.invoke(0, 0)
                updateStatusText()
                onTimerToggled?.invoke(false)
                updateStatusLayerVisibility()
                applyThemeColors()
            } else {
                // Turning it on keeps the current mode and values and only notifies
                // onTimerToggled(true).
                enableTimer()
            }
        }

        k4_2.setDebouncedClick(binding.tvChapter1) {
            selectChapterTimer(1)
        }
        k4_2.setDebouncedClick(binding.tvChapter3) {
            selectChapterTimer(3)
        }
        k4_2.setDebouncedClick(binding.tvChapter5) {
            selectChapterTimer(5)
        }

        k4_2.setDebouncedClick(binding.tvDuration15) {
            selectDurationTimer(15 * 60)
        }

        k4_2.setDebouncedClick(binding.tvDuration30) {
            selectDurationTimer(30 * 60)
        }

        k4_2.setDebouncedClick(binding.tvDuration60) {
            selectDurationTimer(60 * 60)
        }

        k4_2.setDebouncedClick(binding.tvDuration90) {
            selectDurationTimer(90 * 60)
        }

        k4_2.setDebouncedClick(binding.tvDurationCustom) {
            // The first tap selects the custom chip using the last picked seconds stored in its
            // tag, or 7200 if the tag has none. A tap on an already selected chip opens the
            // picker.
            if (!binding.tvDurationCustom.isSelected) {
                selectDurationTimer(binding.tvDurationCustom.tag as? Int ?: 2 * 60 * 60)
                // selectDurationTimer zeroes customDurationSeconds, so it is copied back here so
                // the chip shows HH:MM.
                customDurationSeconds = durationSeconds
                selectCustomDuration()
                updateCustomDurationText()
            } else {
                TtsCustomTimeDialog.show(childFragmentManager) { hour, minute ->
                    val totalSeconds = hour * 3600 + minute * 60
                    // A 0h 0m pick is ignored and leaves the current selection untouched.
                    if (totalSeconds <= 0) {
                        return@show
                    }
                    timerState = PlayingPlaybackState.INSTANCE
                    customDurationSeconds = totalSeconds
                    binding.tvDurationCustom.tag = totalSeconds
                    selectCustomDuration()
                    updateCustomDurationText()
                    updateStatusText()
                    onDurationTimerSelected?.invoke(totalSeconds)
                    enableTimer()
                }
            }
        }

        // A value of 0 or less clears the remaining time and the chapter chips. A positive value
        // stores ms / 1000 for the status text.
        TtsAudioController.sleepTimerEndMillis.observe(viewLifecycleOwner) { ms ->
            if (ms <= 0) {
                remainingMillis = 0
                clearChapterSelection()
                updateStatusText()
            } else {
                remainingMillis = ms / 1000
                updateStatusText()

            }
        }

        // Every emission clears the chapter chips. A positive value also clears remainingMillis so
        // the status falls back to the preset.
        TtsAudioController.sleepTimerAnchorChar.observe(viewLifecycleOwner) {
            clearChapterSelection()
            applyThemeColors()

            if (it > 0) {
                remainingMillis = 0
                updateStatusText()
            }
        }

        // restoreTimerState repaints as well; this first call themes the sheet before any state is
        // applied.
        applyThemeColors()

        // 初始化定时状态
        restoreTimerState()

        initialized = true
    }

    /**
     * Both branches report true; only an unchecked switch is flipped, silently, before the
     * notification.
     */
    internal fun enableTimer() {
        if (!binding.switchTimer.isChecked) {
            ignoreSwitchChange = true
            binding.switchTimer.isChecked = true
            ignoreSwitchChange = false
            onTimerToggled?.invoke(true)
        } else {
            onTimerToggled?.invoke(true)
        }
        updateStatusLayerVisibility()
        applyThemeColors()
    }

    internal fun clearChapterSelection() {
        binding.tvChapter1.isSelected = false
        binding.tvChapter3.isSelected = false
        binding.tvChapter5.isSelected = false
        refreshButtonStyles()
    }

    /**
     * Deselecting the custom chip here makes updateCustomDurationText show the plain label again.
     */
    private fun clearDurationSelection() {
        binding.tvDuration15.isSelected = false
        binding.tvDuration30.isSelected = false
        binding.tvDuration60.isSelected = false
        binding.tvDuration90.isSelected = false
        binding.tvDurationCustom.isSelected = false
        refreshButtonStyles()
        updateCustomDurationText()
    }

    internal fun selectCustomDuration() {
        binding.tvDuration15.isSelected = false
        binding.tvDuration30.isSelected = false
        binding.tvDuration60.isSelected = false
        binding.tvDuration90.isSelected = false
        binding.tvDurationCustom.isSelected = true
        refreshButtonStyles()
    }

    /**
     * For example, 5400 seconds gives h=1 and m=30, so the chip shows "01:30"; leftover seconds
     * are dropped.
     */
    internal fun updateCustomDurationText() {
        val isActive = binding.tvDurationCustom.isSelected
        val baseText = getString(R.string.tts_timer_duration_custom)
        val text = if (isActive && customDurationSeconds > 0) {
            val h = customDurationSeconds / 3600
            val m = (customDurationSeconds % 3600) / 60
            String.format("%02d:%02d", h, m)
        } else {
            baseText
        }
        binding.tvDurationCustom.text = text
    }

    /**
     * The status row shows only when a mode other than Stopped is set and the switch is on.
     */
    private fun updateStatusLayerVisibility() {
        val hasTimer = timerState !is StoppedPlaybackState
        val isChecked = binding.switchTimer.isChecked
        binding.layoutStatus.visibility = if (hasTimer && isChecked) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * A count other than 1, 3 or 5 leaves all chapter chips unselected.
     */
    internal fun updateChapterSelection(chapters: Int) {
        binding.tvChapter1.isSelected = chapters == 1
        binding.tvChapter3.isSelected = chapters == 3
        binding.tvChapter5.isSelected = chapters == 5
        refreshButtonStyles()
    }

    /**
     * The custom chip is always deselected here; a seconds value not on a chip leaves every chip
     * off.
     */
    private fun updateDurationSelection(seconds: Int) {
        binding.tvDuration15.isSelected = seconds == 15 * 60
        binding.tvDuration30.isSelected = seconds == 30 * 60
        binding.tvDuration60.isSelected = seconds == 60 * 60
        binding.tvDuration90.isSelected = seconds == 90 * 60
        binding.tvDurationCustom.isSelected = false
        refreshButtonStyles()
    }

    internal fun updateStatusText() {
        val text = when (val state = timerState) {
            is IdlePlaybackState -> {
                // For example, chapters=2 with a blank chapterName gives "本章等2章读完后停止".
                val chapters = chapterTimerValue
                val title = chapterName.let {
                    if (it.isNotBlank()) it else "本章"
                }
                when {
                    chapters == 1 -> "${title}读完后停止"
                    chapters == 3 -> "${title}等3章读完后停止"
                    chapters == 5 -> "${title}等5章读完后停止"
                    chapters > 0 -> "${title}等${chapters}章读完后停止"
                    else -> "读完后停止"
                }
            }

            is PlayingPlaybackState -> {
                // The live remaining time wins while the switch is on. Otherwise the preset is
                // shown, e.g. 1800 gives "30:00 后停止".
                val durationText = if (binding.switchTimer.isChecked && remainingMillis > 0) {
                    formatTime(remainingMillis)
                } else {
                    formatTime(durationSeconds.toLong())
                }
                "${durationText} 后停止"
            }

            else -> ""
        }
        binding.tvStatus.text = text
    }

    internal fun applyThemeColors() {
        val binding = binding
        val bgView = binding.root
        val indigoTheme = ThemeResolver.themeFromContext(requireContext())

        val softPrimary = indigoTheme.backColor
        // mutate() lets the colour change stay on this view's drawable rather than on its shared
        // constant state.
        val background = bgView.background?.mutate()
        if (background is LayerDrawable) {
            val bgDrawable = background.findDrawableByLayerId(R.id.dialog_bg_id) as? GradientDrawable
            bgDrawable?.setColor(softPrimary)
        }

        k4_2.tintImage(binding.ivCollapse, indigoTheme.textColor)
        binding.tvTitle.setTextColor(indigoTheme.textColor)
        binding.tvStatus.setTextColor(indigoTheme.textColor)
        binding.tvChapterTitle.setTextColor(indigoTheme.dividerColor)
        binding.tvDurationTitle.setTextColor(indigoTheme.dividerColor)

        // Thumb and track colours follow the switch state, so this must run again after any
        // isChecked change.
        val checked = binding.switchTimer.isChecked
        binding.switchTimer.thumbTintList = ColorStateList.valueOf(
            if (checked) indigoTheme.accentColor else indigoTheme.dividerColor
        )
        // An open custom-time picker is repainted too, but only once its view exists.
        val customDialog = childFragmentManager.findFragmentByTag("TtsCustomTimeDialog") as? TtsCustomTimeDialog
        if (customDialog?.view != null) {
            customDialog.applyThemeColors()
        }

        binding.switchTimer.trackTintList = ColorStateList.valueOf(
            if (checked) {
                // An alpha of 102 out of 255 is about 40% opacity.
                ColorUtils.setAlphaComponent(indigoTheme.accentColor, 102)
            } else {
                indigoTheme.tintColor
            }
        )

        refreshButtonStyles()
    }

    private fun refreshButtonStyles() {
        // A new background drawable is built for every chip on each call. Selected chips get the
        // accent colour at alpha 38 (about 15%) plus an accent stroke; the rest get the tint
        // colour with no stroke.
        val indigoTheme = ThemeResolver.themeFromContext(requireContext())
        val primary = indigoTheme.accentColor
        val textColor = indigoTheme.dividerColor
        val surface = indigoTheme.tintColor
        val selectedTint = ColorUtils.setAlphaComponent(primary, 38)
        val strokeWidth = j4_2.a(1)
        val radius = j4_2.a(6).toFloat()

        fun styleTextView(view: TextView, isSelected: Boolean) {
            val background = GradientDrawable().apply {
                cornerRadius = radius
                if (isSelected) {
                    setColor(selectedTint)
                    setStroke(strokeWidth, primary)
                } else {
                    setColor(surface)
                    setStroke(0, 0)
                }
            }

            view.background = background
            view.setTextColor(
                if (isSelected) primary else textColor
            )
        }

        listOf(
            binding.tvChapter1,
            binding.tvChapter3,
            binding.tvChapter5,
            binding.tvDuration15,
            binding.tvDuration30,
            binding.tvDuration60,
            binding.tvDuration90,
            binding.tvDurationCustom
        ).forEach { styleTextView(it, it.isSelected) }
    }

    internal fun selectChapterTimer(chapters: Int) {
        // Duration chips are cleared first so only one mode appears selected. The callback fires
        // before enableTimer reports the toggle.
        clearDurationSelection()
        updateChapterSelection(chapters)
        chapterTimerValue = chapters
        timerState = IdlePlaybackState.INSTANCE
        updateStatusText()
        onChapterTimerSelected?.invoke(chapters)
        enableTimer()
    }

    internal fun selectDurationTimer(seconds: Int) {
        // Choosing a preset drops any custom value, so the custom chip goes back to its plain
        // label.
        clearChapterSelection()
        durationSeconds = seconds
        customDurationSeconds = 0

        updateDurationSelection(seconds)
        timerState = PlayingPlaybackState.INSTANCE
        updateCustomDurationText()
        updateStatusText()
        onDurationTimerSelected?.invoke(seconds)

        enableTimer()
    }

    fun setSwitchChecked(checked: Boolean) {
        // Returns early when the switch already matches; otherwise it suppresses the listener
        // while setting the switch.
        if (binding.switchTimer.isChecked == checked) return
        ignoreSwitchChange = true
        binding.switchTimer.isChecked = checked
        ignoreSwitchChange = false
    }

    /**
     * Rebuilds the panel from the controller. A positive chapter anchor takes priority, then a
     * positive sleepTimerEndMillis, and otherwise no timer is set.
     */
    fun restoreTimerState() {
        val ms = TtsAudioController.sleepTimerEndMillis.value ?: -1L
        val bookReadChapter = TtsAudioController.sleepTimerAnchorChar.value ?: 0
        val durationChipSeconds = TtsPresets.timerDurations
        val pos = ZSAudioManager.playPosition

        val state = when {
            bookReadChapter > 0->{
                // chipExact is true only when the count is one of TtsPresets.chapterPresets, so an
                // off-preset count selects no chip.
                ChapterSelection(
                    bookReadChapter,
                    TtsPresets.chapterPresets.contains(bookReadChapter)
                )
            }
            ms > 0 -> {
                // For example, ms=1500 gives 1; ms=500 gives 0, which is raised to 1.
                var remainingSeconds = (ms / 1000L).toInt()
                if (remainingSeconds < 1) remainingSeconds = 1

                var highlightSeconds = remainingSeconds
                // A positive playPosition replaces the highlight value. For example, 1,800,000
                // gives 1800, which highlights the 30-minute chip if 1800 is in timerDurations.
                if (pos > 0) {
                    // 以初始时长作为高亮基准
                    var baseSeconds = (pos / 1000L).toInt()
                    if (baseSeconds < 1) baseSeconds = 1
                    highlightSeconds = baseSeconds
                }

                PlaybackDuration(remainingSeconds, highlightSeconds)
            }

            else -> NoTimerSetting
        }
        when (state) {
            is NoTimerSetting -> {
                timerState = StoppedPlaybackState.INSTANCE
                chapterTimerValue = 0
                durationSeconds = 0
                customDurationSeconds = 0
                clearChapterSelection()
                clearDurationSelection()
                setSwitchChecked(false)
            }

            is ChapterSelection -> {
                clearDurationSelection()
                chapterTimerValue = state.chapters
                durationSeconds = 0
                customDurationSeconds = 0
                timerState = IdlePlaybackState.INSTANCE
                if (state.chipExact) {
                    updateChapterSelection(state.chapters)
                } else {
                    clearChapterSelection()
                }
                setSwitchChecked(true)
            }

            is PlaybackDuration -> {
                clearChapterSelection()
                chapterTimerValue = 0
                timerState = PlayingPlaybackState.INSTANCE
                val highlightSeconds = state.highlightSeconds
                durationSeconds = state.remainingSeconds

                if (durationChipSeconds.contains(highlightSeconds)) {
                    customDurationSeconds = 0
                    updateDurationSelection(highlightSeconds)
                } else {
                    // A highlight value matching no preset is shown on the custom chip instead.
                    customDurationSeconds = highlightSeconds
                    selectCustomDuration()
                }
                setSwitchChecked(true)
            }
        }
        updateCustomDurationText()
        updateStatusLayerVisibility()
        applyThemeColors()

        when {
            // When ms is positive this branch wins even in chapter mode. PlaybackDuration only
            // arises when ms is positive, so the second branch covers the remaining cases.
            ms > 0 -> {
                remainingMillis = ms / 1000
            }
            state !is PlaybackDuration -> {
                remainingMillis = 0L
            }
        }
        updateStatusText()
        // The values reported here mirror the restored mode: only one of chapters or seconds is
        // non-zero.
        val (chapters,seconds)= when(state){
            is ChapterSelection ->{
                state.chapters to 0
            }
            is PlaybackDuration ->{
                0 to state.remainingSeconds

            }
            else ->{
                0 to 0
            }
        }
        onTimeChanged?.invoke(chapters,seconds)
    }

    override val isTtsPanel =true
    val skipCollapsed =true
    companion object {
        const val ZERO = 0
        /**
         * Negative input is clamped to 0. For example, 5400 gives "01:30:00" and 125 gives
         * "02:05"; the hours field appears only when it is above zero.
         */
        fun formatTime(seconds: Long): String {
            val safeSeconds = if (seconds < 0) 0 else seconds
            val h = safeSeconds / 3600
            val m = (safeSeconds % 3600) / 60
            val s = safeSeconds % 60
            return if (h > 0) {
                String.format("%02d:%02d:%02d", h, m, s)
            } else {
                String.format("%02d:%02d", m, s)
            }
        }
    }
}
