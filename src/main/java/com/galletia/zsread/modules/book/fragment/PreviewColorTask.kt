/*
 * The task runs on the reader's color dialog and has two jobs. Kind 0 resets the colors and clears
 * the custom color history. Every other kind is the delayed flush that ColorWheelListener posts
 * while wheel moves are being held. The flush shares pendingPreview, heldCount and pressTime with
 * that listener.
 */
package com.galletia.zsread.modules.book.fragment

import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.X5_2
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.modules.book.NoChangeAction
import com.galletia.zsread.modules.book.ResetToLightThenClear
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager
import debuglog.DebugLogger
import app.theme.ThemePresets

/**
 * Kind 0 resets the reader colors; any other kind flushes the coalesced
 * color wheel moves into a single `owner.applyPreview()`.
 */
class PreviewColorTask(
    val owner: BackAndTextColorDialog,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // A history color in use: fall back to the light preset; otherwise drop any preview config.
                val tm = ThemeBookManager
                val was = tm.userHistoryColor()
                val fallbackColor = BFColor(
                    ThemePresets.getLightTheme().backColorInt,
                    ThemePresets.getLightTheme().textColorInt,
                )
                // The choice is made first as a value and then handled by the when that follows.
                val action: X5_2 = if (was) {
                    ResetToLightThenClear(fallbackColor)
                } else {
                    NoChangeAction
                }
                when (action) {
                    is ResetToLightThenClear -> {
                        ZSReadConfig.clearPreviewConfig(false)
                        tm.setThemeColor(ThemePresets.getLightTheme())
                    }
                    // The config is cleared only when a preview config exists.
                    NoChangeAction -> if (ZSReadConfig.previewConfig != null) {
                        ZSReadConfig.clearPreviewConfig(true)
                    }
                }
                // This runs for both actions.
                tm.clearCustomHistory()
                // The UI refresh waits 60 ms, after all the color changes above.
                owner.timeDelay(60L) { owner.refreshUI() }
            }
            else -> {
                // Cleared first, so the next held wheel move schedules a new flush instead of
                // counting on this one.
                owner.pendingPreview = null
                val coalesced = owner.heldCount
                // Example: three held moves are logged as coalesced=3, and the counter starts
                // again from 0.
                owner.heldCount = 0
                // view == null means the dialog is gone; log why the final applyPreview is skipped.
                if (owner.view == null) {
                    val message = "FLUSH skip view=null coalesced=$coalesced"
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.printToLogcat(5, "PreviewColor", message)
                        DebugLogger.logToFile("PreviewColor", "error", message)
                    }
                } else {
                    val message = "FLUSH coalesced=$coalesced ${owner.colorSummary()}"
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.printToLogcat(5, "PreviewColor", message)
                        DebugLogger.logToFile("PreviewColor", "error", message)
                    }
                    // Moving pressTime to now starts a fresh 24 ms window, so a move that comes
                    // soon after this flush is held again.
                    owner.pressTime = SystemClock.elapsedRealtime()
                    owner.applyPreview()
                }
            }
        }
    }
}
