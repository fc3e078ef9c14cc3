/*
 * Remote sync endpoint for daily reading summaries. Each SyncApi method makes one ReadDailySyncApi
 * call, passes the response through the combine() and rebase() transformers from BaseRepository,
 * and suspends until the result arrives.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.ReadDailyVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncPage
import app.remote.api.ReadDailySyncApi
import com.galletia.zsread.sync.api.SyncApi

object ReadDailyApi : BaseRepository<ReadDailySyncApi>(), SyncApi<ReadDailyVO> {

    /**
     * Marks this endpoint as offering updatePage for paged pulls, alongside updateList.
     */
    override val supportsPagedPull: Boolean = true

    override suspend fun batchSaveOrUpdate(list: List<ReadDailyVO>): List<ReadDailyVO> {
        return service.batchSaveReadDaily(list).compose(combine()).compose(rebase()).awaitSuspend()
    }

    override suspend fun updateList(updateTime: Long): List<ReadDailyVO> {
        return service.getReadDailyUpdates(updateTime).compose(combine()).compose(rebase()).awaitSuspend()
    }

    /**
     * Passes updateTime, snapshotTime, lastId and pageSize to the service unchanged.
     */
    override suspend fun updatePage(
        updateTime: Long,
        snapshotTime: Long,
        lastId: Long,
        pageSize: Int
    ): SyncPage<ReadDailyVO> = service.getReadDailyUpdatePage(updateTime,snapshotTime,lastId,pageSize).compose(combine()).compose(rebase()).awaitSuspend()
}
