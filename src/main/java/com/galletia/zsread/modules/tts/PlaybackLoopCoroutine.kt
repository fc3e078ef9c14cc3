/*
 * Reads chapters in sequence: after the speaker finishes a chapter, elapsed time and full progress
 * are posted, both sleep-timer forms are checked, and the next chapter is loaded and read from
 * segment zero. Book end, load failure or an unusable engine leaves the loop.
 */
package com.galletia.zsread.modules.tts

import android.content.Intent
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper

/**
 * 顺序播放：本章读完后结算进度并检查睡眠定时，再加载下一章并回到首句继续；无可用语音引擎时打开系统 TTS 设置并结束。
 */
internal suspend fun TtsAudioController.playbackLoop(startIndex: Int) {
    // Local index passed to speakChapter; only the first chapter starts at startIndex, and later
    // chapters restart at zero.
    var speakIndex = startIndex
    while (true) {
        val sp = speakerHolderLazy.value
        when (sp.speakChapter(segments, speakIndex)) {
            ErrorResult.CHAPTER_FINISHED -> {
                commitElapsed()
                // A negative total marks an unknown duration, so progress is pinned to 0 instead;
                // otherwise it jumps to the end of the chapter.
                positionMs = if (totalDurationMs < 0L) 0L else totalDurationMs
                postProgress()
                val timerAt = sleepTimer.elapsedMs
                // -1 means no clock-based timer; otherwise reading stops at a chapter boundary
                // once the wall clock has reached the deadline.
                if (timerAt != -1L) {
                    if (OffsetClock.currentTimeMillis() >= timerAt) {
                        finishSession(StopReason.TIMER)
                        return
                    }
                }
                // anchorChar counts chapters left before stopping: at 2 it drops to 1 and reading
                // goes on, and at 1 it drops to 0 and the session ends.
                if (sleepTimer.anchorChar > 0) {
                    sleepTimer.anchorChar--
                    val triggered = sleepTimer.anchorChar == 0
                    TtsAudioController.sleepTimerAnchorChar.postValue(sleepTimer.anchorChar)
                    if (triggered) {
                        finishSession(StopReason.TIMER)
                        return
                    }
                } else {
                    TtsAudioController.sleepTimerAnchorChar.postValue(sleepTimer.anchorChar)
                }
                speakRequested = true
                when (val r = speechQueue.load(1)) {
                    is LoadedResult -> {
                        bindContent(r.content)
                        this.speakIndex = 0
                        // Both the controller field and the local are reset, or the next
                        // speakChapter call would start at the old chapter's index.
                        speakIndex = 0
                        TtsAudioController.playState.postValue(1)
                        speakRequested = false
                        resetTiming()
                        postProgress()
                        continue
                    }
                    ChapterBoundary -> {
                        speakRequested = false
                        ToastHelper.showToast("已读完本书")
                        finishSession(StopReason.BOOK_END)
                        return
                    }
                    ChapterLoadFailed -> {
                        ToastHelper.showToast("章节加载失败，可点通知栏播放键重试")
                        // Pausing rather than finishing keeps the session resumable, as the toast
                        // tells the user.
                        pausePlayback(abandonFocus = true)
                        return
                    }
                    ReopenBookError -> {
                        ToastHelper.showToast("请重新打开书籍继续听书")
                        finishSession(StopReason.ERROR)
                        return
                    }
                }
            }
            ErrorResult.ENGINE_UNAVAILABLE -> {
                com.google.android.gms.internal.mlkit_common.n0_2.debug("onEngineUnavailable. system tts not usable", "ZSAudioManager")
                ToastHelper.showToast("设备未安装可用的语音引擎，无法听书")
                // Opening the settings screen can throw if no activity handles it; the failure is
                // only reported, and the session still ends with an error.
                runCatching {
                    val intent =
                        Intent("com.android.settings.TTS_SETTINGS").apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    service.startActivity(intent)
                }.onFailure { cause ->
                    com.google.android.gms.internal.mlkit_language_id_common.I_2.y(
                        "openTtsSettings. page unavailable. ",
                        cause.message,
                        "ZSAudioManager"
                    )
                }
                finishSession(StopReason.ERROR)
                return
            }
        }
    }
}
