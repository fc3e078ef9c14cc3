/*
 * WorkManager coroutine job that calls FileSyncManager.startAutoSync and reports success once that
 * call returns; an exception from it propagates out of doWork.
 */
package com.galletia.zsread.sync.file

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

class FileSyncWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        FileSyncManager.startAutoSync()
        return Result.success()
    }
}
