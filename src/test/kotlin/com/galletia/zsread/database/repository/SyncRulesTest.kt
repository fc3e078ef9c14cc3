package com.galletia.zsread.database.repository

import app.theme.SyncState
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.BookEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the data sync rests on: how a pulled row meets the local one, and that a failed upload leaves the
 * rows to be sent again.
 */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {

    @Test
    fun pulledRowMeetsTheLocalOne() {
        val repository = BookRepository()
        fun local(state: SyncState, time: Long) =
            BookEntity("b1", name = "本地", syncState = state.value, updateTime = time, bookPath = "/books/b1.txt")
        val server = BookEntity("b1", remoteId = 7L, name = "云端", updateTime = 2000L)

        // A local edit not yet uploaded wins, whatever the times.
        val pending = repository.resolveConflict(local(SyncState.PENDING, 1000L), server) as BookEntity
        assertEquals("本地" to SyncState.PENDING.value, pending.name to pending.syncState)
        // A synced row as new as the server's (the device's own upload pulled back) takes the server's fields and
        // stays synced, so it is not sent again.
        val same = repository.resolveConflict(local(SyncState.SYNCED, 2000L), server) as BookEntity
        assertEquals("云端" to SyncState.SYNCED.value, same.name to same.syncState)
        // An older synced row takes the server's fields and keeps its own file.
        val older = repository.resolveConflict(local(SyncState.SYNCED, 1000L), server) as BookEntity
        assertEquals(listOf("云端", 7L, SyncState.SYNCED.value, "/books/b1.txt"),
            listOf(older.name, older.remoteId, older.syncState, older.bookPath))
    }

    @Test
    fun failedUploadLeavesTheRowsPending() {
        TestProgram.start().stop()
        BookRepository.bookDao().insert(BookEntity("offline-1", name = "离线之书"))

        assertFalse(runBlocking { BookRepository().uploadPending() })
        assertEquals(SyncState.PENDING.value, BookRepository.bookDao().findById("offline-1")!!.syncState)
    }
}
