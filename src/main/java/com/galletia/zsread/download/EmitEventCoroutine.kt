/*
 * On failure, this waits for awaitDownload to finish before emitting, so collectors see the event
 * only afterwards.
 */
package com.galletia.zsread.download

import com.tonyodev.fetch2.Download

suspend fun DownloadManager2.emitEvent(event: DownloadTask2, download: Download) {
    if (event is FailedEvent) {
        awaitDownload(download.id)
    }
    events.emit(event)
}
