/*
 * Runs until its coroutine is cancelled, once a second, reading and updating state held on the
 * controller: the playing flag, lastTickTime, listenDuration and sleepTimer. Each pass first adds
 * listening time or, while paused, moves the time base forward. It then posts the remaining
 * sleep-timer time to sleepTimerEndMillis and calls finishSession once the timer's end time has
 * passed.
 */
package com.galletia.zsread.modules.tts

import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.event.bean.AloudTimeEvent
import com.galletia.zsread.utils.OffsetClock
import java.util.Date
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * 每秒一次：播放中累计朗读时长并广播，刷新定时关闭的剩余时间，到点后停止播放。
 *
 * 剩余时间为 -1 表示未设置定时关闭。
 */
internal suspend fun TtsAudioController.countdownTick(scope: CoroutineScope) {
    while (true) {
        // ensureActive throws when the job launched in the service's onCreate is cancelled, which
        // is the only way out of this loop.
        scope.ensureActive()
        if (playing) {
            val now = OffsetClock.currentTimeMillis()
            // The measured gap is added rather than a fixed second, so delay drift is not lost:
            // last tick 10,000 ms, now 11,020 ms and duration 5,000 gives 6,020.
            listenDuration = now - lastTickTime + listenDuration
            lastTickTime = now
            LiveEventBus.get<AloudTimeEvent>(AloudTimeEvent::class.jvmName).post(AloudTimeEvent(listenDuration))
        } else {
            // Time spent paused is not listening time.
            lastTickTime = OffsetClock.currentTimeMillis()
        }
        val now = OffsetClock.currentTimeMillis()
        val timer = sleepTimer
        val endTime = timer.elapsedMs
        // elapsedMs holds an absolute clock time, not a length: end 60,000 and now 59,500 gives
        // 500, a past end time clamps to 0, and -1 passes through unchanged.
        val countdownTime = if (endTime == -1L) -1L else (endTime - now).coerceAtLeast(0L)
        TtsAudioController.sleepTimerEndMillis.postValue(countdownTime)
        if (countdownTime > 0L) {
            TimeUtils.date2String(Date(countdownTime), "HH:mm:ss")
        }
        // Observers get -1 before the session ends, so the countdown display clears.
        if (timer.elapsedMs != -1L && now >= timer.elapsedMs) {
            n0_2.debug("refreshCountdownTime. countdown reached, stop playback", "ZSAudioManager")
            TtsAudioController.sleepTimerEndMillis.postValue(-1L)
            finishSession(StopReason.TIMER)
        }
        delay(1_000L)
    }
}
