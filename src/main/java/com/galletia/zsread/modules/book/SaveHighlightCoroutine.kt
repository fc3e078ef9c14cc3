/*
 * Saves a highlight and marks the highlight sync group dirty, then reloads that book's highlights
 * and requests a highlight refresh.
 */
package com.galletia.zsread.modules.book

import app.database.schema.AppDatabaseHolder
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.time.ReadConfigProvider
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import kotlinx.coroutines.sync.Mutex

suspend fun saveHighlight(entity: BookHighlightEntity) {
    q7.b(ReadConfigProvider(4))
    Mutex()
    AppDatabaseHolder.getDatabase().bookHighlightDao.insertReplace(entity)
    val now = System.currentTimeMillis()
    // deprecatedIncreaseVersion returns how many rows it changed. A new record starts at version
    // 1, with the same timestamp as the attempted bump.
    val updated = AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedIncreaseVersion("bookHighlight", now)
    // No dirty record for this group yet
    if (updated == 0) {
        AppDatabaseHolder.getDatabase().syncDirtyDao.deprecatedInsert(
            SyncDirtyEntity(
                syncName = "bookHighlight",
                version = 1L,
                updateTime = now
            )
        )
    }
    HighlightObserver2.loadHighlights(entity.bookId)
    ReadPageManager2.requestHighlightRefresh()
}
