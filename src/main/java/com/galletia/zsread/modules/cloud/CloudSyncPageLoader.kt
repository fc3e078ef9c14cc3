/*
 * Loads one page of twenty cloud-managed books matching searchKey and refreshes their metadata on
 * the IO dispatcher. The result goes to handlePageResult, and errors are shown in the list instead
 * of thrown.
 */
package com.galletia.zsread.modules.cloud

import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.database.repository.BookMetadataRefresher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun CloudSyncManagerActivity.loadCloudPage(isLoadMore: Boolean) {
    try {
        // Pages count from 1, so current 3 gives offset 40.
        val offset = (current - 1) * 20
        val records = bookRepository
            .findCloudManagerWithPage(searchKey, 20, offset)
            .first()
            .toMutableList()
        val refreshed = withContext(Dispatchers.IO) {
            BookMetadataRefresher.refreshIfNeeded(records, bookRepository)
        }
        // A null from the refresher keeps the records as loaded.
        handlePageResult(refreshed ?: records, 20, isLoadMore)
    } catch (ex: CancellationException) {
        // Rethrown so that cancellation is not reported as a load error.
        throw ex
    } catch (ex: Exception) {
        binding.refreshLayout.finishRefresh()
        if (cloudSyncManagerAdapter.isEmpty()) {
            dispatchDataMiss(ErrorBean(EmptyMiss()))
        } else {
            cloudSyncManagerAdapter.setLoadMoreFail()
        }
    }
}
