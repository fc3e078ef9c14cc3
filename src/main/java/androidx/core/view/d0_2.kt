package androidx.core.view

import com.google.android.gms.internal.mlkit_translate.F5_2
import com.google.android.gms.internal.mlkit_translate.p8
import support.LogEvent

/**
 * Hands one usage event to the ML Kit event logger on its worker thread. The logger is the
 * stand-in that sends nothing (p8), so running this records nothing either.
 */
class d0_2(
    @JvmField val logger: p8,
    @JvmField val event: LogEvent,
    @JvmField val type: F5_2,
    @JvmField val sdk: String,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {}
}
