/*
 * Adapts TtsAudioCache.getOrSynthesize to the signature of TtsSession.synthesizer, passing every
 * argument through in the same order.
 */
package com.galletia.zsread.modules.tts

import android.content.Context

import java.io.File
import java.util.Locale

@Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
internal suspend fun synthesize(
    ctx: Context,
    engine: TtsEngine,
    voice: String,
    speed: Int,
    seg: PContent,
    locale: Locale
): File? = TtsAudioCache.getOrSynthesize(ctx, engine, voice, speed, seg, locale)
