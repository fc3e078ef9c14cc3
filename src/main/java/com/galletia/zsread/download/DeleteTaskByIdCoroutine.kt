/*
 * Works like deleteDownload, but takes a bare id and resumes with IGNORING_ERRORS instead of the
 * ALT handler.
 */
package com.galletia.zsread.download

import kotlinx.coroutines.CancellableContinuation

suspend fun DownloadManager2.deleteTaskById(id: Int, continuation: CancellableContinuation<Unit>) {
    getDao().delete(id)
    if (continuation.isActive) {
        continuation.resume(Unit, IgnoreErrorHandler.IGNORING_ERRORS)
    }
}
