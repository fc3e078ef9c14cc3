/*
 * Hands each event's toString text to n0_2.debug, along with "AutoContentWorker".
 */
package com.google.android.gms.internal.mlkit_common

/** Log of automatic-reading events. */
object EventLogger {
    @JvmStatic
    fun log(args: LogEventArgs) {
        n0_2.debug(args.toString(), "AutoContentWorker")
    }
}
