/*
 * Connects the highlight table to sync through SyncManager under the "bookHighlight" tag. It
 * overrides conflict resolution so that a local highlight takes the cloud's values only when it is
 * not pending.
 */
package com.galletia.zsread.database.repository

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BaseSyncEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.server.repo.BookHighlightApi
import app.theme.SyncState
import data.convert.BookConverter

/**
 * 书籍高亮 SyncManager 实现。
 */
class BookHighlightRepository : SyncManager(
    { AppDatabaseHolder.getDatabase().bookHighlightDao },
    BookHighlightApi,
    BookConverter.highlight,
    "bookHighlight",
    emptyList()
) {
    override fun resolveConflict(
        local: BaseSyncEntity<*>,
        remote: BaseSyncEntity<*>
    ): BaseSyncEntity<*> {
        val l = local as BookHighlightEntity
        val r = remote as BookHighlightEntity
        // Cloud fields are copied and the row is marked synced only if the local row is not
        // pending and not newer. For example, local 500 against remote 800 copies; local 900
        // returns unchanged.
        if (l.syncState != SyncState.PENDING.value && l.updateTime <= r.updateTime) {
            l.copyCloudFieldsFrom(r)
            l.syncState = SyncState.SYNCED.value
            return l
        }
        return l
    }
}
