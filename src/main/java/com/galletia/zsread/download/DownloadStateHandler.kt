package com.galletia.zsread.download

import android.view.View
import app.dispatch2.UiTasks
import app.download.DownloadListener
import app.sidesheet.SettleRunnable
import com.google.android.gms.internal.mlkit_common.V5_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Status
import kotlinx.coroutines.launch

/**
 * One class for two roles: as a download listener, kind 0 resumes and any other kind pauses. As a
 * UI task, target is a SideSheetBehavior and value is the state.
 */
class DownloadStateHandler(
    private val target: Any,
    private val value: Int,
    private val kind: Int
) : DownloadListener, UiTasks {
    override fun onDownloadUpdate(download: Download?) {
        when (kind) {
            0 -> {
                // Resumes the download with id [value] unless it is already completed.
                val repository = target as DownloadManager2
                // A null download leaves the task untouched.
                if (download != null) {
                    when (download.status) {
                        // Only queued, paused or failed downloads are resumed. A running one is
                        // left as is.
                        Status.QUEUED, Status.PAUSED, Status.FAILED -> repository.fetch.resume(value)
                        Status.COMPLETED -> {
                            n0_2.a(repository, "resume ignored, already completed: $value")
                            // A completed download is not resumed; its event is rebuilt and
                            // emitted asynchronously instead.
                            val event = V5_2.a(download.id, download.extras.type, download.extras.bizId, download.file)
                            
                            repository.scope.launch {
                                EmitEventCoroutine(event, repository, download)(this)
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
    
    /**
     * Always returns true, whichever path settles the sheet.
     */
    override fun perform(view: View): Boolean {
        val behavior = target as SideSheetBehavior<*>
        val state = value
        // States 1 and 2 are rejected, so only final states are accepted.
        if (state == 1 || state == 2) {
            throw IllegalArgumentException(
                "STATE_${if (state == 1) "DRAGGING" else "SETTLING"} should not be set externally."
            )
        }
        val viewRef = behavior.p
        // With no view, or a cleared reference, the state is set on the behavior directly.
        if (viewRef != null && viewRef.get() != null) {
            val child = behavior.p.get() as View
            val settle = SettleRunnable(behavior, state, 1)
            val parent = child.parent
            // Waits for a pending layout before settling the sheet.
            if (parent != null && parent.isLayoutRequested) {
                // A detached child never runs posted work, so it settles at once instead.
                if (child.isAttachedToWindow) {
                    child.post(settle)
                    return true
                }
            }
            settle.run()
            return true
        }
        behavior.s(state)
        return true
    }
}
