/*
 * Runs one action on the timer dialog per invocation, chosen by the id fixed at construction.
 * Preset ids pick fixed seconds or chapters, id 2 opens a custom time picker whose result returns
 * through a new handler with id 3, and ids 5 and 6 feed time and chapter updates into the dialog.
 */
package com.galletia.zsread.modules.tts

/**
 * 定时对话框的点击与回调处理，由 [actionId] 决定执行哪一项
 */
class TtsActionHandler(
    val dialog: TtsTimerDialog,
    val actionId: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            // Ids 0 and 1 pick 3600 and 5400 seconds, that is 60 and 90 minutes.
            0 -> dialog.selectDurationTimer(3600)
            1 -> dialog.selectDurationTimer(5400)
            2 -> {
                val seconds = if (dialog.customDurationSeconds >= 0) dialog.customDurationSeconds else 0
                val customTimeDialog = TtsCustomTimeDialog()
                customTimeDialog.minute = seconds
                customTimeDialog.show(dialog.childFragmentManager, "TtsCustomTimeDialog")
                // The picker's result is handled as id 3, so the value it delivers must be an Int
                // or the cast there throws.
                customTimeDialog.listener = { TtsActionHandler(dialog, 3)(it) }
            }
            3 -> {
                val intValue = value as Int
                dialog.clearChapterSelection()
                dialog.customDurationSeconds = intValue
                dialog.durationSeconds = intValue
                // The chosen value becomes both the custom and the active duration. The timer is
                // put into the playing state before the callback and enableTimer run.
                dialog.timerState = PlayingPlaybackState.INSTANCE
                dialog.selectCustomDuration()
                dialog.updateCustomDurationText()
                dialog.updateStatusText()
                val callback = dialog.onDurationTimerSelected
                callback?.invoke(intValue)
                dialog.enableTimer()
            }
            4 -> dialog.dismiss()
            5 -> {
                val millis = value as Long?
                dialog.remainingMillis = if (millis != null && millis > 0L) millis / 1000 else 0L
                if (dialog.initialized && dialog.timerState is PlayingPlaybackState && dialog.remainingMillis > 0L) {
                    val callback = dialog.onTimeChanged
                    callback?.invoke(0, dialog.remainingMillis.toInt())
                }
                dialog.updateStatusText()
            }
            6 -> {
                val count = value as Int?
                if (dialog.initialized) {
                    val intValue = count ?: 0
                    // Chapter counts are applied only while the timer is idle. For example, 2 is
                    // stored and reported as onTimeChanged(2, 0) but clears the preset selection,
                    // since only 1, 3 and 5 have one.
                    if (intValue > 0 && dialog.timerState is IdlePlaybackState) {
                        dialog.chapterTimerValue = intValue
                        if (listOf(1, 3, 5).contains(intValue)) {
                            dialog.updateChapterSelection(intValue)
                        } else {
                            dialog.clearChapterSelection()
                        }
                        val callback = dialog.onTimeChanged
                        callback?.invoke(intValue, 0)
                        dialog.updateStatusText()
                    } else if (intValue <= 0 && dialog.timerState is IdlePlaybackState) {
                        dialog.clearChapterSelection()
                    }
                }
            }
            7 -> dialog.selectChapterTimer(1)
            8 -> dialog.selectChapterTimer(3)
            9 -> dialog.selectChapterTimer(5)
            10 -> dialog.selectDurationTimer(900)
            else -> dialog.selectDurationTimer(1800)
        }
    }
}
