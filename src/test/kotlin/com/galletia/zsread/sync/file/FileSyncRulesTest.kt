package com.galletia.zsread.sync.file

import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import splitties.init.appCtx
import java.io.File

/**
 * The rules a book's download rests on: on mobile data it waits for the user's leave, and a book that is not
 * there, or has its file here, is not fetched; each refusal is the reason the shelf shows for the book.
 */
@RunWith(RobolectricTestRunner::class)
class FileSyncRulesTest {

    @Test
    fun downloadIsRefusedWithTheReasonShown() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val file = File(appCtx.filesDir, "本地之书.txt").apply { writeText("正文") }
            val local = BookEntity("local-1", remoteId = 5L, name = "本地之书", bookPath = file.path, resourceId = "9")
            BookRepository.bookDao().insert(local)

            fun refused(bookId: String, reason: String) {
                FileSyncManager.syncBook(bookId)
                TestProgram.waitFor("\"$reason\" for $bookId") { FileSyncManager.getBookSnapshot(bookId).second?.takeIf { it == reason } }
            }
            // The device is on mobile data (Robolectric's network), which the user has not allowed for the cloud.
            SPSaveUId.isSimNetwork = false
            refused("local-1", "非WiFi网络")
            SPSaveUId.isSimNetwork = true
            refused("local-1", "书籍无需下载或不可下载")
            refused("missing-1", "书籍不存在")
        } finally {
            backend.stop()
        }
    }
}
