package com.galletia.zsread.sync.data

import android.content.Intent
import android.net.Uri
import app.database.schema.AppDatabaseHolder
import app.theme.SyncState
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookHighlightTagEntity
import com.galletia.zsread.database.entity.BookTagEntity
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.selectOnLine
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.tapText
import com.galletia.zsread.utils.DeviceIdUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * Highlight tags. No screen of the program makes or attaches a tag (nothing calls bookTagDao or
 * bookHighlightTagDao but the sync), so the tag and its link to a highlight underlined in the reader are written
 * through the program's DAOs and marked dirty as its other writers do; the sync's tag nodes send them to the backend
 * and a second device (database cleared, same user signed in) pulls them back.
 */
@RunWith(RobolectricTestRunner::class)
class HighlightTagSyncTest {

    @Test
    fun taggedHighlightGoesUpAndComesBackOnAnotherDevice() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.getExternalFilesDir(null), "标签之书.txt")
            file.parentFile!!.mkdirs()
            file.writeText("第1章\n" + (1..30).joinToString("\n") { "山高水长，风清月白，段落$it。" })
            val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }!!
            val reader = Robolectric.buildActivity(ViewBookActivity::class.java, Intent(app, ViewBookActivity::class.java).putExtra("bookId", book.id)).setup()
            TestProgram.waitFor("the book's chapters") { ReadPositionManager.chapters.takeIf { it.isNotEmpty() } }
            reader.get().selectOnLine(2)
            tapText(reader.get().binding.bookLayout.selectionPopup.inflateBinding().root, "划线")
            val db = AppDatabaseHolder.getDatabase()
            val highlight = TestProgram.waitFor("the highlight row") { db.bookHighlightDao.getAll().singleOrNull() }
            TestBooks.close(reader)

            val tag = BookTagEntity(DeviceIdUtils.generateUpperId(), userId = SPUser.userId, name = "山水", deviceId = DeviceIdUtils.getDeviceId())
            db.bookTagDao.insert(tag)
            db.bookHighlightTagDao.insert(BookHighlightTagEntity(DeviceIdUtils.generateUpperId(), userId = SPUser.userId,
                bookId = highlight.bookId, highlightId = highlight.id, tagId = tag.id, deviceId = DeviceIdUtils.getDeviceId()))
            runBlocking {
                DirtyMarker.markDirty("bookTag")
                DirtyMarker.markDirty("bookHighlightTag")
            }
            val tagRemoteId = TestProgram.waitFor("the tag's upload") {
                db.bookTagDao.getAll().single().takeIf { it.syncState == SyncState.SYNCED.value }?.remoteId
            }
            val linkRemoteId = TestProgram.waitFor("the highlight tag's upload") {
                db.bookHighlightTagDao.getAll().single().takeIf { it.syncState == SyncState.SYNCED.value }?.remoteId
            }

            // The first device's sync round ends before it signs out (a pull still running would write its cursor into the cleared database).
            TestProgram.waitFor("the first device's sync round") { (!SyncManager.started.get()).takeIf { it } }
            SPUser.logout()
            db.clearAllTables()
            TestProgram.signIn(backend)

            val pulledTag = TestProgram.waitFor("the tag's pull") { db.bookTagDao.getAll().singleOrNull() }
            assertEquals(listOf(tagRemoteId, "山水", SPUser.userId), listOf(pulledTag.remoteId, pulledTag.name, pulledTag.userId))
            // The link comes back as the first device wrote it: its highlight's and tag's ids on that device.
            val pulledLink = TestProgram.waitFor("the highlight tag's pull") { db.bookHighlightTagDao.getAll().singleOrNull() }
            assertEquals(listOf(linkRemoteId, highlight.id, tag.id, highlight.bookId),
                listOf(pulledLink.remoteId, pulledLink.highlightId, pulledLink.tagId, pulledLink.bookId))
        } finally {
            backend.stop()
        }
    }

    /** The tag pull goes page by page (50 rows a page) until the backend has no more. */
    @Test
    fun tagsBeyondOnePageAllComeBack() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val db = AppDatabaseHolder.getDatabase()
            db.bookTagDao.insertList((1..51).map { BookTagEntity(DeviceIdUtils.generateUpperId(), userId = SPUser.userId, name = "标签$it", sort = it) })
            runBlocking { DirtyMarker.markDirty("bookTag") }
            TestProgram.waitFor("the tags' upload") { db.bookTagDao.getPendingSyncItems().isEmpty().takeIf { it } }

            // The first device's sync round ends before it signs out (a pull still running would write its cursor into the cleared database).
            TestProgram.waitFor("the first device's sync round") { (!SyncManager.started.get()).takeIf { it } }
            SPUser.logout()
            db.clearAllTables()
            TestProgram.signIn(backend)

            val pulled = TestProgram.waitFor("the tags' pull") { db.bookTagDao.getAll().takeIf { it.size >= 51 } }
            assertEquals((1..51).map { "标签$it" }, pulled.sortedBy { it.sort }.map { it.name })
        } finally {
            backend.stop()
        }
    }
}
