/*
 * Builds the text-to-speech pieces of a `TtsAudioController`, or applies one of its playback-state
 * changes, depending on `branch`. Branches 0 and 7 post play state 1 and start position tracking.
 * Any branch above 7 commits the elapsed time and posts state 3. Branches 1 to 6 return the speech
 * rate or a new speaker, chapter player, audio focus request, media session or notification
 * channel. Every branch reads or writes the same controller, including the shared `playState`.
 */
package com.galletia.zsread.modules.tts

import android.os.Handler
import android.os.Looper
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.galletia.zsread.utils.OffsetClock

/**
 * Zero-argument callback and factory of [TtsAudioController]; [branch] selects which
 * component is built or which playback state transition is applied.
 */
class TtsComponentProvider(
    val audioManager: TtsAudioController,
    val branch: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val b = audioManager
        when (branch) {
            0 -> {
                val playingValue = TtsAudioController.serviceRunning.value
                // A null `serviceRunning` value counts as not running, so nothing is posted.
                val isPlaying = if (playingValue != null) playingValue == true else false
                if (isPlaying) {
                    TtsAudioController.playState.postValue(1)
                    // The resume timestamp is taken once until positionTracking is cleared.
                    if (!b.positionTracking) {
                        b.positionTracking = true
                        b.resumeTimestamp = OffsetClock.currentTimeMillis()
                    }
                }
                return Unit
            }
            1 -> {
                val rate = b.speechRate
                // Returns null while no speech rate is set, which is why the return type is
                // `Any?`.
                return if (rate != null) rate else null
            }
            2 -> {
                return TtsSpeaker(b.service)
            }
            3 -> {
                val speaker = b.getSpeaker()
                // Invoking this branch-1 provider reads `speechRate` at that moment, not when the
                // player is built.
                val rate = TtsComponentProvider(b, 1)
                // Branch 1 of the handler stores the reported segment index and then refreshes the
                // guide, notification and progress.
                val onFinished = TtsEventHandler(b, 1)
                return TtsChapterPlayer(speaker, rate, onFinished)
            }
            4 -> {
                val builder = AudioAttributesCompat.Builder()
                builder.setUsage(1)
                builder.setContentType(2)
                val compat = builder.build()

                val mainLooper = Looper.getMainLooper()
                val handler = Handler(mainLooper)
                // The controller itself receives focus changes, and they are delivered through a
                // handler on the main looper.
                return AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(b, handler)
                    .setAudioAttributes(compat)
                    .build()
            }
            5 -> {
                return android.support.v4.media.session.MediaSessionCompat(b.service, b.service.packageName)
            }
            6 -> {
                return TtsNotificationChannel(b.service)
            }
            7 -> {
                val state = TtsAudioController.playState
                val paused = state.value
                // Only state 3 becomes 1; any other state is left as it is.
                val wasPaused = paused != null && paused == 3
                if (wasPaused) state.postValue(1)

                // The timestamp is set only when tracking is off, so repeated calls keep the first
                // resume time.
                if (!b.positionTracking) {
                    b.positionTracking = true
                    b.resumeTimestamp = OffsetClock.currentTimeMillis()
                }

                // This branch only ever sets the flag; it never clears it.
                if (!b.restartRequested) b.restartRequested = true
                return Unit
            }
            else -> {
                // Handles every branch number above 7.
                b.commitElapsed()
                TtsAudioController.playState.postValue(3)
                return Unit
            }
        }
    }
}
