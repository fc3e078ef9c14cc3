/*
 * Implements SyncApi for bookmarks by forwarding each sync call to the inherited service,
 * composing combine() and rebase(), and suspending on the result with awaitSuspend. It follows the
 * same pattern as the bookshelf sync methods in BookApi.
 */
package com.galletia.zsread.server.repo

import app.remote.api.BookmarkSyncApi
import com.google.android.gms.internal.mlkit_common.awaitSuspend
import com.galletia.zsread.data.book.BookBookmarkVO
import com.galletia.zsread.server.base.BaseRepository
import com.galletia.zsread.sync.api.SyncApi
import com.galletia.zsread.sync.api.SyncPage

object BookBookmarkApi : BaseRepository<BookmarkSyncApi>(), SyncApi<BookBookmarkVO> {
    /**
     * Advertises that paged pulls through updatePage are supported.
     */
    override val supportsPagedPull: Boolean = true

    override suspend fun batchSaveOrUpdate(list: List<BookBookmarkVO>): List<BookBookmarkVO> =
        service.batchSaveBookmarks(list).compose(combine()).compose(rebase()).awaitSuspend()

    override suspend fun updateList(updateTime: Long): List<BookBookmarkVO> =
        service.getBookmarkUpdates(updateTime).compose(combine()).compose(rebase()).awaitSuspend()

    override suspend fun updatePage(
        updateTime: Long,
        snapshotTime: Long,
        lastId: Long,
        pageSize: Int
    ): SyncPage<BookBookmarkVO> =
        service.getBookmarkUpdatePage(updateTime, snapshotTime, lastId, pageSize)
            .compose(combine()).compose(rebase()).awaitSuspend()
}
