package com.galletia.zsread.sync.file

import com.galletia.zsread.sync.data.SyncManager
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.modules.home.row
import com.galletia.zsread.modules.home.shelf
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.BookFileHelper
import com.galletia.zsread.utils.DeviceIdUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx
import java.io.File

/**
 * Cloud book file sync: with automatic cloud sync on, a shelf book's file is uploaded when the user signs in
 * (pre-upload by hash, Qiniu upload, finish), the cloud library's page lists it, and on a second device profile the
 * cloud-only book is downloaded when the user taps it on the shelf.
 */
@RunWith(RobolectricTestRunner::class)
class FileSyncTest {

    @Test
    fun bookFileGoesToTheCloudAndDownloadsOnAnotherDevice() {
        val backend = TestProgram.start()
        try {
            SPSaveUId.isAutoCloudSync = true
            SPSaveUId.isSimNetwork = true
            val file = File(appCtx.filesDir, "books/云端之书.txt")
            file.parentFile!!.mkdirs()
            file.writeText("第一章 上传\n\n云同步测试的正文。\n\n第二章 下载\n\n全书完。\n")
            // A shelf book with its file, as the import screen stores it (size, extension and the file's hash).
            val book = BookEntity(DeviceIdUtils.generateId(), name = "云端之书", bookPath = file.path, bookExt = "txt",
                bookSize = file.length(), bookFileHash = BookFileHelper.getFileHash(file.path))
            BookRepository.bookDao().insert(book)
            TestProgram.signIn(backend)

            TestProgram.waitFor("the file's upload") {
                BookRepository.bookDao().findById(book.id)?.resourceId?.takeIf { it.isNotEmpty() }
            }
            val listed = TestProgram.waitFor("the cloud library's page") {
                BookApi.obtainBookshelfPage(1, "").blockingFirst().list.firstOrNull { it.localId == book.id }
            }
            assertEquals(book.name, listed.name)

            // The first device's sync round ends before it signs out (a pull still running would write its cursor into the cleared database).
            TestProgram.waitFor("the first device's sync round") { (!SyncManager.started.get()).takeIf { it } }
            SPUser.logout()
            AppDatabaseHolder.getDatabase().clearAllTables()
            TestProgram.signIn(backend)
            val cloudOnly = TestProgram.waitFor("the book's pull") {
                BookRepository.bookDao().getAllValid().firstOrNull { it.name == book.name && it.isCanDownload }
            }
            // The user taps the cloud-only book on the shelf (k4_2 drops a click within 200 ms of the last one).
            k4_2.lastClickTime = 0L
            val (_, list) = shelf()
            TestProgram.waitFor("the book on the shelf") { row(list, book.name) }.performClick()

            val path = TestProgram.waitFor("the download") {
                BookRepository.bookDao().findById(cloudOnly.id)?.bookPath?.takeIf { it.isNotEmpty() }
            }
            assertNotEquals(file.path, path)
            assertEquals(file.readText(), File(path).readText())
        } finally {
            backend.stop()
        }
    }
}
