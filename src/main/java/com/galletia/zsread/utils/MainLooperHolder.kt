/*
 * Keeps the main Looper and, on first access, passes q7.b a provider of an async main-thread
 * Handler.
 */
package com.galletia.zsread.utils

import android.os.Looper
import com.google.android.gms.internal.mlkit_common.q7

object MainLooperHolder {
    val mainLooper: Looper = Looper.getMainLooper()
    init {
        mainLooper.thread
        q7.b(ValueProvider(0))
    }
}
