/*
 * Callable sync step that runs SyncManager.uploadPending and returns whatever that call returns.
 */
package com.galletia.zsread.sync.data

import com.galletia.zsread.database.repository.SyncManager

/**
 * 数据同步动作：上传本地 pending 变更
 */
class DataSyncStepOneAction(private val repository: SyncManager) {
    suspend operator fun invoke() = repository.uploadPending()
}
