/*
 * Click handler for the TTS more-settings dialog: kind 0 only dismisses it, and any other kind
 * opens the listen-help web page titled with the add-voice string, then dismisses.
 */
package com.galletia.zsread.modules.tts

import android.view.View
import com.galletia.zsread.R
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.start
import app.theme.FontMoreEntry

class DialogClickAction(
    private val dialog: TtsMoreSettingsDialog,
    private val kind: Int
) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                val context = dialog.context
                // With no context attached, nothing happens, not even the dismissal.
                context?.let {
                    WebContentActivity.start(it, it.getString(R.string.tts_add_voice_title), FontMoreEntry.ListenHelp.url)
                    dialog.dismiss()
                }
            }
        }
    }
}
