/*
 * Callback whose result type depends on kind: kind 0 casts the result to a fetch2 Request and
 * reports success, and any other kind casts it to an Error and reports failure.
 */
package com.galletia.zsread.download

import app.download.Callback2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Request

class DownloadCallback2(
    private val repository: DownloadManager2,
    private val kind: Int
) : Callback2 {
    override fun call(result: Any?) {
        when (kind) {
            0 -> {
                val updatedRequest = result as Request
                n0_2.debug(this.repository, "download success: $updatedRequest")
            }
            else -> {
                // A null result, or one of the wrong type, makes this cast throw.
                val error = result as Error
                n0_2.debug(this.repository, "download error: $error")
            }
        }
    }
}
