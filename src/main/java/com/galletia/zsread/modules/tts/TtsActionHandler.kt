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
            0 -> dialog.onDurationTimerSelected(3600)
            1 -> dialog.onDurationTimerSelected(5400)
            2 -> {
                // A negative custom duration opens the picker at 0.
                val seconds = if (dialog.customDurationSeconds >= 0) dialog.customDurationSeconds else 0
                val customTimeDialog = TtsCustomTimeDialog()
                customTimeDialog.selectedSeconds = seconds
                customTimeDialog.show(dialog.childFragmentManager, "TtsCustomTimeDialog")
                // The confirmed value comes back into this handler as actionId 3, which casts it
                // to Int.
                customTimeDialog.onTimeConfirmed = TtsActionHandler(dialog, 3)
            }
            3 -> {
                val intValue = value as Int
                // Chapter selection is cleared first, so only the custom duration stays selected.
                dialog.clearChapterSelection()
                dialog.customDurationSeconds = intValue
                dialog.durationSeconds = intValue
                dialog.timerState = PlayingPlaybackState
                dialog.selectCustomDuration()
                dialog.updateCustomDurationText()
                dialog.updateStatusText()
                val callback = dialog.durationListener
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
                    if (intValue > 0 && dialog.timerState is ChapterPlaybackState) {
                        dialog.chapterCount = intValue
                        // Only 1, 3 and 5 have matching options (actionIds 7–9). Any other count
                        // clears the selection.
                        if (listOf(1, 3, 5).contains(intValue)) {
                            dialog.selectChapterOption(intValue)
                        } else {
                            dialog.clearChapterSelection()
                        }
                        val callback = dialog.onTimeChanged
                        callback?.invoke(intValue, 0)
                        dialog.updateStatusText()
                    } else if (intValue <= 0 && dialog.timerState is ChapterPlaybackState) {
                        dialog.finishChapterTimer()
                    }
                }
            }
            7 -> dialog.onChapterTimerSelected(1)
            8 -> dialog.onChapterTimerSelected(3)
            9 -> dialog.onChapterTimerSelected(5)
            // Any actionId not listed, including negatives, falls to the last branch.
            10 -> dialog.onDurationTimerSelected(900)
            else -> dialog.onDurationTimerSelected(1800)
        }
    }
}
