/*
 * Runs a text-to-speech listening session one chapter at a time. A pending play request or a newly
 * loaded chapter is bound into the segments list, and a speaker coroutine then reads from
 * speakIndex; seek, step and chapter-skip calls move that index and restart speech through
 * startSpeakingAt. Playback position is estimated in milliseconds from character counts at four
 * characters per second times speechRate, and is then advanced by wall-clock time or by the
 * speaker's character callbacks. Companion LiveData objects publish play state, timeline, chapter,
 * guide highlight and sleep-timer values to the UI. Audio focus, chapter loading through
 * speechQueue and teardown all depend on the playing, sessionPaused and speakRequested flags, so
 * those must change together.
 */
package com.galletia.zsread.modules.tts

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

import com.google.android.gms.internal.mlkit_common.n0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.event.bean.JumpChapterWordEvent
import com.galletia.zsread.event.bean.ListenTimerClosedEvent
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.toastLong

import kotlin.math.abs
import kotlin.math.round
import kotlin.reflect.jvm.jvmName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import splitties.systemservices.audioManager

/**
 * TTS 播放控制器
 */
@SuppressLint("StaticFieldLeak")
class TtsAudioController(@JvmField val service: ZSReaderAudioService) : AudioManager.OnAudioFocusChangeListener {

    /**
     * Process-wide state observed by the UI; every write from this class goes through postValue,
     * so it may happen off the main thread.
     */
    companion object {
        /**
         * Marked volatile so a reader on any thread sees the latest controller.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: TtsAudioController? = null

        /** 定时关闭剩余毫秒数，-1 表示未按时间定时。 */
        @JvmField
        val sleepTimerEndMillis = MutableLiveData<Long>(-1L)

        /** 按段数定时关闭时剩余的段数。 */
        @JvmField
        val sleepTimerAnchorChar = MutableLiveData<Int>(0)

        /**
         * Read by bindContent, postListenGuide and stepSegment; when false, the highlight is
         * posted as EMPTY and stepping is ignored.
         */
        @JvmField
        val listenGuideEnabled = MutableLiveData<Boolean>(false)

        /**
         * Highlight range of the current segment, or EMPTY when the guide is off or the session is
         * reset.
         */
        @JvmField
        val listenGuideFlow = MutableLiveData<ListenGuideProgress>(ListenGuideProgress.EMPTY)

        /** 0 空闲, 1 播放, 2 暂停, 3 开始播放 */
        @JvmField
        val playState = MutableLiveData<Int>(0)

        /**
         * Receives segment start, chapter length, position and total duration from postProgress,
         * and is reset to a default TimelineProgress on release.
         */
        @JvmField
        val timelineFlow = MutableLiveData<TimelineProgress>(TimelineProgress())

        /**
         * Current chapter entity, posted on each bind and set to null when the session is
         * released.
         */
        @JvmField
        val chapterFlow = MutableLiveData<BookChapterEntity?>(null)

        /** 听书服务是否在运行 */
        @JvmField
        val serviceRunning = MutableLiveData<Boolean>(false)
    }

    @JvmField
    val playbackState = FlagHolder().apply { value = true }

    /**
     * Source of chapter content for loadNextContent; skipSegment asks it for a neighbouring
     * chapter before waiting on it.
     */
    @JvmField
    val speechQueue = ChapterLoader()

    // 状态字段

    /** 跳章请求是否仍在进行（与 [playJob] 一同决定 [isPlaying]）。 */
    @Volatile
    @JvmField
    var speakRequested = false

    @Volatile
    @JvmField
    var released = false

    @Volatile
    @JvmField
    var lastActiveTime = 0L

    /**
     * Must be set before bindContent, which reads it to stamp the speaker with the book id.
     */
    @JvmField
    var currentBook: BookEntity? = null

    @JvmField
    var currentContent: ChapterContent? = null

    /**
     * playing and sessionPaused are flipped together by start, pause, resume and release;
     * pausePlayback does nothing when both are false.
     */
    @JvmField
    var playing = false

    /**
     * Set when a transient focus loss paused playback, so a later AUDIOFOCUS_GAIN resumes without
     * user action; cleared on start, resume and reset.
     */
    @JvmField
    var focusLostPaused = false

    @JvmField
    var sessionPaused = false

    @JvmField
    var restartRequested = false

    /** 当前播放段在 [segments] 中的索引。 */
    @Volatile
    @JvmField
    var speakIndex = 0

    @Volatile
    @JvmField
    var sessionStartTime = 0L

    /**
     * startTimeMillis, elapsedSeconds and elapsedCaptured time the current segment: resetTiming
     * restarts the clock and pausePlayback freezes the seconds counted since then.
     */
    @JvmField
    var startTimeMillis = 0L

    @JvmField
    var elapsedSeconds = 0f

    @JvmField
    var elapsedCaptured = false

    /**
     * positionMs is the estimated position within the chapter and totalDurationMs its estimated
     * length; while positionTracking is on, resumeTimestamp marks when positionMs was last synced,
     * so wall-clock time can be added to it.
     */
    @JvmField
    var positionMs = 0L

    @JvmField
    var totalDurationMs = 0L

    @JvmField
    var resumeTimestamp = 0L

    @JvmField
    var positionTracking = false

    /**
     * Clamped to 0.5–2.0 here and again on each new task; it scales both the duration estimate and
     * the seek step.
     */
    @JvmField
    var speechRate: Float = SPUser.ttsSpeechRate.coerceIn(0.5f, 2.0f)

    /**
     * elapsedMs holds the absolute end time of a timed stop, or -1 when off, and anchorChar holds
     * the segment count for a count-based stop; arming either timer clears the other.
     */
    @JvmField
    val sleepTimer = TimelineSnapshot().apply { elapsedMs = -1L }

    /** 本次服务累计的听书时长（毫秒）与上次计时的时刻。 */
    @JvmField
    var listenDuration = 0L

    @JvmField
    var lastTickTime = OffsetClock.currentTimeMillis()

    /** 阅读页为跟随朗读而翻页时置位，其引起的翻页事件不再回头定位朗读。 */
    @JvmField
    var jumpPending = false

    // 协程管理
    @JvmField
    var prefetchJob: Job? = null

    @JvmField
    var countdownJob: Job? = null

    @JvmField
    var progressJob: Job? = null

    @JvmField
    var pendingJob: Job? = null

    @JvmField
    var speakJob: Job? = null

    @JvmField
    var playJob: Job? = null

    /**
     * Cancelled and cleared whenever a chapter is bound or the session is released, so no such job
     * outlives the chapter it started for.
     */
    @JvmField
    var pendingSegment: PageKey? = null

    @JvmField
    var segmentJob: Job? = null

    /**
     * Copied from the bound chapter, but startNewAudioTask may replace the start segment with a
     * trimmed copy, so it can differ from content.segments.
     */
    @JvmField
    val segments = ArrayList<PContent>() //当前章内 分段列表

    // 系统组件
    @JvmField
    val speakerLazy: Lazy<TtsSpeaker> = lazy { TtsSpeaker(service) }

    /**
     * Reading this also creates the speaker, because its constructor calls getSpeaker().
     */
    @JvmField
    val speakerHolderLazy = lazy { TtsChapterPlayer(getSpeaker(), TtsComponentProvider(this, 1), TtsEventHandler(this, 1)) }

    /**
     * One request object serves both the request and the abandon calls, since abandoning needs the
     * same request that was granted; it registers this controller as the focus listener.
     */
    @JvmField
    val audioFocusRequest = lazy {
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setOnAudioFocusChangeListener(this)
            .build()
    }

    @JvmField
    val mediaSessionLazy = lazy { android.support.v4.media.session.MediaSessionCompat(service, service.packageName) }

    @JvmField
    val sessionCallbackLazy = lazy { MediaSessionCallback(this) }

    /**
     * Wraps postProgress for callers that need a Runnable.
     */
    @JvmField
    val progressRunnable = Runnable { postProgress() }

    @JvmField
    val notificationHelper = TtsNotificationChannel(service)

    /** 耳机拔出时暂停 */
    @JvmField
    val noisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // An unplug gives up audio focus as well as pausing.
            if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) pausePlayback(abandonFocus = true)
        }
    }

    /** 从 [speechQueue] 等待下一章内容，成功则从首段开始朗读，否则结束会话。 */
    suspend fun loadNextContent() {
        // Suspends until the queue yields a result; all three failure results end the session the
        // same way.
        when (val result = speechQueue.awaitNextContent()) {
            is LoadedResult -> {
                // Binding first puts the new chapter into segments before reading starts at its
                // first segment; clearing speakRequested marks the jump as finished.
                bindContent(result.content)
                speakIndex = 0
                speakRequested = false
                startSpeakingAt(0)
            }

            ReopenBookError, ChapterBoundary, ChapterLoadFailed -> {
                toastLong("请重新打开书籍继续听书")
                finishSession(StopReason.ERROR)
            }
        }
    }

    fun getCurrentText(): String = currentContent?.rawContent.orEmpty()

    /**
     * True while a chapter load or jump is under way, not while a segment is being spoken; seek
     * and step calls are refused in that window.
     */
    val isPlaying: Boolean
        get() = playJob?.isActive == true || speakRequested

    /**
     * Estimates chapter length and places positionMs by the share of characters before
     * targetIndex. Example: 400 countable characters at rate 1.0 give 400*1000/4 = 100000 ms, and
     * 100 characters before the target give positionMs 25000; at rate 2.0 the total halves to
     * 50000. Tracking is stopped so stale wall-clock time does not advance the new position.
     */
    fun recalculateDuration(targetIndex: Int) {
        val ct = getCurrentText()
        val speechChars = ZSAudioManager.countWordChars(ct)
        val rate = speechRate
        // The 0.1 floor keeps the divisor positive.
        totalDurationMs = if (speechChars <= 0) 0L
        else round(speechChars * 1000.0 / (rate.coerceAtLeast(0.1f) * 4.0f)).toLong()
        val speechIndex = ZSAudioManager.countWordsPrefix(targetIndex, ct)
        val total = totalDurationMs
        // Multiplying before dividing keeps integer precision; clamping the prefix keeps the
        // position within the total.
        positionMs = if (speechChars > 0 && total > 0L) total * speechIndex.coerceIn(0, speechChars) / speechChars else 0L
        resumeTimestamp = 0L
        positionTracking = false
    }

    /**
     * Restarts the per-segment clock read by pausePlayback.
     */
    fun resetTiming() {
        startTimeMillis = OffsetClock.currentTimeMillis()
        elapsedSeconds = 0f
        elapsedCaptured = false
    }

    /**
     * 触发开始播放逻辑。
     */
    fun startNewAudioTask() {
        // The request is taken and cleared before any check, so a second call cannot replay it
        // even if this call fails.
        val request = ZSAudioManager.pendingPlayRequest
        ZSAudioManager.pendingPlayRequest = null
        if (request == null) {
            n0_2.debug("newAudioTask. pendingPlayRequest is null", "ZSAudioManager")
            return
        }
        // Stops current speech before binding; currentBook is set first because bindContent reads
        // it.
        cancelSpeech()
        currentBook = request.book
        bindContent(request.chapterContent)
        // An empty chapter tears the session down instead of starting it.
        if (segments.isEmpty()) {
            n0_2.debug("postFailure. code = -3, msg = contentList is null", "ZSAudioManager")
            resetPlayback()
            return
        }
        speakIndex = request.chapterContent.findSegmentIndex(request.startPos)
        // 段级跳转是粗粒度的(整段从段首重新引擎合成)，对 request 中精细的 startPos 尾部截取。
        val index = speakIndex
        val startOffset = request.startPos
        val segment = segments.getOrNull(index)
        if (segment != null) {
            var trimmed = segment
            // Example: segment 100..180 with startPos 130 gives cut 30, so the segment keeps its
            // text from offset 30 and staIndex becomes 130 while endIndex stays 180. A startPos at
            // the segment start or outside it leaves the segment unchanged.
            if (startOffset > segment.staIndex && startOffset < segment.endIndex) {
                var text = segment.content
                val cut = startOffset - segment.staIndex
                if (cut >= 0 && cut <= text.length) {
                    text = text.substring(cut)
                }
                trimmed = segment.copy(staIndex = startOffset, content = text)
            }
            segments[index] = trimmed
        }
        // State 3 is posted before the focus request so the UI shows starting; on refusal it falls
        // back to 0.
        playState.postValue(3)
        if (!requestAudioFocus()) {
            n0_2.debug("postFailure. code = -4, msg = request audio focus failed", "ZSAudioManager")
            toastLong("其他应用正在播放，暂时无法听书")
            playState.postValue(0)
            return
        }
        focusLostPaused = false
        sessionPaused = false
        playing = true
        // The rate is re-read from settings, and the duration estimate uses the exact start offset
        // rather than the segment start.
        speechRate = SPUser.ttsSpeechRate.coerceIn(0.5f, 2.0f)
        recalculateDuration(request.startPos)
        sessionStartTime = OffsetClock.currentTimeMillis()
        playState.postValue(3)
        postProgress()
        startSpeakingAt(speakIndex)
        // Starting and then pausing keeps the chapter, index and position bound with no audio, and
        // keeps audio focus.
        if (request.startPaused) pausePlayback(abandonFocus = false)
    }

    /**
     * Commits wall-clock progress into positionMs, freezes the segment's elapsed seconds once,
     * posts state 2 and a last progress snapshot, then stops speech. The callers here pass true
     * for a permanent focus loss and for headphone unplug.
     */
    fun pausePlayback(abandonFocus: Boolean) {
        if (!playing && !sessionPaused) return
        commitElapsed()
        sessionPaused = true
        playing = false
        playState.postValue(2)
        // Seconds since resetTiming, or 0 if that clock never started; the value is captured once,
        // so a second pause does not overwrite it.
        if (!elapsedCaptured) {
            val sec = if (elapsedCaptured) elapsedSeconds
            else if (startTimeMillis > 0L) ((OffsetClock.currentTimeMillis() - startTimeMillis) / 1000f).coerceAtLeast(0f)
            else 0f
            elapsedSeconds = sec
            elapsedCaptured = true
        }
        postProgress()
        cancelSpeech()
        if (abandonFocus) {
            val focusRequest = audioFocusRequest.value
            // Failures from the audio manager are swallowed.
            runCatching { AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest) }
        }
    }

    /**
     * Acts only from the paused state and only once focus is granted again; a refused request
     * leaves the session paused.
     */
    fun resumePlayback() {
        if (!sessionPaused || !requestAudioFocus()) return
        focusLostPaused = false
        sessionPaused = false
        playing = true
        sessionStartTime = OffsetClock.currentTimeMillis()
        playState.postValue(1)
        // A chapter jump that was under way when playback paused is restarted by waiting on the
        // queue again, instead of replaying the old chapter's speakIndex.
        if (speakRequested) {
            cancelSpeech()
            playJob?.cancel()
            playJob = service.lifecycleScope.launch(Dispatchers.Main) {
                loadNextContent()
            }
            return
        }
        startSpeakingAt(speakIndex)
    }

    /** 跨章跳转：delta 为 -1 上一章，1 下一章。 */
    fun skipSegment(delta: Int) {
        // speakRequested is set before launching, so isPlaying turns true at once and seeks are
        // refused until loadNextContent clears it; the earlier playJob is cancelled so one chapter
        // request runs at a time.
        cancelSpeech()
        playJob?.cancel()
        speakRequested = true
        playJob = service.lifecycleScope.launch(Dispatchers.Main) {
            speechQueue.requestChapter(delta)
            loadNextContent()
        }
    }

    /**
     * Speech restarts go through here: it stops current speech, republishes the highlight for
     * speakIndex, resets the segment clock and launches playbackLoop on the main dispatcher as
     * speakJob.
     */
    fun startSpeakingAt(index: Int) {
        cancelSpeech()
        restartRequested = false
        postListenGuide()
        resetTiming()
        speakJob = service.lifecycleScope.launch(Dispatchers.Main) {
            playbackLoop(index)
        }
    }

    /**
     * Clamps the index to the list, so 20 with 12 segments becomes 11. Moving to a different
     * segment with cancelCurrent makes the speaker prime again and resets its miss streak. Speech
     * restarts only when playing and not paused; otherwise only the index and progress change.
     */
    fun applySpeakIndex(speakIndex: Int, cancelCurrent: Boolean) {
        if (segments.isEmpty()) return
        val prevIndex = this.speakIndex
        this.speakIndex = speakIndex.coerceIn(0, segments.lastIndex)
        resetTiming()
        postProgress()
        // 跳到其他段时，要求朗读器重新预热
        if (cancelCurrent && this.speakIndex != prevIndex) {
            n0_2.debug(
                "[effect] applySpeakIndex discontinuity prev=$prevIndex now=${this.speakIndex} paused=$sessionPaused playing=$playing",
                "TtsGap"
            )
            val speaker: TtsSpeaker? = getSpeaker()
            if (speaker != null) {
                speaker.needsPriming = true
                speaker.missStreak = 0
                n0_2.debug(
                    "[effect] discontinuity \u2192 needsPriming=true missStreak=0 book=${speaker.bookId} ch=${speaker.cacheVersion}",
                    "TtsGap"
                )
            } else {
                n0_2.debug("[effect] discontinuity skipped (speaker not CachedTtsSpeaker)", "TtsGap")
            }
        }
        if (!sessionPaused && playing) {
            cancelSpeech()
            startSpeakingAt(this.speakIndex)
        }
    }

    /**
     * 绑定新章节内容，重置分段列表并通知朗读器与预取器切换到该章。
     */
    fun bindContent(content: ChapterContent) {
        // Pending segment work from the previous chapter is dropped before the list is swapped.
        currentContent = content
        pendingSegment = null
        segmentJob?.cancel()
        segmentJob = null
        segments.clear()
        segments.addAll(content.segments)
        val book = currentBook
        // The speaker is rewired only when both a book and a chapter are present; without them the
        // segments still update, but the speaker keeps its earlier binding and callbacks.
        if (book != null) {
            val chapter = currentContent?.chapter
            if (chapter != null) {
                val speaker = getSpeaker()
                val bookId = book.id
                val chapterNo = chapter.chapterNo
                speaker.bookId = bookId
                speaker.cacheVersion = chapterNo
                speaker.needsPriming = true
                speaker.missStreak = 0
                val prefetcher = speaker.prefetcher
                // The prefetcher receives the book id and chapter number in its voice and speed
                // fields, and its running job is cancelled.
                prefetcher.voice = bookId
                prefetcher.speed = chapterNo
                prefetcher.job?.cancel()
                n0_2.debug("prefetch bindChapter book=$bookId ch=$chapterNo", "TtsGap")
                n0_2.debug("[effect] bindChapter \u2192 needsPriming=true book=$bookId ch=$chapterNo", "TtsGap")
                val cachedSpeaker: TtsSpeaker? = getSpeaker()
                if (cachedSpeaker != null) {
                    cachedSpeaker.segments = segments
                    n0_2.debug("bindSegments count=${segments.size}", "TtsGap")
                    // Character progress from the speaker feeds updatePosition; completion and
                    // errors republish progress.
                    cachedSpeaker.onProgress = { charIndex: Int -> updatePosition(charIndex) }
                    cachedSpeaker.onCompletion = { postProgress() }
                    cachedSpeaker.onError = { postProgress() }
                    cachedSpeaker.onSpeakStart = { TtsComponentProvider(this, 0)() }
                    cachedSpeaker.onRefillStart = { TtsComponentProvider(this, 8)() }
                    cachedSpeaker.onRefillEnd = { TtsComponentProvider(this, 7)() }
                }
            }
        }
        // Position restarts at the chapter's first character; startNewAudioTask recalculates
        // afterwards with the real start offset.
        recalculateDuration(0)
        postProgress()
        chapterFlow.postValue(content.chapter)
        if (listenGuideEnabled.value == true) {
            postListenGuide()
        }
    }

    /**
     * Stops the speak coroutine, queued audio, the live engine and prefetching. The speaker block
     * runs only if speakerLazy was already created, so cancelling before the first playback does
     * not create a speaker.
     */
    fun cancelSpeech() {
        speakJob?.cancel()
        speakJob = null
        if (speakerLazy.isInitialized()) {
            val speaker = speakerHolderLazy.value.speaker
            speaker.audioPlayer.stopAll()
            val engine = speaker.liveSpeaker
            // An engine error on stop is swallowed so the remaining cleanup still runs.
            runCatching { engine.tts?.stop() }
            engine.cancelPending()
            val prefetcher = speaker.prefetcher
            prefetcher.job?.cancel()
            prefetcher.job = null
        }
    }

    /**
     * A TIMER stop also tells listeners that the listen timer closed; global manager state is
     * reset before teardown, and the service stops itself last.
     */
    fun finishSession(reason: StopReason) {
        n0_2.debug("finishSession. reason = $reason", "ZSAudioManager")
        if (reason == StopReason.TIMER) {
            val event = ListenTimerClosedEvent()
            LiveEventBus.get<ListenTimerClosedEvent>(ListenTimerClosedEvent::class.jvmName).post(event)
        }
        ZSAudioManager.playState = 0
        ZSAudioManager.playPosition = -1L
        resetPlayback()
        service.stopSelf()
    }

    /**
     * syncReaderPosition must run before releaseSession, which clears the currentBook, segments
     * and speakIndex that it reads.
     */
    fun resetPlayback() {
        listenGuideFlow.postValue(ListenGuideProgress.EMPTY)
        focusLostPaused = false
        syncReaderPosition()
        releaseSession()
        playState.postValue(0)
    }

    /** 通知阅读页跳到当前朗读段的位置。 */
    fun syncReaderPosition() {
        // Does nothing without a book or segments; the index is clamped to the last segment, and
        // the reader receives that segment's chapter and start character.
        val book = currentBook
        if (book != null && segments.isNotEmpty()) {
            val segment = segments.getOrNull(speakIndex.coerceAtMost(segments.lastIndex))
            if (segment != null) {
                val event = JumpChapterWordEvent(book.bookPath, segment.chapterNo, segment.staIndex)
                LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName).post(event)
            }
        }
    }

    /**
     * Returns playback to idle: jobs are cancelled, flags cleared, both sleep timers disarmed, the
     * notification cancelled, and the guide, timer, timeline and chapter values posted back to
     * empty. Audio focus is not abandoned here.
     */
    fun releaseSession() {
        listenGuideFlow.postValue(ListenGuideProgress.EMPTY)
        cancelSpeech()
        playJob?.cancel()
        playJob = null
        pendingSegment = null
        segmentJob?.cancel()
        segmentJob = null
        sessionPaused = false
        playing = false
        speakRequested = false
        sleepTimer.anchorChar = 0
        sleepTimer.elapsedMs = -1L
        TtsNotification.cancel(service)
        sleepTimerEndMillis.postValue(-1L)
        sleepTimerAnchorChar.postValue(0)
        segments.clear()
        currentContent = null
        currentBook = null
        speakIndex = 0
        positionMs = 0L
        totalDurationMs = 0L
        resumeTimestamp = 0L
        positionTracking = false
        timelineFlow.postValue(TimelineProgress())
        chapterFlow.postValue(null)
    }

    /**
     * Adds the wall-clock time since resumeTimestamp to positionMs, capped at totalDurationMs,
     * then moves resumeTimestamp to now so the next call counts only new time. Example: 5000 ms
     * plus 2000 ms elapsed gives 7000 ms. With no total, the position stays where it is.
     */
    fun updateElapsed() {
        if (positionTracking && resumeTimestamp > 0L) {
            val now = OffsetClock.currentTimeMillis()
            val base = positionMs.coerceAtLeast(0L)
            val delta = now - resumeTimestamp
            val total = totalDurationMs
            positionMs = if (delta > 0L && total > 0L) (base + delta).coerceAtMost(total) else base
            resumeTimestamp = now
        }
    }

    /**
     * Applies the same advance as updateElapsed but then ends tracking, so a paused session stops
     * accruing time.
     */
    fun commitElapsed() {
        if (positionTracking && resumeTimestamp > 0L) {
            val base = positionMs.coerceAtLeast(0L)
            val delta = OffsetClock.currentTimeMillis() - resumeTimestamp
            val total = totalDurationMs
            positionMs = if (delta > 0L && total > 0L) (base + delta).coerceAtMost(total) else base
        }
        positionTracking = false
        resumeTimestamp = 0L
    }

    /** 按字符位置更新当前播放进度。 */
    fun updatePosition(charIndex: Int) {
        // Maps the character index to milliseconds by its share of countable characters: 100 of
        // 400 over 100000 ms gives 25000. Re-anchoring resumeTimestamp stops later wall-clock
        // advances from counting time again that came before this callback.
        val ct = getCurrentText()
        val speechChars = ZSAudioManager.countWordChars(ct)
        val speechIndex = ZSAudioManager.countWordsPrefix(charIndex, ct)
        val total = totalDurationMs
        positionMs = if (speechChars > 0 && total > 0L) total * speechIndex.coerceIn(0, speechChars) / speechChars else 0L
        if (positionTracking) resumeTimestamp = OffsetClock.currentTimeMillis()
    }

    /** 发布当前段的听书引导高亮范围。 */
    fun postListenGuide() {
        // The highlight end is inclusive, so segment 10..25 posts 10 to 24 and an empty segment
        // posts its start for both ends; EMPTY is posted when the guide is off or speakIndex has
        // no segment.
        val segment = segments.getOrNull(speakIndex)
        listenGuideFlow.postValue(
            if (listenGuideEnabled.value == true && segment != null) {
                ListenGuideProgress(
                    segment.chapterNo,
                    segment.staIndex,
                    if (segment.endIndex > segment.staIndex) segment.endIndex - 1 else segment.staIndex,
                    true
                )
            } else {
                ListenGuideProgress.EMPTY
            }
        )
    }

    /**
     * Advances the wall-clock estimate first. Chapter length comes from the raw text, with the
     * last segment's end as fallback, and a clamped speakIndex keeps a stale index in bounds.
     */
    fun postProgress() {
        updateElapsed()
        val text = currentContent?.rawContent
        val totalLen = if (text != null) {
            text.length
        } else {
            segments.lastOrNull()?.endIndex ?: 0
        }
        if (segments.isEmpty()) {
            timelineFlow.postValue(TimelineProgress(0, totalLen, positionMs, totalDurationMs))
            return
        }
        val segmentStart = segments[speakIndex.coerceIn(0, segments.lastIndex)].staIndex
        timelineFlow.postValue(TimelineProgress(segmentStart, totalLen, positionMs, totalDurationMs))
    }

    /** 听书引导模式下按段前后移动，越过章首/章尾时跨章。 */
    fun stepSegment(delta: Int) {
        // Works only in guide mode while no chapter jump is under way, and only for a delta of -1
        // or 1. Stepping back from the first segment or forward from the last switches chapters:
        // with 5 segments, index 4 and delta 1 give CrossNext.
        if (listenGuideEnabled.value == true && !isPlaying) {
            val size = segments.size
            val index = speakIndex
            val result = if (size > 0 && index >= 0 && index < size && listOf(-1, 1).contains(delta)) {
                if (delta < 0 && index == 0) {
                    TtsSegmentStepResult.CrossPrev
                } else if (delta > 0 && index == size - 1) {
                    TtsSegmentStepResult.CrossNext
                } else {
                    TtsSegmentStepResult.InChapter(index + delta)
                }
            } else {
                TtsSegmentStepResult.NoOp
            }
            when (result) {
                TtsSegmentStepResult.NoOp -> {}
                TtsSegmentStepResult.CrossPrev -> skipSegment(-1)
                TtsSegmentStepResult.CrossNext -> skipSegment(1)
                is TtsSegmentStepResult.InChapter -> applySpeakIndex(result.targetIndex, true)
            }
        }
    }

    /**
     * When mixing with other audio is allowed, focus is skipped and success is reported. A refused
     * request or a thrown exception counts as not granted and pauses playback without abandoning
     * focus.
     */
    fun requestAudioFocus(): Boolean {
        if (SPUser.aloudAllowMixAudio) return true
        val focusRequest = audioFocusRequest.value
        val result = runCatching { AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) }.getOrNull()
        val granted = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (!granted) {
            pausePlayback(abandonFocus = false)
        }
        return granted
    }

    /**
     * Ignored while mixing is allowed.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        if (SPUser.aloudAllowMixAudio) return
        when (focusChange) {
            // A transient loss pauses only when starting or playing (state 3 or 1), and it marks
            // focusLostPaused so a later GAIN resumes.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                val state = playState.value
                if (state == 3 || state == 1) {
                    focusLostPaused = true
                    pausePlayback(abandonFocus = false)
                }
            }

            // A permanent loss pauses and gives up focus; it does not set focusLostPaused itself.
            AudioManager.AUDIOFOCUS_LOSS -> {
                n0_2.debug("onAudioFocusChange. AUDIOFOCUS_LOSS", "ZSAudioManager")
                pausePlayback(abandonFocus = true)
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                if (focusLostPaused) resumePlayback()
            }
        }
    }

    fun getMediaSession(): android.support.v4.media.session.MediaSessionCompat = mediaSessionLazy.value

    fun getSpeaker(): TtsSpeaker = speakerLazy.value

    /**
     * Refused during a chapter jump or when there are no segments. Example: fraction 0.25 of
     * 100000 ms sets positionMs to 25000. That time is turned back into a character at a word end
     * and clamped to the chapter's last character. The segment containing it, or the first segment
     * if none does, becomes current.
     */
    fun seekToFraction(fraction: Float) {
        if (isPlaying) return
        if (segments.isEmpty()) return
        val totalMs = totalDurationMs
        positionMs = if (totalMs > 0L) {
            round(fraction.coerceIn(0f, 1f) * totalMs).toLong().coerceIn(0L, totalMs)
        } else {
            0L
        }
        if (positionTracking) resumeTimestamp = OffsetClock.currentTimeMillis()
        val ct = getCurrentText()
        val speechChars = ZSAudioManager.countWordChars(ct)
        val charIndex = ZSAudioManager.findWordEnd(
            ZSAudioManager.progressToIndex(positionMs, totalDurationMs, speechChars), ct
        )
        val chapterEnd = segments.lastOrNull()?.endIndex ?: 0
        // When the segments end at 0, the new positionMs is kept but speakIndex does not move.
        if (chapterEnd > 0) {
            val cursor = charIndex.coerceIn(0, chapterEnd - 1)
            var targetIndex = 0
            if (segments.isNotEmpty()) {
                val found = segments.indexOfFirst { it.staIndex <= cursor && cursor < it.endIndex }
                if (found >= 0) targetIndex = found
            }
            applySpeakIndex(targetIndex, true)
        }
    }

    /**
     * Stores the absolute end time and posts the remaining milliseconds; a duration of zero or
     * less disarms the timer with -1, and arming it clears any segment-count timer.
     */
    fun startSleepTimer(durationMs: Long) {
        val now = OffsetClock.currentTimeMillis()
        sleepTimer.elapsedMs = if (durationMs > 0L) now + durationMs else -1L
        sleepTimer.anchorChar = 0
        val current = OffsetClock.currentTimeMillis()
        val end = sleepTimer.elapsedMs
        val msRemaining = if (end == -1L) -1L else (end - current).coerceAtLeast(0L)
        sleepTimerEndMillis.postValue(msRemaining)
        sleepTimerAnchorChar.postValue(0)
    }

    /**
     * Negative counts become 0, and the time-based timer is disarmed.
     */
    fun startSegmentCountTimer(segmentCount: Int) {
        sleepTimer.anchorChar = segmentCount.coerceAtLeast(0)
        sleepTimer.elapsedMs = -1L
        sleepTimerEndMillis.postValue(-1L)
        sleepTimerAnchorChar.postValue(sleepTimer.anchorChar)
    }

    /**
     * Converts seconds to characters at four per second times speechRate, so rate 1.5 and -10 s
     * give a step of 60. From 40 characters in, the target -20 crosses to the previous chapter,
     * and a target at or past the countable total crosses to the next. Otherwise the segment
     * containing the target's word end becomes current.
     */
    fun seekByDelta(deltaSeconds: Int) {
        if (isPlaying) return
        updateElapsed()
        val ct = getCurrentText()
        val speechChars = ZSAudioManager.countWordChars(ct)
        val currentChar = ZSAudioManager.findWordEnd(
            ZSAudioManager.progressToIndex(positionMs, totalDurationMs, speechChars), ct
        )
        val rate = speechRate

        val result = if (segments.isNotEmpty() && deltaSeconds != 0) {
            val currentSpeech = ZSAudioManager.countWordsPrefix(currentChar, ct)
            // 按语速估算每秒朗读的字数
            val step = round(rate.coerceAtLeast(0.1f) * 4.0f * abs(deltaSeconds).coerceAtLeast(0)).toInt()
            val rawTarget = if (deltaSeconds < 0) currentSpeech - step else currentSpeech + step
            if (rawTarget < 0) {
                TtsSegmentStepResult.CrossPrev
            } else if (speechChars > 0 && rawTarget < speechChars) {
                val targetChar = ZSAudioManager.findWordEnd(rawTarget, ct)
                val lastEnd = (segments.lastOrNull()?.endIndex ?: 0) - 1
                val cursor = targetChar.coerceIn(0, lastEnd.coerceAtLeast(0))
                var targetIndex = 0
                if (segments.isNotEmpty()) {
                    val found = segments.indexOfFirst { it.staIndex <= cursor && cursor < it.endIndex }
                    if (found >= 0) targetIndex = found
                }
                TtsSegmentStepResult.InChapter(targetIndex)
            } else {
                TtsSegmentStepResult.CrossNext
            }
        } else {
            TtsSegmentStepResult.NoOp
        }

        when (result) {
            TtsSegmentStepResult.NoOp -> {}

            TtsSegmentStepResult.CrossPrev -> {
                skipSegment(-1)
            }

            TtsSegmentStepResult.CrossNext -> {
                skipSegment(1)
            }

            is TtsSegmentStepResult.InChapter -> {
                // positionMs moves by the raw seconds, clamped to the chapter, not by the
                // character estimate used to pick the segment.
                positionMs = (deltaSeconds * 1000L + positionMs).coerceIn(0L, totalDurationMs)
                if (positionTracking) resumeTimestamp = OffsetClock.currentTimeMillis()
                applySpeakIndex(result.targetIndex, true)
            }
        }
    }

}
