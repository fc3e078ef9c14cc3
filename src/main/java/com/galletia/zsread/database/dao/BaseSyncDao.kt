package com.galletia.zsread.database.dao

import androidx.annotation.Keep
import app.theme.SyncState
import com.galletia.zsread.database.entity.BaseSyncEntity
import com.galletia.zsread.utils.OffsetClock

/**
 * DAO of a table that syncs with the cloud. insert and update are local edits: they stamp the row
 * PENDING with a fresh updateTime so the next upload sends it. The underscore writes store the rows
 * as given; the sync merge uses them after setting the sync state itself.
 */
@Keep
interface BaseSyncDao<T : BaseSyncEntity<*>> : BaseDao<T> {

    fun getAll(): List<T>

    /** Rows in the given sync state, PENDING unless told. */
    fun getPendingSyncItems(syncState: Int = SyncState.PENDING.value): List<T>

    fun _insertList(list: List<T>)

    fun _insertReplace(list: List<T>)

    fun _update(item: T)

    fun _updateList(list: List<T>)

    override fun insert(item: T) = _insertList(listOf(touch(item)))

    override fun insertList(list: List<T>) = _insertList(list.onEach { touch(it) })

    /** Writes the row over any row with the same id. */
    fun insertReplace(item: T) = _insertReplace(listOf(touch(item)))

    override fun update(item: T) = _update(touch(item))

    override fun updateList(list: List<T>) = _updateList(list.onEach { touch(it) })

    private fun touch(item: T): T {
        item.syncState = SyncState.PENDING.value
        item.updateTime = OffsetClock.currentTimeMillis()
        return item
    }
}
