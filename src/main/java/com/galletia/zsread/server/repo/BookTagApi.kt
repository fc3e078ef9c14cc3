/*
 * Book tags are synced with the remote service through this stateless SyncApi object. Every method
 * forwards to one inherited service call, applies combine() and then rebase() in that order, and
 * suspends on awaitSuspend() for the result.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.BookTagVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncPage
import app.remote.api.BookTagSyncApi
import com.galletia.zsread.sync.api.SyncApi

object BookTagApi : BaseRepository<BookTagSyncApi>(), SyncApi<BookTagVO> {

    /**
     * Only updateTime is sent, in one unpaged request, unlike updatePage, which also sends
     * snapshotTime, lastId and pageSize.
     */
    override suspend fun updateList(updateTime: Long) : List<BookTagVO> {
        return service.getBookTagUpdates(updateTime)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    override val supportsPagedPull: Boolean = true

    override suspend fun updatePage(
        updateTime: Long,
        snapshotTime: Long,
        lastId: Long,
        pageSize: Int
    ): SyncPage<BookTagVO> {
        return service.getBookTagUpdatePage(updateTime, snapshotTime, lastId, pageSize)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    override suspend fun batchSaveOrUpdate(list: List<BookTagVO>) : List<BookTagVO> {
        return service.batchSaveBookTags(list)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }
}
