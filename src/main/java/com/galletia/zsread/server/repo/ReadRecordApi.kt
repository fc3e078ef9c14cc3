/*
 * Remote sync endpoint for single reading records. Each method makes one ReadRecordSyncApi
 * request, passes it through combine() and then rebase(), and awaits the result in the calling
 * coroutine.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.ReadRecordVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncPage
import app.remote.api.ReadRecordSyncApi
import com.galletia.zsread.sync.api.SyncApi

object ReadRecordApi : BaseRepository<ReadRecordSyncApi>(), SyncApi<ReadRecordVO> {

    override val supportsPagedPull: Boolean = true


    /**
     * Uploads the given records in one batch and returns the list the server sends back.
     */
    override suspend fun batchSaveOrUpdate(list: List<ReadRecordVO>): List<ReadRecordVO> {
        return service.batchSaveReadRecords(list).compose(combine()).compose(rebase()).awaitSuspend()
    }

    override suspend fun updateList(
        updateTime: Long
    ): List<ReadRecordVO> {
        return service.getReadRecordUpdates(updateTime).compose(combine()).compose(rebase()).awaitSuspend()
    }

    /**
     * Paged pull: the four arguments go to the service in the same order, and the result is one
     * SyncPage.
     */
    override suspend fun updatePage(
        updateTime: Long, snapshotTime: Long, lastId: Long, pageSize: Int
    ): SyncPage<ReadRecordVO> = service.getReadRecordUpdatePage(updateTime,snapshotTime,lastId,pageSize).compose(combine()).compose(rebase()).awaitSuspend()
}
