/*
 * Highlight tags are pulled and pushed through the remote sync service by this SyncApi object,
 * which holds no state of its own. Each method makes one inherited service call, passes the result
 * through combine() and then rebase() in that order, and suspends on awaitSuspend() for the value.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.BookHighlightTagVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncPage
import app.remote.api.HighlightTagSyncApi
import com.galletia.zsread.sync.api.SyncApi

object BookHighlightTagApi : BaseRepository<HighlightTagSyncApi>(), SyncApi<BookHighlightTagVO> {

    override suspend fun updateList(updateTime: Long) : List<BookHighlightTagVO> {
        return service.getHighlightTagUpdates(updateTime)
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
    ): SyncPage<BookHighlightTagVO> {
        return service.getHighlightTagUpdatePage(updateTime, snapshotTime, lastId, pageSize)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    /**
     * The whole list goes to batchSaveHighlightTags in one request, without being split or
     * filtered here, and the server's returned list comes back through the same combine() then
     * rebase() chain.
     */
    override suspend fun batchSaveOrUpdate(list: List<BookHighlightTagVO>) : List<BookHighlightTagVO> {
        return service.batchSaveHighlightTags(list)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }
}
