/*
 * Turns a TtsAudioController's service, book, chapter and pause state into a media-style
 * notification and posts it; cancel removes it by the same id. The play/pause button and the
 * ongoing flag are fixed at build time, so show must run again after each state change. Each
 * button starts ZSReaderAudioService with the action com.galletia.zsread.audio.action.<NAME>.
 */
package com.galletia.zsread.modules.tts

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galletia.zsread.R
import com.galletia.zsread.modules.book.AudioManagerActivity

/**
 * 听书通知：书名与章节名，上一章 / 播放暂停 / 下一章 / 关闭，点按回到听书页。
 * 与前台服务的占位通知同一个 id，发出即替换它。
 */
object TtsNotification {

    const val NOTIFICATION_ID = 20260728

    fun show(controller: TtsAudioController) {
        val service = controller.service
        val book = controller.currentBook
        // Counts as playing only when not paused. For example, playing true with sessionPaused
        // true shows the play button, sends RESUME_PLAYBACK and leaves the notification
        // dismissible.
        val playing = controller.playing && !controller.sessionPaused
        // With no book, the extra is an empty bookId.
        val open = Intent(service, AudioManagerActivity::class.java).putExtra("bookId", book?.id.orEmpty())
        // The compact view shows action indices 0, 1 and 2 in the order they are added below:
        // previous, play/pause, next. Close appears only when the notification is expanded.
        val builder = NotificationCompat.Builder(service, "zs_read_audio_deferred")
            .setSmallIcon(R.mipmap.ic_logo_round)
            .setContentTitle(book?.name ?: service.getString(R.string.tts_notification_deferred_title))
            .setContentText(controller.currentContent?.chapter?.title.orEmpty())
            .setOngoing(playing)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setSilent(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setContentIntent(PendingIntent.getActivity(service, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .addAction(R.drawable.draw_audio_back, service.getString(R.string.tts_action_prev), action(service, "PREV_CHAPTER"))
            .addAction(
                if (playing) R.mipmap.ic_audio_pause else R.mipmap.ic_audio_play,
                service.getString(if (playing) R.string.tts_action_pause else R.string.tts_action_play),
                action(service, if (playing) "PAUSE_PLAYBACK" else "RESUME_PLAYBACK")
            )
            .addAction(R.drawable.draw_audio_next, service.getString(R.string.tts_action_next), action(service, "NEXT_CHAPTER"))
            .addAction(R.mipmap.ic_audio_clock_close, service.getString(R.string.tts_action_close), action(service, "STOP_PLAYBACK"))
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(controller.getMediaSession().sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
        NotificationManagerCompat.from(service).notify(NOTIFICATION_ID, builder.build())
    }

    fun cancel(context: Context) {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    /**
     * The request code is the name's hash, so the four PendingIntents made with
     * FLAG_UPDATE_CURRENT stay apart per action name.
     */
    private fun action(context: Context, name: String): PendingIntent {
        val intent = Intent(context, ZSReaderAudioService::class.java).setAction("com.galletia.zsread.audio.action.$name")
        return PendingIntent.getService(context, name.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
