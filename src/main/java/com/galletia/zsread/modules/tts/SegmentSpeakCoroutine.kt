/*
 * Passes a segment's text, index, content and locale unchanged to TtsAudioCache.getOrSynthesize
 * and returns its result.
 */
package com.galletia.zsread.modules.tts

import android.content.Context
import java.util.Locale

internal suspend fun segmentSpeak(
        context: Context,
        engine: TtsEngine,
        text: String,
        segIndex: Int,
        indexSeg: PContent,
        locale: Locale,
    ) = TtsAudioCache.getOrSynthesize(context, engine, text, segIndex, indexSeg, locale)
