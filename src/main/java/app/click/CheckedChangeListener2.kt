/*
 * Routes a CompoundButton toggle to one of three targets chosen by kind. Kind 0 saves a
 * TranslateModel's enable flag, and kind 2 passes 1 or 0 to a SwitchItem. Any other kind resets,
 * notifies and redraws a TtsTimerDialog.
 */
package app.click

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import com.galletia.zsread.modules.tts.StoppedPlaybackState
import com.galletia.zsread.modules.tts.TtsTimerDialog
import reader.pagenumber.SwitchItem

/**
 * 按 kind 分派的开关状态监听
 */
class CheckedChangeListener2(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Stores the item as target with kind 2, so each toggle reaches SwitchItem.onState.
     */
    constructor(item: SwitchItem) : this(item as Enum<*>, 2)

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // kind decides how target is cast, and a mismatch throws ClassCastException. Every kind
        // other than 0 and 2 treats target as a TtsTimerDialog.
        when (kind) {
            0 -> {
                val bean = target as TranslateModel
                val manager = TranslateModelManager2
                bean.enable = isChecked
                // The in-memory flag and the value stored under spKey are updated together on each
                // toggle.
                manager.spu.put(bean.spKey, isChecked)
            }
            2 -> {
                val item = target as SwitchItem
                item.onState(if (isChecked) 1 else 0)
            }
            else -> {
                val dialog = target as TtsTimerDialog
                // While ignoreSwitchChange is set, a toggle changes nothing in the dialog.
                if (!dialog.ignoreSwitchChange) {
                    // Switching off stops the timer and clears its chapter and durations before the callback runs.
                    if (!isChecked) {
                        dialog.timerState = StoppedPlaybackState.INSTANCE
                        dialog.chapterTimerValue = 0
                        dialog.durationSeconds = 0
                        dialog.customDurationSeconds = 0
                        dialog.clearChapterSelection()
                        dialog.remainingMillis = 0
                        dialog.onTimeChanged?.invoke(0, 0)
                    }
                    // The toggle callback runs for both states. enableTimer runs after it only
                    // when switching on, and the status text and theme colors are refreshed either
                    // way.
                    dialog.onTimerToggled?.invoke(isChecked)
                    if (isChecked) dialog.enableTimer()
                    dialog.updateStatusText()
                    dialog.applyThemeColors()
                }
            }
        }
    }
}
