/*
 * Bundles what prefetchSegments reads for one reading session: voice and speed are mutable and
 * feed the cache file lookup, locale stays Chinese, and synthesizer defaults to synthesize.
 */
package com.galletia.zsread.modules.tts

import android.content.Context

import com.google.android.gms.internal.mlkit_language_id_common.I_2

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * 一次朗读会话的上下文：引擎、音色、语速、语言、协程作用域与合成函数。
 */
internal class TtsSession(
    val context: Context,
    val engine: TtsEngine
) : TtsCallback {
    var voice: String = ""
    var speed: Int = 0
    val locale: Locale = Locale.CHINESE
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings.
     */
    val scope: CoroutineScope = I_2.r(SupervisorJob())
    val synthesizer: suspend (Context, TtsEngine, String, Int, PContent, Locale) -> File? =
        ::synthesize
    var job: Job? = null

}
