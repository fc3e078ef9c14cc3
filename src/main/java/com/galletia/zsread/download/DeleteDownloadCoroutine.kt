/*
 * Removes the stored task row for a Fetch download, then resumes the caller that is waiting.
 */
package com.galletia.zsread.download

import com.tonyodev.fetch2.Download
import kotlinx.coroutines.CancellableContinuation

suspend fun DownloadManager2.deleteDownload(
    download: Download,
    continuation: CancellableContinuation<Unit>
) {
    getDao().delete(download.id)
    // Resuming is skipped once the continuation is cancelled or already resumed, because a second
    // resume throws.
    if (continuation.isActive) {
        continuation.resume(Unit, IgnoreErrorHandler.IGNORING_ERRORS_ALT)
    }
}
