/*
 * Hosts listen-aloud playback as a lifecycle service. onCreate publishes the controller through
 * static holders, applies any stop timer chosen before the service started and enters the
 * foreground with a quiet notification. It then starts the countdown and watchdog coroutines and
 * wires observers, the media session and the noisy-audio receiver. onStartCommand maps action
 * strings to controller calls, and onDestroy stops the engines, clears the static holders and
 * releases focus, session and receiver.
 */
package com.galletia.zsread.modules.tts

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import androidx.core.app.NotificationCompat
import android.content.pm.ServiceInfo
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import androidx.media.AudioManagerCompat
import androidx.media.session.MediaButtonReceiver
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.config.time.ReadTimeHelper
import com.galletia.zsread.event.bean.PageChangedEvent
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import java.util.Date
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import splitties.systemservices.audioManager

/**
 * 听书后台Service：前台通知、MediaSession、倒计时与音频焦点。
 */
class ZSReaderAudioService : LifecycleService() {

    /**
     * Created on first use in onCreate, with this service as the controller's owner.
     */
    private val mTtsAudioController by lazy { TtsAudioController(this) }

    override fun onCreate() {
        super.onCreate()
        val ctrl = mTtsAudioController
        // Other code finds the controller through this static field; onDestroy clears it only if
        // it still points here.
        TtsAudioController.instance = ctrl
        // A stored rate outside the range is pulled in: 3.0 becomes 2.0, and 0.2 becomes 0.5.
        ctrl.speechRate = SPUser.ttsSpeechRate.coerceIn(0.5f, 2.0f)
        // The reader's sentence highlight and page following run with synchronised scrolling on.
        TtsAudioController.listenGuideEnabled.value = SPUser.ttsFollowPageTurn
        ZSAudioManager.session = ctrl
        // 服务启动前设置的定时停止在此生效
        if (ZSAudioManager.playState > 0) {
            ctrl.startSegmentCountTimer(ZSAudioManager.playState)
        } else if (ZSAudioManager.playPosition > 0L) {
            ctrl.startSleepTimer(ZSAudioManager.playPosition)
        }
        ctrl.notificationHelper.createChannel()
        val service = ctrl.service
        val helper = ctrl.notificationHelper
        ctrl.currentBook?.id
        ctrl.currentBook?.name
        ctrl.currentContent?.chapter?.title
        val playState = TtsAudioController.playState
        if (playState.value != 1) {
            playState.value
        }
        TtsAudioController.sleepTimerEndMillis.value?.takeIf { it > 0L }?.let {
            TimeUtils.date2String(Date(it), "HH:mm:ss")
        }
        val context = helper.context
        helper.createChannel()
        // The notification is silent, minimal-priority and hidden on the lock screen, so entering
        // the foreground does not alert the user.
        val notification = NotificationCompat.Builder(context, "zs_read_audio_deferred")
            .setSmallIcon(R.mipmap.ic_logo_round)
            .setContentTitle(context.getString(R.string.tts_notification_deferred_title))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setSilent(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()
        // API 29 added the overload that takes a foreground service type, and media playback is
        // passed there; older versions use the untyped call.
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(TtsNotification.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        } else {
            service.startForeground(TtsNotification.NOTIFICATION_ID, notification)
        }
        // Both values are posted, not set, so observers receive them later on the main thread.
        TtsAudioController.serviceRunning.postValue(true)
        playState.postValue(0)
        // Earlier jobs are cancelled before they are replaced, so two loops never run on one
        // controller; the new ones run on IO and end with the service's lifecycle scope.
        ctrl.countdownJob?.cancel()
        ctrl.progressJob?.cancel()
        ctrl.countdownJob = service.lifecycleScope.launch(Dispatchers.IO) { ctrl.countdownTick(this) }
        ctrl.progressJob = service.lifecycleScope.launch(Dispatchers.IO) { ctrl.playbackWatchdog() }
        addObserve()
        val mediaButtonIntent = Intent(service, MediaButtonReceiver::class.java)
        mediaButtonIntent.action = Intent.ACTION_MEDIA_BUTTON
        // From API 31 a PendingIntent must state whether it is mutable, and this one is declared
        // mutable.
        val pendingFlags = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val broadcast = PendingIntent.getBroadcast(service, 0, mediaButtonIntent, pendingFlags)
        ctrl.getMediaSession().setMediaButtonReceiver(broadcast)
        // Handler() binds to the looper of the calling thread, so session callbacks arrive on the
        // main thread.
        ctrl.getMediaSession().setCallback(MediaSessionCallback(ctrl), Handler())
        ctrl.getMediaSession().isActive = true
        // The audio-becoming-noisy broadcast is received until onDestroy unregisters it.
        ctrl.service.registerReceiver(ctrl.noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
    }

    override fun onDestroy() {
        val ctrl = mTtsAudioController
        // The listen status is cleared only when playback was running at destroy time.
        if (ctrl.playing) {
            ReadTimeHelper.setListenStatus(false)
        }
        ctrl.pendingJob?.cancel()
        ctrl.pendingJob = null
        ctrl.resetPlayback()
        // The check keeps teardown from creating the engines only to stop them.
        if (ctrl.speakerLazy.isInitialized()) {
            val engines = ctrl.getSpeaker()
            engines.audioPlayer.stopAll()
            val systemEngine = engines.liveSpeaker
            runCatching { systemEngine.tts?.stop() }
            systemEngine.cancelPending()
            val onlineEngine = engines.prefetcher
            onlineEngine.job?.cancel()
            onlineEngine.job = null
            onlineEngine.job?.cancel()
            onlineEngine.job = null
            // Cancelling the scope also stops any prefetch coroutines started outside job.
            onlineEngine.scope.cancel()
            runCatching { systemEngine.tts?.stop() }
            systemEngine.cancelPending()
            // After shutdown the engine state starts over: no instance, a new uncompleted ready
            // signal and the initialized flag false.
            runCatching { systemEngine.tts?.shutdown() }
            systemEngine.tts = null
            systemEngine.ready = CompletableDeferred()
            systemEngine.initialized.set(false)
            engines.audioPlayer.stopAll()
        }
        // The static holders are cleared only when they still point at this controller, so one set
        // by a newer instance is left alone.
        if (TtsAudioController.instance == ctrl) TtsAudioController.instance = null
        if (ZSAudioManager.session == ctrl) {
            ZSAudioManager.session = null
            // Resetting the pending timer choices keeps the next onCreate from starting an old
            // timer.
            ZSAudioManager.playState = 0
            ZSAudioManager.playPosition = -1L
        }
        SPUser.lastAloudModel = null
        TtsAudioController.serviceRunning.postValue(false)
        TtsAudioController.playState.postValue(0)
        val focusRequest = ctrl.audioFocusRequest.value
        // Any failure while abandoning focus is ignored, so the rest of teardown still runs.
        runCatching { AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest) }
        ctrl.getMediaSession().release()
        // unregisterReceiver throws for a receiver that is not registered, so the call is wrapped.
        runCatching { ctrl.service.unregisterReceiver(ctrl.noisyReceiver) }
        super.onDestroy()
    }

    private fun addObserve() {
        val ctrl = mTtsAudioController
        val lifecycleOwner = ctrl.service

        // Each source gets its own TtsEventHandler, whose integer selects the handling; the
        // observers are bound to the service lifecycle and removed when it is destroyed.
        TtsAudioController.playState.observe(lifecycleOwner) { TtsEventHandler(ctrl, 0)(it) }

        ReadPositionManager.chapterData.observe(lifecycleOwner) { TtsEventHandler(ctrl, 2)(it) }

        LiveEventBus.get(PageChangedEvent::class.jvmName, PageChangedEvent::class.java)
            .observe(lifecycleOwner) { TtsEventHandler(ctrl, 3)(it) }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent carries no action, so it goes straight to the default handling.
        if (intent == null) return super.onStartCommand(intent, flags, startId)
        val ctrl = mTtsAudioController

        // Media-button intents are handed to the session first; their action matches none of the
        // branches below.
        MediaButtonReceiver.handleIntent(ctrl.getMediaSession(), intent)

        when (intent.action) {
            "com.galletia.zsread.audio.action.PREV_CHAPTER" -> {
                // Navigation and playback actions call ReadingTimer.tick first; pause, stop and
                // the two timer settings skip it.
                ReadingTimer.tick()
                ctrl.skipSegment(-1)
            }
            "com.galletia.zsread.audio.action.START_PLAYBACK" -> {
                ReadingTimer.tick()
                ctrl.startNewAudioTask()
            }
            "com.galletia.zsread.audio.action.SEEK_TO_RATIO" -> {
                ReadingTimer.tick()
                ctrl.seekToFraction(intent.getFloatExtra("extra_progress_ratio", 0f))
            }
            "com.galletia.zsread.audio.action.NEXT_CHAPTER" -> {
                ReadingTimer.tick()
                ctrl.skipSegment(1)
            }
            "com.galletia.zsread.audio.action.RESUME_PLAYBACK" -> {
                ReadingTimer.tick()
                ctrl.resumePlayback()
            }
            "com.galletia.zsread.audio.action.NEXT_PARAGRAPH" -> {
                ReadingTimer.tick()
                ctrl.stepSegment(1)
            }
            "com.galletia.zsread.audio.action.PAUSE_PLAYBACK" -> ctrl.pausePlayback(true)
            "com.galletia.zsread.audio.action.SEEK_TO_CHAR" -> {
                ReadingTimer.tick()
                val charIndex = intent.getIntExtra("extra_char_index", 0)
                val list = ctrl.segments
                // Seeking by character works only while stopped and with segments loaded.
                if (!ctrl.isPlaying && list.isNotEmpty()) {
                    val maxIndex = (list.lastOrNull()?.endIndex ?: 0) - 1
                    // With a last endIndex of 500, maxIndex is 499, so 800 becomes 499 and -3
                    // becomes 0.
                    val target = charIndex.coerceIn(0, if (maxIndex < 0) 0 else maxIndex)
                    ctrl.updatePosition(target)
                    // 找到包含该字符的段落，找不到时从第一段开始
                    var segmentIndex = list.indexOfFirst { it.staIndex <= target && target < it.endIndex }
                    // If no range holds the target, playback is set to the first segment.
                    if (segmentIndex < 0) segmentIndex = 0
                    ctrl.applySpeakIndex(segmentIndex, true)
                }
            }
            "com.galletia.zsread.audio.action.SET_STOP_AFTER_CHAPTERS" ->
                ctrl.startSegmentCountTimer(intent.getIntExtra("extra_stop_chapters", 0))
            "com.galletia.zsread.audio.action.STOP_PLAYBACK" -> ctrl.finishSession(StopReason.USER)
            "com.galletia.zsread.audio.action.SKIP_FORWARD_15" -> {
                ReadingTimer.tick()
                // The amount is passed as a signed step: 15 moves forward and -15 moves back.
                ctrl.seekByDelta(15)
            }
            "com.galletia.zsread.audio.action.SKIP_BACKWARD_15" -> {
                ReadingTimer.tick()
                ctrl.seekByDelta(-15)
            }
            "com.galletia.zsread.audio.action.SET_COUNTDOWN_CLOSE" ->
                ctrl.startSleepTimer(intent.getLongExtra("extra_countdown", -1L))
            "com.galletia.zsread.audio.action.PREV_PARAGRAPH" -> {
                ReadingTimer.tick()
                ctrl.stepSegment(-1)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }
}
