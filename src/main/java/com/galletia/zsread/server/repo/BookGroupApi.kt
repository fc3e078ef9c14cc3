/*
 * Connects book groups to the remote sync service through the SyncApi contract and keeps no state
 * beyond what BaseRepository supplies. Each method forwards its arguments to one call on the
 * inherited service, applies the inherited combine() and then rebase() transformers in that order,
 * and suspends on awaitSuspend() until the single result is available.
 */
package com.galletia.zsread.server.repo

import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.BookGroupVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncPage
import app.remote.api.BookGroupSyncApi
import com.galletia.zsread.sync.api.SyncApi

object BookGroupApi : BaseRepository<BookGroupSyncApi>(), SyncApi<BookGroupVO> {

    override suspend fun updateList(updateTime: Long) : List<BookGroupVO> {
        return service.getBookGroupUpdates(updateTime)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    /**
     * Fixed to true, so this object reports updatePage as usable alongside the unpaged updateList
     * pull.
     */
    override val supportsPagedPull: Boolean = true

    override suspend fun updatePage(
        updateTime: Long,
        snapshotTime: Long,
        lastId: Long,
        pageSize: Int
    ): SyncPage<BookGroupVO> {
        return service.getBookGroupUpdatePage(updateTime, snapshotTime, lastId, pageSize)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }

    override suspend fun batchSaveOrUpdate(list: List<BookGroupVO>) : List<BookGroupVO> {
        return service.batchSaveBookGroups(list)
                .compose(combine())
                .compose(rebase())
                .awaitSuspend()
    }
}
