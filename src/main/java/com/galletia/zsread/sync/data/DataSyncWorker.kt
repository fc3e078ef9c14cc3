/*
 * WorkManager worker that claims the shared started flag and enqueues a sync run including pulls,
 * releasing the flag if enqueueing fails.
 */
package com.galletia.zsread.sync.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

class DataSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        if (SyncManager.started.compareAndSet(false, true)) {
            // PullSyncCoroutine clears the flag itself once the run ends.
            if (!SyncManager.enqueueSync { PullSyncCoroutine.run(true) }) {
                SyncManager.started.set(false)
            }
        }
        return Result.success()
    }
}
