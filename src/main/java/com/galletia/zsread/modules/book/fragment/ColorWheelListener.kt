package com.galletia.zsread.modules.book.fragment

import android.os.SystemClock
import colorpicker.ColorAlphaListener
import com.google.android.gms.internal.mlkit_common.a6_2
import com.galletia.zsread.data.theme.BFColor
import com.galletia.zsread.modules.book.FlushHold
import com.galletia.zsread.modules.book.FlushNone
import debuglog.DebugLogger

/**
 * Color wheel listener. Kind 0 drives [BackAndTextColorDialog]: a user move updates [draftColor]
 * and applies the preview at once when 24 ms have passed since the last apply; otherwise the move
 * is held and one flush is scheduled for the end of that window.
 * Passive echoes (fromUser=false) are only logged.
 * Any other kind forwards user moves to [ColorSelectDialog].
 */
class ColorWheelListener(
    private val owner: androidx.fragment.app.Fragment,
    private val kind: Int,
) : ColorAlphaListener {
    override fun onColorChanged(color: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val _self = owner as BackAndTextColorDialog
                if (!fromUser) {
                    // Masking to an unsigned 32-bit value prints all eight hex digits, e.g.
                    // -16777216 prints as "#FF000000".
                    val message = "IGNORE fromUser=false color=${"#%08X".format(color.toLong() and 0xFFFFFFFFL)}"
                    if (DebugLogger.isEnabled()) {
                        DebugLogger.printToLogcat(5, "PreviewColor", message)
                        DebugLogger.logToFile("PreviewColor", "error", message)
                    }
                } else {
                    val tab = _self.selectedTab
                    val base = _self.draftColor
                    // Forces full opacity, so the wheel's alpha is dropped, e.g. 0x00123456
                    // becomes 0xFF123456.
                    val newColor = color or 0xFF000000.toInt()
                    // Tab 0 edits the back color; any other tab edits the text color.
                    _self.draftColor = if (tab == 0) BFColor(newColor, base.textColorInt) else BFColor(base.backColorInt, newColor)
                    val now = SystemClock.elapsedRealtime()
                    val summary = _self.colorSummary()
                    val tabName = if (_self.selectedTab == 0) "back" else "font"
                    // With pressTime 1000, a move at 1030 applies at once (gap 30 ms); a move at
                    // 1010 is held with flushAt 1024, 14 ms later.
                    when (val action: a6_2 = if (now - _self.pressTime >= 24L) FlushNone else FlushHold(_self.pressTime + 24L)) {
                        FlushNone -> {
                            val message = "APPLY tab=$tabName gap=${now - _self.pressTime}ms wheel=${"#%08X".format(color.toLong() and 0xFFFFFFFFL)} $summary"
                            if (DebugLogger.isEnabled()) {
                                DebugLogger.printToLogcat(5, "PreviewColor", message)
                                DebugLogger.logToFile("PreviewColor", "error", message)
                            }
                            // Outside the window: cancel any pending flush and apply right away.
                            _self.cancelPreview("apply")
                            // The new window starts before applyPreview runs.
                            _self.pressTime = now
                            _self.applyPreview()
                        }
                        is FlushHold -> {
                            var flushIn = action.flushAt - now
                            // Counted even when a flush is already pending, so the flush's
                            // coalesced count covers every held move.
                            _self.heldCount++
                            // Inside the window: count the move and schedule one flush for the rest of it.
                            if (_self.pendingPreview == null) {
                                // Clamped so postDelayed never receives a negative delay.
                                if (flushIn < 0) flushIn = 0
                                val message = "HOLD tab=$tabName flushIn=${flushIn}ms ${_self.colorSummary()}"
                                if (DebugLogger.isEnabled()) {
                                    DebugLogger.printToLogcat(5, "PreviewColor", message)
                                    DebugLogger.logToFile("PreviewColor", "error", message)
                                }
                                val e = PreviewColorTask(_self, kind = 1)
                                _self.pendingPreview = e
                                // Posted on the view, so the flush runs on the main thread.
                                _self.contentBinding.cpColorBody.postDelayed(e, flushIn)
                            }
                            // else: a flush is already scheduled; it applies the latest draftColor.
                        }
                    }
                }
            }
            else -> {
                val _self = owner as ColorSelectDialog
                // Only user moves made after the initial color is set are acted on; requestId is
                // bumped on each one.
                if (!_self.isInitialColorSet && fromUser) {
                    _self.isLoadingColor = true
                    _self.requestId++
                    _self.defaultColor = color
                    _self.selectAdapterColor(color)
                }
            }
        }
    }
}
