/*
 * Starts a confirmed batch download or save. For SAVE it first waits, cancellably, for the storage
 * permission result from an Rx request. It then claims BookSyncSource.sharedState by switching its
 * started flag from false to true, records the book ids, publishes the state as tracker and
 * launches runBatchFetch in the state's scope. When that job completes, tracker and started are
 * cleared again, and the awaited result goes to the controller's summary dialog.
 */
package com.galletia.zsread.modules.book.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import app.permission.PermissionUtils

class BatchActionLauncher(
    private val action: BatchAction,
    private val controller: BookBatchController,
    private val books: List<BookEntity>
) {


    suspend fun execute() {
        // Saving to the device needs the storage permission first
        if (action == BatchAction.SAVE) {
            // This bridges the subscription to a suspend call: only a result of true grants the
            // permission, and any other value or an error denies it. The isCancelled checks avoid
            // resuming a continuation that has already been cancelled.
            val granted = suspendCancellableCoroutine { cont: CancellableContinuation<Boolean> ->
                val sub = PermissionUtils.requestReadStoragePermissions(controller.permissionOption)
                    .subscribe(
                        { result -> if (!cont.isCancelled) cont.resume(result == true) },
                        { _ -> if (!cont.isCancelled) cont.resume(false) }
                    )
                // Cancelling the waiting coroutine disposes the permission subscription.
                cont.invokeOnCancellation { sub.dispose() }
            }
            if (!granted) {
                ToastHelper.showToast("获取文件存储权限失败, 请开启后重试!")
                return
            }
        }
        if (controller.lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        val state = BookSyncSource.sharedState
        var job: Deferred<BookBatchSummary>? = null
        // Only one caller can flip started from false to true, so at most one batch starts. If
        // sharedState is null, the comparison is false and no job starts.
        if (state?.started?.compareAndSet(false, true) == true) {
            // The ids are added while holding the lock of the collection itself.
            synchronized(state.finishedJobs) {
                state.finishedJobs.addAll(books.map { it.id })
            }
            BookSyncSource.tracker = state
            // The completion handler runs whether the job succeeds, fails or is cancelled, so the
            // flag is always released for the next batch.
            job = state.scope.async { runBatchFetch(books, state, action) }.also { d ->
                d.invokeOnCompletion { cause ->

                    BookSyncSource.tracker = null
                    state.started.set(false)

                }
            }
        }
        if (job == null) {
            // The message distinguishes a batch that is already running from shared state that
            // does not exist yet.
            val msg = if (BookSyncSource.sharedState?.started?.get() == true) "已有批量任务正在执行，请等待完成" else "批量任务尚未就绪，请稍后重试"
            ToastHelper.showToast(msg)
            return
        }
        // These fields are reset before waiting, so they describe only this batch until its result
        // arrives.
        controller.pendingResult = null
        controller.finished = false
        controller.lifecycleOwner.lifecycle.whenStateAtLeast(Lifecycle.State.DESTROYED) {
            // await rethrows the job's failure or cancellation here; in that case pendingResult
            // stays null and no summary dialog is shown.
            val result = job.await()
            controller.pendingResult = action to result
            controller.showSummaryDialog()
        }


    }


}
