package com.galletia.zsread.sync.data

import android.net.Uri
import app.database.schema.AppDatabaseHolder
import app.theme.SyncState
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.book.manager.BookManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx
import java.io.File

/**
 * Data sync: a signed-in user's shelf change goes up through the sync loop that sign-in starts, and comes
 * back on a second device profile (the app's database cleared, the same number signed in again).
 */
@RunWith(RobolectricTestRunner::class)
class DataSyncTest {

    @Test
    fun shelfBookReachesTheServerAndComesBackOnAnotherDevice() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val file = File(appCtx.filesDir, "books/同步之书.txt")
            file.parentFile!!.mkdirs()
            file.writeText("第一章 开始\n\n这是同步测试的正文。\n\n第二章 结束\n\n全书完。\n")
            val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }!!

            val remoteId = TestProgram.waitFor("the book's upload") {
                BookRepository.bookDao().findById(book.id)?.takeIf { it.syncState == SyncState.SYNCED.value }?.remoteId
            }

            // The first device's sync round ends before it signs out (a pull still running would write its cursor into the cleared database).
            TestProgram.waitFor("the first device's sync round") { (!SyncManager.started.get()).takeIf { it } }
            SPUser.logout()
            AppDatabaseHolder.getDatabase().clearAllTables()
            TestProgram.signIn(backend)

            val pulled = TestProgram.waitFor("the book's pull") { BookRepository.bookDao().findByRemoteId(remoteId) }
            assertEquals(book.name, pulled.name)
            assertEquals(SPUser.userId, pulled.userId)
        } finally {
            backend.stop()
        }
    }
}
