/*
 * Imports a pending external book, passing a timestamp 1200 ms earlier than now on the
 * elapsed-realtime clock.
 */
package com.galletia.zsread.modules.wifi

import android.os.SystemClock
import com.galletia.zsread.modules.external.ExternalBookImporter
import com.galletia.zsread.modules.external.ExternalBookPending

internal suspend fun importPendingAfterDelay(pending: ExternalBookPending) =
    ExternalBookImporter.importPending(pending, SystemClock.elapsedRealtime() - 1200L)
