/*
 * Turns a download's current status into a hub event: PAUSED emits a PausedEvent with the
 * download's progress, FAILED emits a FailedEvent, and every other status emits nothing.
 */
package com.galletia.zsread.download

import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import kotlinx.coroutines.CoroutineScope

class DownloadStatusCoroutine(
    private val download: Download,
    private val type: Int,
    private val bizId: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (this.download.status) {
            // emit suspends once the hub's 64-slot buffer is full and a subscriber lags.
            Status.PAUSED    -> DownloadHub._event.emit(
                PausedEvent(
                    id = download.id,
                    type = type,
                    progress = this.download.progress,
                    bizId = bizId
                )
            )
            
            // The reason is the error's toString text, not the error object itself.
            Status.FAILED    -> DownloadHub._event.emit(
                FailedEvent(
                    id = download.id,
                    type = type,
                    bizId = bizId,
                    reason = this.download.error.toString()
                )
            )
            
            else             -> Unit
        }
    }
}
