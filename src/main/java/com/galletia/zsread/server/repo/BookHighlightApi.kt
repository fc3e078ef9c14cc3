/*
 * Book highlights reach the remote sync service through this stateless SyncApi object. Every
 * method hands its arguments unchanged to one inherited service call, runs the returned stream
 * through combine() and then rebase(), and suspends on awaitSuspend() for the result, mirroring
 * the other sync repositories.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.BookHighlightVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncPage
import app.remote.api.BookHighlightSyncApi
import com.galletia.zsread.sync.api.SyncApi

object BookHighlightApi : BaseRepository<BookHighlightSyncApi>(), SyncApi<BookHighlightVO> {

    override suspend fun updateList(updateTime: Long) : List<BookHighlightVO> {
        return service.getHighlightUpdates(updateTime)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    override val supportsPagedPull: Boolean = true

    /**
     * The four arguments are forwarded in this same order to getHighlightUpdatePage and nothing is
     * checked here, so their valid ranges are whatever that endpoint accepts.
     */
    override suspend fun updatePage(
        updateTime: Long,
        snapshotTime: Long,
        lastId: Long,
        pageSize: Int
    ): SyncPage<BookHighlightVO> {
        return service.getHighlightUpdatePage(updateTime, snapshotTime, lastId, pageSize)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    override suspend fun batchSaveOrUpdate(list: List<BookHighlightVO>) : List<BookHighlightVO> {
        return service.batchSaveHighlights(list)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }
}
