/*
 * Keeps one local table and the server in step, with one instance per syncName. Local writes go
 * through saveAndMarkDirty or deleteAndMarkDirty, which also bump a per-table version row in
 * syncDirtyDao. uploadPending waits for each dependency's pull, claims rows in a transaction,
 * posts them with up to three tries and merges the server's copies back. Pulls run either page by
 * page or as one list from a stored cursor, and both save through saveAndNotify. uploadPending and
 * syncLocked share one Mutex, so those two calls do not overlap on one instance; createSyncSource
 * exposes these steps as a DataSyncNode.
 */
package com.galletia.zsread.database.repository

import androidx.room.withTransaction
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.dao.BaseSyncDao
import com.galletia.zsread.database.entity.BaseSyncEntity
import com.galletia.zsread.database.entity.SyncDirtyEntity
import com.galletia.zsread.event.bean.BookChangedEvent
import com.galletia.zsread.sync.api.SyncPage
import com.galletia.zsread.utils.OffsetClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.jvm.jvmName
import data.convert.EntityConverter
import com.galletia.zsread.sync.api.SyncApi
import com.galletia.zsread.sync.data.DataSyncNode
import com.galletia.zsread.sync.data.DataSyncStepOneAction
import com.galletia.zsread.sync.data.DataSyncStepTwoAction
import app.database.schema.AppDatabaseHolder
import app.theme.SyncState

/**
 * Syncs one table with the backend: uploads the PENDING rows and pulls the changes since the
 * table's cursor. daoProvider gives the table's BaseSyncDao, mapper converts rows and payloads.
 */
@Suppress("UNCHECKED_CAST")
abstract class SyncManager(
    private val daoProvider: () -> Any?,
    api: SyncApi<*>,
    private val mapper: EntityConverter,
    val syncName: String,
    val dependencies: List<String>
) {
    /**
     * Cast once so the API calls below take and return plain Any payloads, which the mapper
     * converts.
     */
    private val api = api as SyncApi<Any>
    /**
     * Calls daoProvider on every access, so each use gets whatever DAO the provider returns at
     * that moment.
     */
    val dao: BaseSyncDao<BaseSyncEntity<*>> get() = daoProvider() as BaseSyncDao<BaseSyncEntity<*>>
    /**
     * Open so subclasses can change what counts as pending; this default loads the whole pending
     * list only to test emptiness.
     */
    open suspend fun hasPendingItems(): Boolean = dao.getPendingSyncItems().isNotEmpty()
    fun deleteAndMarkDirty(item: BaseSyncEntity<*>) {
        dao.delete(item)
        val now = System.currentTimeMillis()
        val database = AppDatabaseHolder.getDatabase()
        // A result of 0 means no dirty row exists for this table yet, so the next step creates it
        // with version 1.
        val affected = database.syncDirtyDao.deprecatedIncreaseVersion(syncName, now)
        if (affected == 0) {
            database.syncDirtyDao.deprecatedInsert(
                SyncDirtyEntity(syncName = syncName, version = 1, updateTime = now)
            )
        }
    }

    /**
     * Plain alias, so deleting through it also bumps the dirty version.
     */
    fun delete(item: BaseSyncEntity<*>) = deleteAndMarkDirty(item)

    /**
     * Same version bump as deleteAndMarkDirty, done after updateList writes the rows.
     */
    fun saveAndMarkDirty(list: List<BaseSyncEntity<*>>) {
        dao.updateList(list)
        val now = System.currentTimeMillis()
        val database = AppDatabaseHolder.getDatabase()
        val affected = database.syncDirtyDao.deprecatedIncreaseVersion(syncName, now)
        if (affected == 0) {
            database.syncDirtyDao.deprecatedInsert(
                SyncDirtyEntity(syncName = syncName, version = 1, updateTime = now)
            )
        }
    }

    /**
     * Holds the pull cursor per syncName and is created on first use.
     */
    private val cursorStore: SyncTimeRepository by lazy {
        SyncTimeRepository()
    }

    private val syncMutex = Mutex()

    open suspend fun syncLocked(): Boolean {
        return syncMutex.withLock {
            // The API picks the pull style: paged when supportsPagedPull is set, otherwise one
            // updateList call.
            if (api.supportsPagedPull) pullPaged() else pullUpdates()
        }
    }

    open suspend fun uploadPending(): Boolean {
        return syncMutex.withLock {
            for (dep in dependencies) {
                // If any dependency's pull does not complete, nothing is claimed and the upload
                // returns false.
                if (!com.galletia.zsread.sync.data.SyncManager.awaitPendingPull(dep)) {
                    return@withLock false
                }
            }
            val db = AppDatabaseHolder.getDatabase()
            // The rows returned from this transaction are the same ones resetPending puts back if
            // the upload fails.
            val pendingItems = db.withTransaction { markSyncing() }
            if (pendingItems.isEmpty()) return@withLock true

            val processed = postProcess(pendingItems)
            var resp: List<Any>? = null
            var lastErr: Throwable? = null
            for (attempt in 0 until 3) {
                // Backoff between tries: no wait before try 0, 500 ms before try 1 and 1000 ms
                // before try 2.
                if (attempt > 0) delay(500L * (1 shl (attempt - 1)))
                try {
                    resp = api.batchSaveOrUpdate(processed.map { mapper.toVo(it) })
                    lastErr = null
                    break
                } catch (e: Throwable) {
                    lastErr = e
                }
            }
            val serverList: List<Any>? = resp
            val capturedErr: Throwable? = lastErr

            // An empty response is treated like an exception: the claimed rows are reset so a
            // later upload sends them again.
            if (capturedErr != null || serverList == null || serverList.isEmpty()) {
                if (capturedErr != null) {
                    println("SyncManager uploadPending error: ${capturedErr.message}")
                    capturedErr.printStackTrace()
                } else {
                    println("SyncManager uploadPending: empty server response, rolling back")
                }
                db.withTransaction { resetPending(pendingItems) }
                return@withLock false
            }

            try {
                // Build snapshot timestamp map.
                val snapshotTimes = pendingItems.associate { it.id to it.updateTime }

                val mappedEntities = serverList.map { serverItem ->
                    val entity = mapper.toEntity(serverItem) as BaseSyncEntity<*>
                    // Server copies are marked SYNCED before the prepareEntity hook sees them.
                    entity.syncState = SyncState.SYNCED.value
                    prepareEntity(entity)
                }
                val remaining = db.withTransaction { mergeSnapshot(mappedEntities, snapshotTimes) }
                // Any rows mergeSnapshot hands back make the upload return false, with no
                // rollback.
                if (remaining.isNotEmpty()) return@withLock false
            } catch (e: Throwable) {
                e.printStackTrace()
                db.withTransaction { resetPending(pendingItems) }
                return@withLock false
            }
            return@withLock true
        }
    }

    open fun resolveConflict(local: BaseSyncEntity<*>, server: BaseSyncEntity<*>): BaseSyncEntity<*> {
        // A local pending edit always wins. A newer local copy also wins and is marked pending so
        // it is sent again.
        if (local.syncState == SyncState.PENDING.value) return local
        // Example: local time 2000 against server 1500 keeps the local row and marks it PENDING,
        // while equal times take the server's cloud fields.
        return if (local.updateTime > server.updateTime) {
            local.apply { syncState = SyncState.PENDING.value }
        } else {
            local.apply {
                (this as BaseSyncEntity<Any>).copyCloudFieldsFrom(server)
                syncState = SyncState.SYNCED.value
            }
        }
    }

    /**
     * Hook that runs before upload; the default passes the items through unchanged.
     */
    open suspend fun postProcess(items: List<BaseSyncEntity<*>>): List<BaseSyncEntity<*>> = items

    open suspend fun prepareEntity(entity: BaseSyncEntity<*>): BaseSyncEntity<*> = entity

    private suspend fun saveAndNotify(list: List<Any>): Boolean {
        if (list.isEmpty()) return true
        try {
            // Rows are converted and prepared outside the transaction, so the transaction holds
            // only the merge.
            val entities = list.map { prepareEntity(mapper.toEntity(it) as BaseSyncEntity<*>) }
            val updatedBooks = mutableListOf<String>()

            AppDatabaseHolder.getDatabase().withTransaction {
                mergeList(entities, updatedBooks)
            }

            // mergeList fills updatedBooks, and the event is posted after the commit only when it
            // names at least one book.
            if (updatedBooks.isNotEmpty()) {
                LiveEventBus.get<BookChangedEvent>(
                    BookChangedEvent::class.jvmName,
                ).post(BookChangedEvent(updatedBooks))
            }
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of the pull reporting false.
            throw e
        } catch (err: Throwable) {
            println("SyncManager sync error: name=$syncName ${err::class.simpleName}: ${err.message}")
            return false
        }
        return true
    }

    suspend fun pullUpdates(): Boolean {
        // Read before the request, so the new cursor is not later than the moment this pull
        // started.
        val newSyncTime = OffsetClock.currentTimeMillis()
        var resp: List<Any>? = null
        var lastErr: Throwable? = null
        for (attempt in 0 until 3) {
            try {
                // Up to three tries with no delay, and each try reads the stored cursor again.
                resp = api.updateList(cursorStore.getSyncTime(syncName))
                lastErr = null
                break
            } catch (e: Throwable) {
                lastErr = e
            }
        }
        val maybeServerList: List<Any>? = resp
        val capturedErr: Throwable? = lastErr

        return when {
            capturedErr != null -> {
                // 拉取报错，返回 false
                false
            }

            // The cursor moves only after a non-empty list has been saved, and an empty list
            // leaves it unchanged.
            maybeServerList != null && maybeServerList.isNotEmpty() -> {
                val success = saveAndNotify(maybeServerList)
                if (!success) return false
                cursorStore.setSyncTime(syncName, newSyncTime)
                true
            }

            else -> {
                // 无更新，也视为拉取成功
                true
            }
        }
    }

    suspend fun pullPage(
        lastSyncTime: Long,
        snapshotTime: Long,
        lastId: Long
    ): SyncPage<Any>? {
        var lastErr: Throwable? = null
        for (attempt in 0 until 3) {
            if (attempt > 0) delay(500L * (1 shl (attempt - 1)))
            try {
                // Asks for 50 records per page, and the first try that succeeds returns at once.
                return api.updatePage(lastSyncTime, snapshotTime, lastId, 50)
            } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastErr = e
            }
        }
        println("SyncManager pullPage error: name=$syncName lastId=$lastId error=${lastErr?.message}")
        // Returns null after three failed tries, and both callers treat that as a failed pull.
        return null
    }

    suspend fun pullPaged(): Boolean {
        val lastSyncTime = cursorStore.getSyncTime(syncName)
        var snapshotTime = 0L
        var lastId = 0L
        var pageIndex = 0

        val firstPage = pullPage(lastSyncTime, snapshotTime, lastId) ?: return false
        // snapshotTime starts at 0 and takes the first page's value, and every later request sends
        // that same value.
        if (snapshotTime == 0L) snapshotTime = firstPage.snapshotTime
        if (!saveAndNotify(firstPage.records)) return false
        println("SyncManager paged pull: name=$syncName page=${pageIndex} records=${firstPage.records.size} nextId=${firstPage.nextId} hasMore=${firstPage.hasMore}")

        var page = firstPage
        while (page.hasMore) {
            // nextId must grow between pages, e.g. lastId 120 with nextId 120 would fetch the same
            // page again, so the pull stops with false.
            if (page.nextId <= lastId) {
                println("SyncManager paged pull cursor stalled: name=$syncName lastId=$lastId nextId=${page.nextId}")
                return false
            }
            lastId = page.nextId
            pageIndex++
            page = pullPage(lastSyncTime, snapshotTime, lastId) ?: return false
            if (snapshotTime == 0L) snapshotTime = page.snapshotTime
            if (!saveAndNotify(page.records)) return false
            println("SyncManager paged pull: name=$syncName page=${pageIndex} records=${page.records.size} nextId=${page.nextId} hasMore=${page.hasMore}")
        }

        // If no page reported a snapshot time, the current offset-clock time becomes the new
        // cursor.
        val finalSnapshotTime = if (snapshotTime > 0) snapshotTime else OffsetClock.currentTimeMillis()
        // The cursor is saved only after every page is stored, so a failure partway leaves the old
        // cursor and the next pull starts from the beginning.
        cursorStore.setSyncTime(syncName, finalSnapshotTime)
        return true
    }

    /** This table as a node of the data sync: pending check, upload, pull. */
    fun createSyncSource(): DataSyncNode {
        // shouldSync checks for pending rows, while syncPending and pullSince run the step-one and
        // step-two actions on this instance.
        return DataSyncNode(
            name = syncName,
            dependencies = dependencies,
            shouldSync = { hasPendingItems() },
            syncPending = { DataSyncStepOneAction(this)() },
            pullSince = { DataSyncStepTwoAction(this)() }
        )
    }
}
