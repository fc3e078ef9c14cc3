/*
 * Process-wide holder of listening state, plus helpers that prepare and steer text-to-speech
 * playback. buildSegments turns chapter text into PContent segments in three passes: split at line
 * breaks, split at punctuation through splitIntoSpeakable, then merge tiny fragments into the next
 * segment. startListen stores the result as a pending request and starts the audio service with a
 * START_PLAYBACK action. applySpeechRate rescales the live session's timeline and changes the
 * current player's speed in place. stopPlaybackForBook and requestExclusivePlayback put confirm
 * dialogs in front of new playback, and the word helpers share one letter-or-digit measure for
 * mapping text offsets.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.utils.ToastHelper
import com.blankj.utilcode.util.Utils
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.book.model.LayoutAdjustRange
import com.galletia.zsread.modules.dialog.DialogManager
import com.google.android.gms.internal.mlkit_common.n0_2
import kotlin.math.round

object ZSAudioManager {

    @JvmField
    @Volatile
    var session: TtsAudioController? = null

    @Volatile
    var engine: TtsEngine? = null

    @Volatile
    var currentBookId: String = ""

    @Volatile
    var playState: Int = 0

    /**
     * -1 means no position. The stop paths in stopPlaybackForBook reset it to -1, together with
     * playState 0 and an empty currentBookId.
     */
    @Volatile
    var playPosition: Long = -1L

    /** 下一次启动听书服务时要朗读的内容 */
    @Volatile
    var pendingPlayRequest: PendingPlayRequest? = null

    /**
     * Bar levels 5 to 20 in steps of 1 are read as tenths, giving rates of 0.5x to 2.0x. This
     * matches the clamps in applySpeechRate.
     */
    val speedLevels = LayoutAdjustRange(5, 20, 1, "\u6162", "\u5feb", "\u901f")

    // 切换速度时，正在播放的那段音频就地加速，不停播、不重放、不跳段；加速失败时从当前句重新生成。
    fun applySpeechRate(rate: Float) {
        // The preference is saved before the session check, so the rate persists even when nothing
        // is playing.
        SPUser.ttsSpeechRate = rate.coerceIn(0.5f, 2.0f)
        val c = session ?: return
        val old = c.speechRate
        // This is the same 0.5 to 2.0 range, written as tenths of the bar levels.
        val newRate = rate.coerceIn((5f / 10), (20f / 10))
        // 时间轴按旧速重映射到新语速坐标系（positionMs / totalDurationMs 均按 rate 线性）。
        c.updateElapsed()
        // Times shrink as the rate grows. Going from 1.0 to 2.0 gives a ratio of 0.5, so a 60000
        // ms total becomes 30000 and position 20000 becomes 10000. Rates under 0.1 are floored so
        // the division never uses zero.
        val ratio = (if (old < 0.1f) 0.1f else old) / (if (newRate < 0.1f) 0.1f else newRate)
        val total = round((if (c.totalDurationMs < 0L) 0L else c.totalDurationMs) * ratio).toLong()
        // A negative position or total is treated as 0, and the scaled position is clamped to the
        // new total.
        c.positionMs = round((if (c.positionMs < 0L) 0L else c.positionMs) * ratio).toLong().coerceIn(0L, total)
        c.totalDurationMs = total
        c.speechRate = newRate
        n0_2.debug("applySpeechRateChange rate=$newRate playing=${c.playing} paused=${c.sessionPaused}", "ZSAudioManager")
        if (c.playing && !c.sessionPaused) {
            val speaker = c.getSpeaker()
            val speechRate = c.speechRate
            val audioPlayer = speaker.audioPlayer
            val player = audioPlayer.currentPlayer
            // 当前这段:直接 setSpeed 就地生效——不停、不重放、不跳段。
            // 已准备好的下一段 MediaPlayer 若正在播放，也同步 setSpeed。
            // setSpeed 失败 → 从当前句重新生成。
            val applied = if (player == null) {
                false
            } else {
                // audioPlayer.speed is updated before applySpeed runs, so it holds the new value
                // even if applySpeed then throws.
                val playerSpeed = speechRate.coerceIn(0.5f, 2.0f)
                audioPlayer.speed = playerSpeed
                // Any exception from applySpeed counts as failure and sends control to the
                // regeneration branch below.
                val ok = runCatching {
                    TtsAudioPlayer.applySpeed(player, playerSpeed)
                    true
                }.getOrDefault(false)
                if (ok) {
                    // A failure on the next player is swallowed and does not undo success on the
                    // current one. An isPlaying call that throws counts as not playing.
                    runCatching {
                        val next = audioPlayer.nextPlayer
                        if (next != null && runCatching { next.isPlaying }.getOrDefault(false)) {
                            TtsAudioPlayer.applySpeed(next, playerSpeed)
                        }
                    }
                    n0_2.debug("setSpeed=$playerSpeed", "TtsGap")
                }
                ok
            }
            // Regeneration from the current speakIndex happens only when there is no current
            // player or applySpeed threw.
            if (applied) {
                c.postProgress()
            } else {
                c.applySpeakIndex(c.speakIndex, cancelCurrent = false)
            }
        } else {
            // 未播：只需修正进度条，不碰引擎
            c.postProgress()
        }
    }

    fun buildSegments(
        chapter: BookChapterEntity,
        chapterContent: String,
    ): ChapterContent {
        // Empty text gives an empty segment list but still carries the chapter and its text.
        if (chapterContent.isEmpty()) return ChapterContent(chapter, chapterContent, emptyList())
        var start = 0
        val contents = ArrayList<PContent>()
        // First pass: each '\n' or '\r\n' ends a piece and stays inside it; a lone '\r' does not
        // end a piece. For example, "ab\ncd" gives "ab\n" at 0..3 and "cd" at 3..5.
        for (i in chapterContent.indices) {
            when (chapterContent[i]) {
                '\n' -> {
                    contents.add(
                        PContent(
                            contents.size, start, i + 1, chapter.chapterNo,
                            chapterContent.substring(start, i + 1)
                        )
                    )
                    start = i + 1
                }

                '\r' -> {
                    if (i + 1 < chapterContent.length && chapterContent[i + 1] == '\n') {
                        contents.add(
                            PContent(
                                contents.size, start, i + 2, chapter.chapterNo,
                                chapterContent.substring(start, i + 2)
                            )
                        )
                        start = i + 2
                    }
                }
            }
        }
        // Text after the last line break becomes a final piece.
        if (start < chapterContent.length) {
            contents.add(
                PContent(
                    contents.size, start, chapterContent.length, chapter.chapterNo,
                    chapterContent.substring(start)
                )
            )
        }
        // Second pass: the sentences from splitIntoSpeakable join back into the exact piece.
        // Laying their lengths end to end from staIndex therefore keeps every span aligned with
        // chapterContent.
        val list = ArrayList<PContent>()
        contents.forEach { item ->
            val sentences = splitIntoSpeakable(item.content)
            var seg = item.staIndex
            for (sText in sentences) {
                val end = seg + sText.length
                list.add(PContent(list.size, seg, end, item.chapterNo, sText))
                seg = end
            }
        }
        // contents is cleared and reused as the output of the third, merging pass.
        contents.clear()
        if (list.isNotEmpty()) {
            var index = 0
            while (index < list.size) {
                val current = list[index]
                val nextItem = list.getOrNull(index + 1)
                var merged = false
                if (nextItem != null) {
                    val text = current.content
                    // Counts ASCII letters, ASCII digits and CJK ideographs in U+4E00 to U+9FFF;
                    // punctuation, spaces and other scripts are not counted.
                    var alnumCount = 0
                    text.forEach { ch ->
                        if (ch in '0'..'9' || ch in 'a'..'z' || ch in 'A'..'Z' || ch in '\u4e00'..'\u9fff') {
                            alnumCount++
                        }
                    }
                    val hasNewline = text.any { ch -> ch == '\n' || ch == '\r' }
                    // A sentence with one or two counted characters and no line break, such as
                    // "1." on its own, is joined to the sentence after it. Both are consumed
                    // together, so a merged result is never merged again.
                    val shouldMergeFragment = alnumCount in 1..2 && !hasNewline
                    if (shouldMergeFragment) {
                        contents.add(
                            PContent(
                                contents.size,
                                current.staIndex,
                                nextItem.endIndex,
                                current.chapterNo,
                                current.content + nextItem.content,
                                )
                        )
                        index += 2
                        merged = true
                    }
                }
                if (!merged) {
                    // copy renumbers index to the segment's position in the final list.
                    contents.add(current.copy(index = contents.size))
                    index += 1
                }
            }
        }
        return ChapterContent(chapter, chapterContent, contents)
    }

    // 按标点把段落切成适合朗读的短句；过长且当前字符后仍非标点时，在靠后的标点处截断，找不到则整段切出。
    private fun splitIntoSpeakable(text: String): List<String> {
        if (text.isEmpty()) return emptyList()
        val builder = StringBuilder()
        val chars = text.toCharArray()
        val parts = ArrayList<String>()
        var pos = 0
        var consumed = 0
        // The loop moves one char at a time, so consumed always equals pos, the number of chars
        // already moved into builder.
        while (pos < chars.size) {
            val ch = chars[pos]
            builder.append(ch)
            consumed++
            pos++
            val next: Char? = chars.getOrNull(pos)
            val punctuation = ChapterContent.PUNCTUATION_CHARS
            // A sentence ends at the last mark of a run of punctuation, but only once the buffer
            // holds more than 12 chars.
            val atSentenceEnd = builder.length > 12 && ch in punctuation && (next == null || next !in punctuation)
            val tooLong = builder.length >= 48 && next != null && next !in ChapterContent.PUNCTUATION_CHARS
            // The cut happens only if at least 12 chars remain in the text, so a short tail stays
            // with the sentence before it.
            if (atSentenceEnd && text.length - consumed >= 12) {
                parts.add(builder.toString())
                builder.setLength(0)
            } else if (tooLong) {
                // The buffer has reached 48 or more chars with a non-punctuation char next. The
                // code searches backwards over about the last 24 chars, never below index 12, for
                // the end of a punctuation run that leaves at least one char after it. For a
                // 50-char buffer, it scans indices 49 down to 26.
                val minCut = (builder.length - 24).coerceAtLeast(12)
                var cut: Int? = null
                for (y in builder.lastIndex downTo minCut) {
                    if (builder[y] in ChapterContent.PUNCTUATION_CHARS) {
                        val after = y + 1
                        val following = builder.getOrNull(after)
                        if ((following == null || following !in ChapterContent.PUNCTUATION_CHARS) && after >= 12 &&
                            builder.length - after >= 1
                        ) {
                            cut = after
                            break
                        }
                    }
                }
                // With a cut, the text after it stays in the buffer and starts the next sentence.
                // Without one, the whole buffer becomes a sentence.
                if (cut != null) {
                    parts.add(builder.substring(0, cut))
                    val rest = builder.substring(cut)
                    builder.setLength(0)
                    builder.append(rest)
                } else {
                    parts.add(builder.toString())
                    builder.setLength(0)
                }
            }
        }
        // Whatever is left, which can be under 12 chars, becomes the last sentence.
        val tail = builder.toString()
        if (tail.isNotEmpty()) {
            parts.add(tail)
        }
        return parts.filter { it.isNotEmpty() }
    }

    fun stopPlaybackForBook(context: Context, targetBookId: String, onDone: () -> Unit) {
        val isActive = TtsAudioController.serviceRunning.value == true
        val activeBookId = TtsAudioController.instance?.currentBook?.id

        when (
            when {
                // The method goes ahead at once when the service is not running, or when it is
                // already playing the target book. In any other case the user is asked before
                // playback stops.
                !isActive -> ComputeLayoutBlock.PROCEED

                !activeBookId.isNullOrEmpty() && activeBookId == targetBookId -> ComputeLayoutBlock.PROCEED

                else -> ComputeLayoutBlock.CONFIRM_STOP_LISTEN
            }
        ) {
            ComputeLayoutBlock.PROCEED -> onDone()
            ComputeLayoutBlock.CONFIRM_STOP_LISTEN -> {
                // Without a FragmentActivity no dialog can be shown, so playback is stopped and
                // onDone runs without asking.
                val activity = context as? FragmentActivity
                val fragmentManager = activity?.supportFragmentManager
                if (fragmentManager == null) {
                    // This stop sequence matches the confirm path: reset the session, stop the
                    // service, then clear the shared book id, state and position before onDone.
                    session?.resetPlayback()
                    context.stopService(Intent(context, ZSReaderAudioService::class.java))
                    currentBookId = ""
                    playState = 0
                    playPosition = -1L
                    onDone()
                    return
                }
                val dialog = DialogManager.showConfirmDialog(
                    fragmentManager,
                    context.getString(R.string.open_book_stop_listen_message),
                    confirmText = context.getString(R.string.open_book_stop_listen_confirm)
                )
                // Stopping and onDone happen only when the user confirms; no other path in this
                // branch calls onDone.
                dialog.onSuccess = Runnable {
                    session?.resetPlayback()
                    context.stopService(Intent(context, ZSReaderAudioService::class.java))
                    currentBookId = ""
                    playState = 0
                    playPosition = -1L
                    onDone()
                }
            }
        }
    }

    /**
     * 开始听书：记下要读的章节与起点，由听书服务的 START_PLAYBACK 取走。
     */
    fun startListen(context: Context, book: BookEntity, content: ChapterContent, startPos: Int) {
        // The request is stored before the service is started, so the START_PLAYBACK handler can
        // find it when it runs.
        pendingPlayRequest = PendingPlayRequest(book, content, startPos, false)
        currentBookId = book.id
        val intent = Intent(context, ZSReaderAudioService::class.java).apply {
            action = "com.galletia.zsread.audio.action.START_PLAYBACK"
        }
        // A service started this way must call startForeground soon after it starts, as Android
        // requires.
        context.startForegroundService(intent)
    }

    /** 从阅读页当前所在的页开始听书 */
    fun startListening() {
        val book = ReadPositionManager.currentBook
        val layout = ReadPageManager2.currentLayout
        // The chapter is looked up by the current layout's chapterId. If the book, layout or
        // chapter is missing, the method shows a toast and stops.
        val chapter = layout?.let { ReadPositionManager.findChapterById(it.chapterId) }
        if (book == null || layout == null || chapter == null) {
            ToastHelper.showToast("当前章节无法朗读")
            return
        }
        // Segments are built from the layout's text, and the reader's wordOffset becomes the start
        // position.
        startListen(Utils.getApp(), book, buildSegments(chapter, layout.text.toString()), ReadPositionManager.wordOffset)
    }

    fun isAutoReading(): Boolean {
        val playing = TtsAudioController.serviceRunning.value == true
        // True only while the service runs and playState is 1. togglePlayback treats 1 and 3 as
        // pausable and 2 as resumable.
        return playing && TtsAudioController.playState.value == 1
    }

    fun requestExclusivePlayback(
        fragmentManager: FragmentManager,
        context: Context,
        scene: ListenSource,
        autoPlaying: Boolean,
        listenPlaying: Boolean,
        onConfirmed: () -> Unit,
        onCanceled: () -> Unit,
        onProceed: () -> Unit,
    ) {
        // Confirmation depends only on the flag for the requested scene: AUTO_READ checks
        // autoPlaying and LISTEN checks listenPlaying. The other flag is ignored.
        val decision = when (scene) {
            ListenSource.AUTO_READ -> {
                when {
                    autoPlaying -> ListenMutexDecision(true, ImportFailure.AUTO_READ)
                    else -> ListenMutexDecision(false, ImportFailure.NONE)
                }
            }

            ListenSource.LISTEN -> {
                when {
                    listenPlaying -> ListenMutexDecision(true, ImportFailure.LISTEN)
                    else -> ListenMutexDecision(false, ImportFailure.NONE)
                }
            }
        }

        if (!decision.needsConfirm) {
            onProceed()
            return
        }

        val (message, confirmText) = when (decision.peer) {
            ImportFailure.AUTO_READ -> context.getString(R.string.listen_mutex_stop_auto_message) to
                    context.getString(R.string.listen_mutex_stop_auto_confirm)

            ImportFailure.LISTEN -> context.getString(R.string.listen_mutex_stop_listen_message) to
                    context.getString(R.string.listen_mutex_stop_listen_confirm)

            // NONE always pairs with needsConfirm false, which already returned above, so this
            // branch only proceeds.
            ImportFailure.NONE -> return onProceed()
        }
        val dialog = DialogManager.showConfirmDialog(fragmentManager, message, confirmText = confirmText)
        // Cancelable is switched off once the view exists, so back presses and outside touches
        // cannot dismiss the dialog.
        dialog.postViewCreated { dialog.isCancelable = false }
        dialog.onSuccess = Runnable {
            // On confirm, onConfirmed runs before onProceed.
            if (decision.needsConfirm) {
                onConfirmed()
                onProceed()
            } else {
                onCanceled()
            }
        }
    }

    /** 统计 [text] 前 [i] 个字符中字母与数字的数量 */
    fun countWordsPrefix(i: Int, text: String): Int {
        var n = 0
        // i is clamped, so a negative i counts 0 and an i past the end counts the whole text. For
        // example, i=3 on "a,b1" counts 'a' and 'b' and returns 2. isLetterOrDigit accepts any
        // Unicode letter, which is a wider set than the one buildSegments counts.
        val e = i.coerceIn(0, text.length)
        for (idx in 0 until e) if (text[idx].isLetterOrDigit()) n++
        return n
    }

    /** 统计 [text] 中字母与数字的数量，与 [countWordsPrefix] 同一度量 */
    fun countWordChars(text: String): Int {
        var n = 0
        for (idx in text.indices) if (text[idx].isLetterOrDigit()) n++
        return n
    }

    /**
     * 返回 [p] 中第 [start] 个字母或数字（从 0 计）所在的字符下标；[start] 不大于 0 时返回 0，不足时返回文本长度。
     */
    fun findWordEnd(start: Int, p: String): Int {
        var wc = 0
        if (start <= 0) return 0
        // For example, start=2 on "a b c" returns 4, the index of 'c'. countWordsPrefix(4, "a b
        // c") gives 2 back, so the two helpers invert each other within range.
        var i = 0
        while (i < p.length) {
            if (p[i].isLetterOrDigit()) {
                if (wc == start) return i
                wc++
            }
            i++
        }
        return p.length
    }

    fun togglePlayback() {
        val playbackMode = TtsAudioController.playState.value
        // States 1 and 3 pause and state 2 resumes, through the session when one is present; any
        // other state does nothing.
        when (playbackMode) {
            1, 3 -> {
                val context = session?.service
                session?.pausePlayback(true) ?: context?.let {
                    val intent = Intent(it, ZSReaderAudioService::class.java).apply {
                        action = "com.galletia.zsread.audio.action.PAUSE_PLAYBACK"
                    }
                    it.startForegroundService(intent)
                }
            }

            2 -> {
                val context = session?.service
                session?.resumePlayback() ?: context?.let {
                    val intent = Intent(it, ZSReaderAudioService::class.java).apply {
                        action = "com.galletia.zsread.audio.action.RESUME_PLAYBACK"
                    }
                    it.startForegroundService(intent)
                }
            }
        }
    }

    /** 按 progress / totalMs 的比例换算成 0..[lastIndex] 的索引 */
    fun progressToIndex(progress: Long, totalMs: Long, lastIndex: Int): Int = when {
        // Non-positive lastIndex or totalMs gives 0, and progress is clamped to 0..totalMs first.
        // For example, 40000 of 60000 ms with lastIndex 10 gives 6.67, which rounds to 7. round
        // sends halves to the even number, so 4.5 gives 4.
        lastIndex <= 0 || totalMs <= 0L -> 0
        else -> round((progress.coerceIn(0L, totalMs).toDouble() / totalMs) * lastIndex)
            .toInt()
            .coerceIn(0, lastIndex)
    }
}
