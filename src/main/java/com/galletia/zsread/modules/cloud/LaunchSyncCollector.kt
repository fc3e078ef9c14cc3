/*
 * Runs observeBookSyncState for one book inside the lifecycle's whenStateAtLeast block, with
 * DESTROYED as the minimum state.
 */
package com.galletia.zsread.modules.cloud

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast

private suspend fun CloudSyncManagerActivity.launchBookSyncCollector(bookId: String) {
    lifecycle.whenStateAtLeast(Lifecycle.State.DESTROYED) {
        observeBookSyncState(bookId)
    }
}
