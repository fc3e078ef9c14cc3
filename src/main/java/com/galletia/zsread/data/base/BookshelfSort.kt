/*
 * Builds one sort key for mixed shelf entries, lifting pinned ones above all others with a large
 * bias.
 */
package com.galletia.zsread.data.base

/** 置顶项的排序偏移，需排在所有未置顶项之上 */
const val PINNED_SORT_BIAS: Long = 4611686018427387904L

/**
 * 书架混排时的排序时间。置顶项须远大于未置顶项，不能用 [topOptionTime] 直接作为排序键。
 */
fun bookshelfSortTime(
    isTops: Boolean,
    topOptionTime: Long?,
    lastReadTime: Long?,
    createTime: Long,
): Long {
    return if (isTops) {
        PINNED_SORT_BIAS + (topOptionTime ?: 0L) + (lastReadTime ?: 0L)
    } else {
        // A null or non-positive read time falls back to createTime, so lastReadTime 0 sorts by
        // createTime.
        val reading = lastReadTime?.takeIf { it > 0L }
        reading ?: createTime
    }
}
