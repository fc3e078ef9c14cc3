/*
 * Imports a pending external book off the main thread, then passes the result to the activity's
 * import result handler.
 */
package com.galletia.zsread.modules.home

import android.os.SystemClock
import com.google.android.gms.internal.mlkit_common.K6_2
import com.galletia.zsread.modules.external.ExternalBookImporter
import com.galletia.zsread.modules.external.ExternalBookPending
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportAnimCoroutine(
     private val activity: HomeActivity,
    private val pending: ExternalBookPending
) {
    suspend fun execute() {
        // The importer and the result handler get the same start time, taken before the animation
        // call, so both measure from one moment.
        SystemClock.elapsedRealtime().let { startMs ->
            K6_2.a(activity.binding.lavImportAnim)
            // The import runs on the IO dispatcher, and the handler call below resumes on the
            // caller's dispatcher.
            val result = withContext(Dispatchers.IO) {
                ExternalBookImporter.importPending(pending, startMs)
            }
            activity.importResultHandler.handleResult(result, startMs) {}
        }
    }
}
