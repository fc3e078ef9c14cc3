/*
 * Turns a finished Fetch download into an event, cleans up on failure, publishes the event, and
 * marks success in the store.
 */
package com.galletia.zsread.download

import com.google.android.gms.internal.mlkit_common.V5_2
import com.tonyodev.fetch2.Download
import java.io.File

suspend fun FetchEventListener.handleCompletion(download: Download) {
    val path = download.file
    val file = File(path)

    val event = V5_2.a(
        download.id,
        download.extras.type,
        download.extras.bizId,
        download.file
    )
    // The file is removed before emitting, so collectors of a FailedEvent won't find it.
    if (event is FailedEvent) {
        file.delete()
        store.awaitDownload(download.id)
    }

    events.emit(event)

    if (event is CompletedEvent) {
        store.updateTaskStatus(
            download.id,
            4
        )
    }
}
