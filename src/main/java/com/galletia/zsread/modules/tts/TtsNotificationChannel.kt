/*
 * Registers a silent, minimum-importance notification channel for TTS audio, and skips creation
 * when a channel with that id already exists.
 */
package com.galletia.zsread.modules.tts

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.galletia.zsread.R

class TtsNotificationChannel(val context: Context) {

    fun createChannel() {
        val ctx = context
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel("zs_read_audio_deferred") != null) return
        // NotificationChannel requires API level 26 or later.
        val channel = NotificationChannel(
            "zs_read_audio_deferred",
            ctx.getString(R.string.tts_notification_channel),
            NotificationManager.IMPORTANCE_MIN
        ).apply {
            // A null sound plus disabled vibration, lights and badge keep this channel from
            // alerting the user.
            setSound(null, null)
            enableVibration(false)
            enableLights(false)
            setShowBadge(false)
        }
        (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .createNotificationChannel(channel)
    }
}
