package com.galletia.zsread.modules.external

import android.net.Uri
import com.google.android.gms.internal.mlkit_common.J6
import kotlinx.coroutines.CoroutineScope

/**
 * Returns a block rather than a result; nothing is parsed until a coroutine runs it.
 */
internal fun parseUri(parsed: ExternalBookPending): suspend CoroutineScope.() -> Any? = {
    J6.a(Uri.parse(parsed.uriString))
}
