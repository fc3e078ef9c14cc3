/*
 * Handles checked changes for switches, choosing by the type given at construction. 0 forwards to
 * LogInfoActivity, and 1 stores the TTS follow-page-turn flag. Any other value stores the
 * mix-audio flag and updates audio focus on the active ZSAudioManager session, if there is one.
 */
package com.galletia.zsread.modules.setting

import android.media.AudioManager
import android.widget.CompoundButton
import androidx.media.AudioManagerCompat
import splitties.init.appCtx
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.tts.ZSAudioManager

class SwitchCheckListener(val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                LogInfoActivity.onPauseSwitchChanged(buttonView, isChecked)
            }
            1 -> {
                SPUser.ttsFollowPageTurn = isChecked
            }
            else -> {
                SPUser.aloudAllowMixAudio = isChecked
                ZSAudioManager.session?.apply {
                    if (SPUser.aloudAllowMixAudio) { //混音
                        // 允许混音
                        val focusRequest = audioFocusRequest.value
                        // runCatching swallows any failure here, including a missing AudioManager,
                        // so the flag stays saved even if focus is not abandoned.
                        kotlin.runCatching {
                            val audioManager = appCtx.getSystemService("audio") as AudioManager?
                                ?: throw IllegalArgumentException("AudioManager must not be null")
                            AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
                        }
                        // Cleared so the session no longer records a pause caused by losing focus.
                        focusLostPaused = false
                    } else {
                        // 如果没有暂停，则重新请求焦点
                        if (playing && !sessionPaused) {
                            requestAudioFocus()
                        }
                    }
                }
            }
        }
    }
}
