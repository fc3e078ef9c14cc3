package com.galletia.zsread.sync.api

/**
 * The backend calls that sync one kind of record P: the changes since a time, in one list or in
 * pages, and a batch upload that answers with the stored records.
 */
interface SyncApi<P> {
    /** true when the backend serves updatePage for this kind. */
    val supportsPagedPull: Boolean
        get() = false

    suspend fun updateList(updateTime: Long): List<P>

    suspend fun updatePage(updateTime: Long, snapshotTime: Long, lastId: Long, pageSize: Int): SyncPage<P>

    suspend fun batchSaveOrUpdate(list: List<P>): List<P>
}
