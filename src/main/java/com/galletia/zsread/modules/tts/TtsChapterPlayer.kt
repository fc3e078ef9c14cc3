/*
 * Speaks a chapter's segments in order from a start index and calls the done handler after each
 * successful segment. speakChapter rebinds the engine on the main thread before the loop. Each
 * segment goes through speakSegment, which tries twice with the supplied speed. Segments with no
 * letter or digit count as spoken without calling the speaker. Three failures in a row end the
 * chapter with ENGINE_UNAVAILABLE, and running past the last segment returns CHAPTER_FINISHED.
 */
package com.galletia.zsread.modules.tts

import com.google.android.gms.internal.mlkit_common.n0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class TtsChapterPlayer(
    val speaker: TtsSpeaker,
    val speedSupplier: TtsComponentProvider,
    val onSegmentDone: TtsEventHandler
) {
    /**
     * Holds when the previous segment finished and is used only to log the gap before the next
     * one.
     */
    var lastSpeakEndMs: Long = 0L

    suspend fun speakChapter(
        segments: ArrayList<PContent>,
        startIndex: Int
    ): ErrorResult {
        val engine = speaker.liveSpeaker
        if (!withContext(Dispatchers.Main) { engine.rebindEngine() }) return ErrorResult.ENGINE_UNAVAILABLE
        // A negative start is clamped to 0, and a start at or past the end returns
        // CHAPTER_FINISHED without speaking.
        var index = if (startIndex >= 0) startIndex else 0
        lastSpeakEndMs = 0L
        var speakErrors = 0
        while (index < segments.size) {
            // Cancellation is checked before each segment, so stopping takes effect between
            // segments.
            currentCoroutineContext().ensureActive()
            val segment = segments[index]
            // Stays -1 for the first segment because lastSpeakEndMs is reset before the loop.
            val gapSincePrevEndMs = if (lastSpeakEndMs > 0L) System.currentTimeMillis() - lastSpeakEndMs else -1L
            val text = segment.content
            val blank = text.isBlank()
            val speakable = text.any { it.isLetterOrDigit() }
            n0_2.debug(
                "begin idx=$index gapSincePrevEndMs=$gapSincePrevEndMs blank=$blank speakable=$speakable len=${text.length}",
                "TtsGap"
            )
            val speakStart = System.currentTimeMillis()
            val speakOk = if (speakable) {
                speakSegment(segment)
            } else {
                true
            }
            val endAfterSpeakMs = System.currentTimeMillis()
            lastSpeakEndMs = endAfterSpeakMs
            val speakMs = endAfterSpeakMs - speakStart
            if (speakOk) {
                n0_2.debug("speakOk idx=$index speakMs=$speakMs", "TtsGap")
                // The reset means only consecutive failures count: fail, ok, fail, fail does not
                // end the chapter.
                speakErrors = 0
            } else {
                speakErrors++
                n0_2.debug("speakFail idx=$index speakMs=$speakMs fails=$speakErrors", "TtsGap")
                if (speakErrors >= 3) {
                    return ErrorResult.ENGINE_UNAVAILABLE
                }
                // A failed segment is skipped without reporting it as done
                index++
                continue
            }
            val beforeDoneCbEndMs = lastSpeakEndMs
            onSegmentDone(index)
            val afterDoneCbMs = System.currentTimeMillis()
            val doneCbMs = afterDoneCbMs - beforeDoneCbEndMs
            n0_2.debug("afterDone idx=$index doneCbMs=$doneCbMs", "TtsGap")
            index++
        }
        return ErrorResult.CHAPTER_FINISHED
    }

    suspend fun speakSegment(segment: PContent): Boolean {
        // The supplier is read on every segment, so speed changes apply from the next segment; a
        // non-Number result throws ClassCastException.
        val speed = (speedSupplier() as Number).toFloat()
        if (speaker.speak(segment, speed)) return true
        // A cancelled coroutine does not retry after the first attempt fails.
        currentCoroutineContext().ensureActive()
        return speaker.speak(segment, speed)
    }
}
