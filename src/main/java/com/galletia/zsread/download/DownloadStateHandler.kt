package com.galletia.zsread.download

import app.download.DownloadListener
import com.google.android.gms.internal.mlkit_common.V5_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import kotlinx.coroutines.launch

/**
 * A download listener: kind 0 resumes and any other kind pauses. (Its copy of the side sheet's
 * settling step is left to material's own SideSheetBehavior.)
 */
class DownloadStateHandler(
    private val target: Any,
    private val value: Int,
    private val kind: Int
) : DownloadListener {
    override fun onDownloadUpdate(download: Download?) {
        when (kind) {
            0 -> {
                // Resumes the download with id [value] unless it is already completed.
                val repository = target as DownloadManager2
                // A null download leaves the task untouched.
                if (download != null) {
                    when (download.status) {
                        // Only queued or paused downloads are resumed, and failed ones are retried.
                        // A running one is left as is.
                        Status.QUEUED, Status.PAUSED -> repository.fetch.resume(value)
                        Status.FAILED -> repository.fetch.retry(value)
                        Status.COMPLETED -> {
                            n0_2.debug(repository, "resume ignored, already completed: $value")
                            // A completed download is not resumed; its event is rebuilt and
                            // emitted asynchronously instead.
                            val event = V5_2.a(download.id, download.extras.type, download.extras.bizId, download.file)
                            
                            repository.scope.launch {
                                repository.emitEvent(event, download)
                            }
                        }
                        else -> Unit
                    }
                }
            }
            else -> {
                // Pauses the download with id [value] while it is still running.
                val repository = target as DownloadManager2
                // Pausing is skipped for downloads already completed or paused.
                if (download != null && download.status != Status.COMPLETED
                    && download.status != Status.PAUSED) {
                    repository.fetch.pause(value)
                }
            }
        }
    }
}
