/*
 * Speaks a book one segment at a time, preferring cached synthesized audio played by the audio
 * player and falling back to live system speech when there is no book id, the audio cannot be
 * produced, or playback fails. speak primes the cache when needsPriming is set, counts consecutive
 * cache misses to run a short blocking refill, makes sure the current file exists, relaunches
 * background prefetching and then plays on the main thread. Callers set bookId, segments and
 * cacheVersion before speaking, and segments is looked up by each segment's index. Callbacks
 * report start, progress, refill, completion and error.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import com.google.android.gms.internal.mlkit_common.n0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

private const val TTS_GAP_TAG = "TtsGap"

/**
 * How many segments, starting with the one about to be spoken, priming tries to have cached.
 */
private const val PRIME_WINDOW = 4
/**
 * Number of consecutive cold speaks that triggers a blocking refill.
 */
private const val REFILL_TRIGGER = 2
private const val REFILL_WINDOW = 2

/**
 * Time budget for priming; it is checked between segments, so a synthesis already running can
 * overrun it.
 */
private const val PRIME_DEADLINE_MS = 3_000L

/**
 * Shorter budget for a refill, because the refill holds up speak before the current segment plays.
 */
private const val REFILL_DEADLINE_MS = 1_500L

class TtsSpeaker(
    context: Context,
) {

    private val locale = Locale.CHINESE

    // Makes sure the cached audio of a segment exists; null when it could not be produced
    private val synthesizer: suspend (Context, TtsEngine, String, Int, PContent, Locale) -> File? =
        { ctx, engine, bookId, version, x, loc ->
            TtsAudioCache.getOrSynthesize(ctx, engine, bookId, version, x, loc)
        }

    /**
     * A file counts as cached only if it exists and is non-empty.
     */
    private val isCached: (File) -> Boolean = { file ->
        file.exists() && file.length() > 0
    }

    private val cacheFileLookup: (Context, String, Int, PContent) -> File = { ctx, bookId, version, x ->
        TtsAudioCache.cacheFileFor(ctx, bookId, version, x)
    }

    /**
     * Engine used for live speech, for synthesizing cache files and by the prefetcher.
     */
    val liveSpeaker: TtsEngine = TtsEngine(context)

    val audioPlayer: TtsAudioPlayer = TtsAudioPlayer().apply { speed = 1f }

    internal val prefetcher: TtsSession = TtsSession(context, liveSpeaker)

    private val appContext: Context = context.applicationContext

    /**
     * While empty, every speak goes straight to live speech and priming aborts.
     */
    var bookId: String = ""

    var segments: List<PContent> = emptyList()

    /**
     * Passed into every cache lookup and synthesis, together with bookId and the segment.
     */
    var cacheVersion: Int = 0

    /**
     * When true, the next speak primes the cache; priming clears it whether it finishes, times out
     * or aborts.
     */
    var needsPriming: Boolean = false

    /**
     * Consecutive speaks whose file was not cached on entry; reset by a warm speak or after a
     * refill.
     */
    var missStreak: Int = 0

    var onSpeakStart: (() -> Unit)? = null

    /**
     * Together with onRefillEnd, brackets the blocking refill inside speak.
     */
    var onRefillStart: (() -> Unit)? = null

    var onRefillEnd: (() -> Unit)? = null

    /** Told the start offset of each segment as it begins to sound. */
    var onProgress: ((Int) -> Unit)? = null

    var onCompletion: (() -> Unit)? = null

    var onError: (() -> Unit)? = null

    /**
     * Returns true when the cached audio played to the end, otherwise whatever speakLive returns.
     */
    suspend fun speak(x: PContent, rate: Float): Boolean {
        if (bookId.isEmpty()) {
            n0_2.debug("speak live-only (no bookId) idx=${x.index}", TTS_GAP_TAG)
            return speakLive(x, rate)
        }
        // Checked before priming, because priming from this index would cache this very segment
        // and hide the miss.
        val reqFile = cacheFileLookup(appContext, bookId, cacheVersion, x)
        val wasWarm = isCached(reqFile)
        val depth = if (rate >= 1.5f) 6 else 4
        n0_2.debug(
            "[effect] speak idx=${x.index} rate=$rate depth=$depth needsPriming=$needsPriming " +
                "wasWarm=$wasWarm missStreak=$missStreak segs=${segments.size}",
            TTS_GAP_TAG,
        )
        if (needsPriming) {
            primeCache(from = x.index, n = PRIME_WINDOW, deadlineMs = PRIME_DEADLINE_MS)
        } else {
            n0_2.debug("[effect] priming skip (needsPriming=false) idx=${x.index}", TTS_GAP_TAG)
        }

        // For example, warm, cold, cold gives 0, 1, 2, so the second cold speak in a row reaches
        // REFILL_TRIGGER.
        missStreak = if (wasWarm) 0 else missStreak + 1
        n0_2.debug("missStreak=$missStreak wasWarm=$wasWarm idx=${x.index}", TTS_GAP_TAG)
        if (missStreak >= REFILL_TRIGGER) {
            n0_2.debug("[effect] refill TRIGGER idx=${x.index} missStreak=$missStreak → loading", TTS_GAP_TAG)
            onRefillStart?.invoke()
            // The refill covers this segment and the next within 1.5 s, then the streak starts
            // over.
            primeCache(from = x.index, n = REFILL_WINDOW, deadlineMs = REFILL_DEADLINE_MS)
            missStreak = 0
            onRefillEnd?.invoke()
            n0_2.debug("[effect] refill DONE idx=${x.index} missStreak=0", TTS_GAP_TAG)
        }

        n0_2.debug("ensure begin idx=${x.index} rate=$rate wasWarm=$wasWarm bytes=${reqFile.length()}", TTS_GAP_TAG)
        val e0 = System.currentTimeMillis()
        // Returns the cached file or synthesizes it now; a null result falls back to live speech.
        val wav = synthesizer(appContext, liveSpeaker, bookId, cacheVersion, x, locale)
        val ensureMs = System.currentTimeMillis() - e0
        // Stops here if the coroutine was cancelled during synthesis, so stale audio is never
        // played.
        currentCoroutineContext().ensureActive()
        if (wav == null) {
            n0_2.debug("ensure fail idx=${x.index} ensureMs=$ensureMs, fallback live", TTS_GAP_TAG)
            return speakLive(x, rate)
        }
        n0_2.debug("ensure ok idx=${x.index} ensureMs=$ensureMs wasWarm=$wasWarm bytes=${wav.length()}", TTS_GAP_TAG)

        // Snapshot, so the launched prefetch keeps the list it started with even if segments is
        // replaced.
        val segs = segments
        val after = x.index
        prefetcher.let {
            if (it.voice.isEmpty() || segs.isEmpty()) {
                n0_2.debug(
                    "prefetch skip after=$after bookEmpty=${it.voice.isEmpty()} segs=${segs.size}",
                    TTS_GAP_TAG,
                )
            } else {
                // Only one prefetch runs at a time; the previous one is cancelled before
                // relaunching after this segment.
                it.job?.cancel()
                // A rate of 1.5 or more prefetches 6 segments ahead, slower rates prefetch 4.
                val pfDepth = if (rate >= 1.5f) 6 else 4
                n0_2.debug(
                    "[effect] prefetch LAUNCH after=$after depth=$pfDepth rate=$rate segs=${segs.size}",
                    TTS_GAP_TAG,
                )
                n0_2.debug("prefetch launch after=$after depth=$pfDepth rate=$rate", TTS_GAP_TAG)
                it.job = it.scope.launch {
                    prefetchSegments(after, pfDepth, segs, it)
                }
            }
        }

        // The next segment's audio, handed to the player only when it is already cached
        val nextX = segments.getOrNull(after + 1)
        val nextFile = nextX?.let { nx ->
            if (nx.content.any { it.isLetterOrDigit() }) {
                val f = cacheFileLookup(appContext, bookId, cacheVersion, nx)
                if (isCached(f)) f else null
            } else null
        }
        onSpeakStart?.invoke()
        onProgress?.invoke(x.staIndex)
        val t0 = System.currentTimeMillis()
        // Playback runs on the main thread, and its result decides between completion and the live
        // fallback.
        val ok = withContext(Dispatchers.Main) {
            audioPlayer.playFile(wav, rate, nextFile)
        }
        n0_2.debug("play done idx=${x.index} playMs=${System.currentTimeMillis() - t0} ok=$ok", TTS_GAP_TAG)
        if (ok) {
            onCompletion?.invoke()
            return true
        }
        // A failure caused by cancellation reports onError and then throws from ensureActive; any
        // other failure deletes the file, so the segment is synthesized again next time, and
        // speaks it live now.
        if (!currentCoroutineContext().isActive) onError?.invoke()
        currentCoroutineContext().ensureActive()
        n0_2.debug("wav play failed, discard+fallback live idx=${x.index}", TTS_GAP_TAG)
        TtsAudioCache.deleteIfInvalid(wav)
        runCatching { wav.delete() }
        return speakLive(x, rate)
    }

    /**
     * Cancels and clears any prefetch, then speaks the text with the system engine on the main
     * thread, reporting completion or error from the result.
     */
    suspend fun speakLive(x: PContent, rate: Float): Boolean {
        prefetcher.let {
            it.job?.cancel()
            it.job = null
        }
        n0_2.debug("live speak begin idx=${x.index} rate=$rate len=${x.content.length}", TTS_GAP_TAG)
        onSpeakStart?.invoke()
        onProgress?.invoke(x.staIndex)
        val t0 = System.currentTimeMillis()
        val ok = withContext(Dispatchers.Main) {
            liveSpeaker.systemTtsSpeak(x.content, true, rate, locale)
        }
        n0_2.debug("live speak end idx=${x.index} ms=${System.currentTimeMillis() - t0} ok=$ok", TTS_GAP_TAG)
        if (ok) onCompletion?.invoke() else onError?.invoke()
        return ok
    }

    /**
     * Walks segments from `from` up to min(from + n, size), counting files already cached and
     * synthesizing missing ones until the deadline; text with no letter or digit is skipped.
     * Example: from 10, n 4 and 12 segments give end 12, so only 10 and 11 are tried.
     */
    private suspend fun primeCache(from: Int, n: Int, deadlineMs: Long) {
        // Nothing to prime; needsPriming is still cleared, so the next speak does not retry.
        if (bookId.isEmpty() || segments.isEmpty()) {
            n0_2.debug(
                "[effect] priming abort bookEmpty=${bookId.isEmpty()} segs=${segments.size}",
                TTS_GAP_TAG,
            )
            needsPriming = false
            return
        }
        val t0 = System.currentTimeMillis()
        val deadline = t0 + deadlineMs
        n0_2.debug("priming begin from=$from n=$n budgetMs=$deadlineMs", TTS_GAP_TAG)
        var prepared = 0
        var synthOk = 0
        var synthFail = 0
        var hit = 0
        var timedOut = false
        val end = minOf(from + n, segments.size)
        var i = from
        while (i < end) {
            // The deadline is checked before each segment, even one that is already cached.
            if (System.currentTimeMillis() >= deadline) {
                n0_2.debug("[effect] priming TIMEOUT at idx=$i prepared=$prepared", TTS_GAP_TAG)
                timedOut = true
                break
            }
            // Cancellation stops priming between segments, and needsPriming then stays set.
            currentCoroutineContext().ensureActive()
            val x = segments[i]
            if (x.content.any { it.isLetterOrDigit() }) {
                val f = cacheFileLookup(appContext, bookId, cacheVersion, x)
                if (isCached(f)) {
                    prepared++
                    hit++
                    n0_2.debug("priming hit idx=$i bytes=${f.length()}", TTS_GAP_TAG)
                } else {
                    // No budget left for another synthesis: stop as timed out
                    if (deadline - System.currentTimeMillis() <= 0L) {
                        timedOut = true
                        break
                    }
                    val s0 = System.currentTimeMillis()
                    val out =
                        synthesizer(appContext, liveSpeaker, bookId, cacheVersion, x, locale)
                    val ms = System.currentTimeMillis() - s0
                    if (out != null) {
                        prepared++
                        synthOk++
                        n0_2.debug("priming synth ok idx=$i ms=$ms bytes=${out.length()}", TTS_GAP_TAG)
                    } else {
                        synthFail++
                        n0_2.debug("priming synth fail idx=$i ms=$ms", TTS_GAP_TAG)
                    }
                }
            }
            i++
        }
        needsPriming = false
        val elapsed = System.currentTimeMillis() - t0
        n0_2.debug(
            "[effect] priming DONE from=$from targetN=$n prepared=$prepared hit=$hit " +
                "synthOk=$synthOk synthFail=$synthFail timedOut=$timedOut elapsedMs=$elapsed",
            TTS_GAP_TAG,
        )
        n0_2.debug("priming end prepared=$prepared", TTS_GAP_TAG)
    }
}
