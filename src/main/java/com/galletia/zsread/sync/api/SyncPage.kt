/*
 * Holds one page of sync records; the defaults form an empty, final page.
 */
package com.galletia.zsread.sync.api

data class SyncPage<T>(
    val records: List<T> = emptyList(),
    val snapshotTime: Long = 0L,
    val nextId: Long = 0L,
    val hasMore: Boolean = false,
)
