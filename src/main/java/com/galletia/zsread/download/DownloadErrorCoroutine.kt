/*
 * Reports a Fetch error as a FailedEvent carrying the error name, then records status 6.
 */
package com.galletia.zsread.download

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error

suspend fun FetchEventListener.handleError(download: Download, error: Error) {
    events.emit(
        FailedEvent(
            id = download.id,
            type = download.extras.type,
            bizId = download.extras.bizId,
            reason = error.name,
        )
    )

    // Unlike handleCompletion, this path deletes no local file.
    store.updateTaskStatus(
        download.id,
        6
    )
}
