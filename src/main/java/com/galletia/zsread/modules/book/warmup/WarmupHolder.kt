/*
 * Process-wide holder for warmup state: a volatile running flag, a scope built around a
 * SupervisorJob, and the engine, which collects its candidates from CandidateSelector.
 */
package com.galletia.zsread.modules.book.warmup

import com.google.android.gms.internal.mlkit_language_id_common.I_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object WarmupHolder {
    @Volatile
    var running: Boolean = false

    val scope: CoroutineScope = I_2.r(SupervisorJob())

    val engine: BookWarmEngine = BookWarmEngine { CandidateSelector.collectCandidates() }
}
