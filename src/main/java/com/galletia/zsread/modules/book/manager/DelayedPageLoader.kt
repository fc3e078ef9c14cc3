/*
 * The cache is read when the 10-second wait ends, so the latest progress is written; without an
 * entry nothing happens.
 */
package com.galletia.zsread.modules.book.manager

import kotlinx.coroutines.delay

internal object DelayedPageLoader {
    // 延迟 10s 后写入缓存的进度
    suspend fun load(bookId: String) {
        delay(10_000L)
        ReadPositionManager.progressCache[bookId]?.let { ReadPositionManager.persistProgressToDb(bookId, it) }
    }
}
