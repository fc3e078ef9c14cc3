/*
 * Callable sync step that runs SyncManager.syncLocked and returns whatever that call returns.
 */
package com.galletia.zsread.sync.data

import com.galletia.zsread.database.repository.SyncManager

/**
 * 数据同步动作：执行 syncLocked
 */
class DataSyncStepTwoAction(private val repository: SyncManager) {
    suspend operator fun invoke() = repository.syncLocked()
}
