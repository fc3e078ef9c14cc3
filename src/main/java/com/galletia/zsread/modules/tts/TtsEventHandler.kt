/*
 * Reacts to events from `TtsAudioController`, chosen by `branch`. Branch 0 handles a playback
 * state: it starts or stops the listen timer, publishes the state to the media session and
 * refreshes the notification. Branch 1 advances the spoken segment index, and branch 2 restarts
 * speech when the reader moves to another chapter. Other branches seek within the text when the
 * reader turns a page. Relaunched work is stored in `playJob` or `segmentJob`, and the old job is
 * cancelled first so that only one runs at a time.
 */
package com.galletia.zsread.modules.tts

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.config.time.LimitCause
import com.galletia.zsread.config.time.LimitClock
import com.galletia.zsread.config.time.ReadTimeHelper
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.event.bean.PageChangedEvent
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * One-argument callback of [TtsAudioController]; [branch] selects playback-state updates,
 * segment-index updates, reader chapter changes or reader page changes.
 */
class TtsEventHandler(
    val audioManager: TtsAudioController,
    val branch: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        val b = audioManager
        when (branch) {
            0 -> {
                val playing = p1 as Int
                // States 1 and 3 both count as active for the listen timer.
                val active = playing == 1 || playing == 3
                val tracker = ReadingTimer.timers
                val readState = tracker.listenTimer
                if (active) {
                    // Guarded so that a repeated active state does not restart a timer that is
                    // already recording.
                    if (!readState.recording) {
                        readState.recording = true
                        readState.paused = false
                        readState.startTime = tracker.clock()
                        tracker.record(LimitClock.Auto, readState, LimitCause.Start)
                        tracker.sync()
                    }
                } else if (!readState.recording && readState.startTime == null) {
                    tracker.reset(LimitCause.Start)
                } else {
                    // Elapsed time is recorded with `LeaveClear` only if a start time exists.
                    if (readState.startTime != null) {
                        tracker.record(LimitClock.Auto, readState, LimitCause.LeaveClear)
                    }
                    readState.recording = false
                    readState.startTime = null
                    readState.paused = false
                    tracker.reset(LimitCause.Start)
                }
                ReadingTimer.scheduleNext(emptyList())
                if (!active) {
                    ReadTimeHelper.setListenStatus(false)
                } else {
                    val current = tracker.listenTimer
                    // Listen status is set true only when the timer is really running: recording,
                    // not paused and with a start time.
                    if (current.recording && !current.paused && current.startTime != null) {
                        ReadTimeHelper.setListenStatus(true)
                    }
                }
                // Maps the incoming state to the session state: 1 becomes 3, 2 stays 2, 3 becomes
                // 6, and any other value becomes 1.
                val s2 = if (playing == 1) 3 else if (playing == 2) 2 else if (playing == 3) 6 else 1

                val session = b.getMediaSession()
                val compat = PlaybackStateCompat.Builder()
                    .setState(s2, b.speakIndex.toLong(), 1.0f, SystemClock.elapsedRealtime())
                    .setActions(3670015L)
                    .build()
                // Published to the registered controller callbacks and the platform session
                session.setPlaybackState(compat)
                // The notification's play/pause button follows the state; 0 means it was cancelled.
                if (playing != 0) TtsNotification.show(b)
                return Unit
            }
            1 -> {
                // Stores one past the reported index; for example, a callback with 4 sets
                // `speakIndex` to 5.
                b.speakIndex = (p1 as Int) + 1
                b.postListenGuide()
                TtsNotification.show(b)
                b.postProgress()
                return Unit
            }
            2 -> {
                val chapter = p1 as BookChapterEntity?
                val speadLock = b.playbackState
                val edge = speadLock.value

                val pending = speadLock
                // The flag is cleared whatever its value, so each time it is set, only one chapter
                // emission is ignored.
                pending.value = false

                if (edge) {
                    I_2.y("chapterData. initial replay ignored chapterId=",
                        if (chapter != null) chapter.id else null, "ZSAudioManager")
                } else {
                    // `getAndSet(null)` consumes the expected id, so it can match only one chapter
                    // change.
                    val expect = ReadPositionManager.pendingChapterId.getAndSet(null) as String?
                    if (chapter != null) {
                        val newId = chapter.id
                        if (newId != null) {
                            val match = expect == newId
                            // Acts only when no utterances are queued and the controller is
                            // playing or paused.
                            if (b.speechQueue.pending.get() <= 0 && (b.playing || b.sessionPaused)) {
                                val spoken = b.currentContent
                                val spokenChapter = if (spoken != null) spoken.chapter else null
                                val spokenId = if (spokenChapter != null) spokenChapter.id else null
                                // Nothing happens if the new chapter is the one already being
                                // spoken.
                                if (spokenId != newId) {
                                    val follow = SPUser.ttsFollowPageTurn
                                    // A change that matches the pending id counts as driven by a
                                    // page turn; with follow-page-turn off, current speech
                                    // continues.
                                    if (match && !follow) {
                                        n0_2.debug("onReaderChapterChanged. page-turn driven, follow off. keep $newId", "ZSAudioManager")
                                    } else {
                                        // Speech and any earlier chapter job are cancelled first
                                        // so that two chapter loads never overlap.
                                        b.cancelSpeech()
                                        val pJob = b.playJob
                                        if (pJob != null) pJob.cancel()
                                        b.playJob = b.service.lifecycleScope.launch(Dispatchers.Main) {
                                            b.chapterChange(newId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                val event = p1 as PageChangedEvent
                val wordIndex = event.wordIndex
                val chapterIndex = event.chapterIndex
                val pageIndex = event.pageIndex
                // The first page change after a jump is consumed. It cancels any seek and records
                // the page as `pendingSegment`, so a later event for that same page fails the
                // `target != pendingSegment` check below.
                if (b.jumpPending) {
                    b.jumpPending = false
                    val cJob = b.segmentJob
                    if (cJob != null) cJob.cancel()
                    b.pendingSegment = PageKey(chapterIndex, pageIndex)
                } else {
                    val follow = SPUser.ttsFollowPageTurn
                    val stateValue = TtsAudioController.playState.value
                    val stateInt = if (stateValue != null) stateValue as Int else 0

                    val currentSeg = b.segments.getOrNull(b.speakIndex)
                    // Falls back to 0 when speakIndex is out of range.
                    val segEnd = if (currentSeg != null) currentSeg.endIndex else 0

                    val target = PageKey(chapterIndex, pageIndex)

                    // For example, with follow on, state 1, a page other than `pendingSegment`,
                    // word index 120 and a segment end of 80, the code seeks. A word index equal
                    // to the current segment's end does not seek.
                    val seek = if (target != b.pendingSegment &&
                        follow &&
                        (stateInt == 1 || stateInt == 3) &&
                        wordIndex != segEnd) target else null

                    if (seek != null) {
                        val sJob = b.segmentJob
                        if (sJob != null) sJob.cancel()
                        // Replaces any running seek so that only the latest page change is
                        // applied.
                        b.segmentJob = b.service.lifecycleScope.launch(Dispatchers.Main) {
                            b.seekToPage(seek, wordIndex)
                        }
                    }
                }
                return Unit
            }
        }
    }
}
