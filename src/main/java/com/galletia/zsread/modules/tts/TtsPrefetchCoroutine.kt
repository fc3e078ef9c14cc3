/*
 * Walks the segments that follow index after and checks for cancellation before each one. Only
 * uncached segments containing letters or digits go to session.synthesizer. Hit, synth and fail
 * tallies are logged once the loop ends.
 */
package com.galletia.zsread.modules.tts

import com.google.android.gms.internal.mlkit_common.n0_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 为 after+1..after+depth 的 segment 逐条预合成音频并填充缓存；
 * 已缓存且不在合成中的直接跳过，不含字母或数字的 segment 不合成。
 */
@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
internal suspend fun CoroutineScope.prefetchSegments(
    after: Int,
    totalToPreCompute: Int,
    list: List<PContent>,
    session: TtsSession
) {
    var hit = 0
    var synth = 0
    var fail = 0
    // With after=5 and totalToPreCompute=3 it visits indices 6, 7 and 8, stopping early at the end
    // of list; a depth below 1 gives an empty range, so only the summary logs.
    for (i in 1..totalToPreCompute) {
        // ensureActive throws CancellationException once the scope is cancelled, so a stopped
        // session halts between segments.
        ensureActive()
        val idx = after + i
        if (idx >= list.size) break
        val seg = list[idx]
        // Segments made only of punctuation or whitespace are skipped without touching any tally.
        if (!seg.content.any { it.isLetterOrDigit() }) continue
        val file = TtsAudioCache.cacheFileFor(session.context, session.voice, session.speed, seg)
        // A file still listed in pendingByPath is never counted as a hit, even when isCached passes.
        if (!TtsAudioCache.pendingByPath.containsKey(file.absolutePath) && TtsAudioCache.isValidCache(file)) {
            hit++
            n0_2.debug("prefetch skipCached idx=$idx bytes=${file.length()}", "TtsGap")
            continue
        }
        TtsAudioCache.deleteIfInvalid(file)
        val t0 = System.currentTimeMillis()
        n0_2.debug("prefetch synth begin idx=$idx len=${seg.content.length}", "TtsGap")
        val out = session.synthesizer(
            session.context,
            session.engine,
            session.voice,
            session.speed,
            seg,
            session.locale
        )
        // A null result from the synthesizer counts as a failure.
        val okStatus = out != null
        if (okStatus) synth++ else fail++
        n0_2.debug("prefetch synth end idx=$idx ms=${System.currentTimeMillis() - t0} ok=$okStatus", "TtsGap")
    }
    n0_2.debug(
        "[effect] prefetch DONE after=$after depth=$totalToPreCompute " +
                "hit=$hit synth=$synth fail=$fail", "TtsGap"
    )
    n0_2.debug("prefetch job done after=$after", "TtsGap")
}
