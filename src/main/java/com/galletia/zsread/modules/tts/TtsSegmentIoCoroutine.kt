/*
 * Runs wavTrimSynthesis on Dispatchers.IO instead of the caller's dispatcher and returns its
 * result unchanged.
 */
package com.galletia.zsread.modules.tts

import android.content.Context

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun segmentIo(
    host: Context,
    seg: PContent,
    engine: TtsEngine,
    out: File,
    locale: Locale
) =
    withContext(Dispatchers.IO) {
        wavTrimSynthesis(host, seg, engine, out, locale)
    }
