/*
 * Forwards a download event: a FailedEvent triggers awaitDownload for the download's id, and any
 * other event goes to DownloadHub's event flow.
 */
package com.galletia.zsread.download

import com.tonyodev.fetch2.Download
import kotlinx.coroutines.CoroutineScope

class DownloadEventCoroutine(
    private val event: DownloadTask2,
    private val download: Download
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (event) {
            is FailedEvent -> DownloadHub.repository.awaitDownload(this.download.id)
            else           -> DownloadHub._event.emit(event)
        }
    }
}
