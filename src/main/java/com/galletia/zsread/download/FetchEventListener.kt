/*
 * Turns Fetch download callbacks into DownloadTask2 events on a shared flow, emitting each one
 * from a coroutine launched in the given scope so the callback itself does not suspend. Every
 * event copies the download id plus the type and bizId held in the download's extras. Pause,
 * progress and resume also write a status code to the store after emitting: 3 on pause, 2
 * otherwise. Two per-id maps throttle progress events and are cleared by every other callback.
 */
package com.galletia.zsread.download

import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FetchEventListener(
    private val scope: CoroutineScope,
    internal val events: MutableSharedFlow<DownloadTask2>,
    internal val store: DownloadManager2,
) : AbstractFetchListener() {
    /**
     * Time of the last emitted progress event per download id; a missing entry counts as 0, so the
     * first update passes the time check.
     */
    private val lastUpdateTimes = mutableMapOf<Int, Long>()
    /**
     * Last emitted progress per id; a missing entry counts as -1, so a first update counts as
     * changed unless its progress is itself -1.
     */
    private val lastProgressValues = mutableMapOf<Int, Int>()
    override fun onCompleted(download: Download) {
        // Clearing both entries keeps a later run of the same id from being throttled against
        // stale values.
        lastUpdateTimes.remove(download.id)
        lastProgressValues.remove(download.id)
        scope.launch {
            events.emit(
                CompletedEvent(
                    download.id,
                    download.extras.type,
                    download.extras.bizId,
                    download.file,
                )
            )
        }

    }

    override fun onError(
        download: Download,
        error: Error,
        throwable: Throwable?
    ) {
        lastUpdateTimes.remove(download.id)
        lastProgressValues.remove(download.id)
        scope.launch {
            events.emit(
                FailedEvent(
                    download.id,
                    download.extras.type,
                    download.extras.bizId,
                    error.toString(),
                )
            )
        }

    }

    override fun onPaused(download: Download) {
        lastUpdateTimes.remove(download.id)
        lastProgressValues.remove(download.id)
        scope.launch {
            events.emit(
                PausedEvent(
                    download.id,
                    download.extras.type,
                    download.extras.bizId,
                    download.progress,
                )
            )

            store.updateTaskStatus(download.id, 3)

        }

    }

    override fun onProgress(
        download: Download,
        etaInMilliSeconds: Long,
        downloadedBytesPerSecond: Long
    ) {
        val now = System.currentTimeMillis()
        val lastTime = lastUpdateTimes[download.id] ?: 0L
        val lastProgress = lastProgressValues[download.id] ?: -1

        // Throttle: at most one event per second and only when the progress changed
        if ((now - lastTime) < 1000 || lastProgress == download.progress) {
            return
        }
        lastUpdateTimes[download.id] = now
        lastProgressValues[download.id] = download.progress

        scope.launch {
            events.emit(
                ProgressEvent(
                    download.id,
                    download.extras.type,
                    download.extras.bizId,
                    download.progress,
                    etaInMilliSeconds,
                    downloadedBytesPerSecond,
                )
            )
            store.updateTaskStatus(download.id, 2)
        }

    }

    override fun onResumed(download: Download) {
        lastUpdateTimes.remove(download.id)
        lastProgressValues.remove(download.id)
        scope.launch {
            events.emit(
                ResumedEvent(
                    download.id,
                    download.extras.type,
                    download.extras.bizId,
                    download.progress,
                )
            )
            store.updateTaskStatus(download.id, 2)
        }

    }


}
