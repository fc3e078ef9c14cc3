package com.galletia.zsread.database.entity

import app.theme.ReadStatus
import app.theme.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * The cloud-file states the file sync and the shelf pick books by: a cloud book with a local
 * file and no resource waits for upload; one with a resource and no local file waits for
 * download; a local-only book does neither.
 */
class BookEntityStateTest {

    @Test
    fun fileSyncStatesFollowStatusPathAndResource() {
        val file = File.createTempFile("book", ".txt").apply { deleteOnExit() }

        val toUpload = BookEntity(id = "a", status = SyncStatus.SYNC.value, bookPath = file.path)
        assertTrue(toUpload.isUploadWait)
        assertFalse(toUpload.isDownloadWait)
        assertTrue(toUpload.isCanLocalUse)

        val uploaded = toUpload.copy(resourceId = "9")
        assertFalse(uploaded.isUploadWait)
        assertTrue(uploaded.isDefault)

        val cloudOnly = uploaded.copy(bookPath = "")
        assertTrue(cloudOnly.isOnlyCloud)
        assertTrue(cloudOnly.isDownloadWait)
        assertTrue(cloudOnly.isCanDownload)
        assertFalse(cloudOnly.isCanLocalUse)

        // A recorded path whose file is gone can be downloaded again into that path.
        val fileGone = uploaded.copy(bookPath = File(file.parent, "gone.txt").path)
        assertFalse(fileGone.isLocalExist)
        assertTrue(fileGone.isCanDownload)

        val localOnly = toUpload.copy(status = SyncStatus.LOCAL_ONLY.value)
        assertFalse(localOnly.isCloud)
        assertFalse(localOnly.isUploadWait)
        assertTrue(localOnly.isOnlyLocal)

        val deleted = uploaded.copy(status = SyncStatus.DELETED.value)
        assertFalse(deleted.isCanLocalUse)
        assertFalse(deleted.isCanDownload)
    }

    @Test
    fun cloudCopyKeepsLocalFileAndTakesLaterReadTimes() {
        val local = BookEntity(id = "local", bookPath = "/books/a.epub", localCover = "/covers/a.jpg", readTime = 500L, lastReadTime = 90L)
        val remote = BookEntity(id = "remote", remoteId = 7, bookPath = "", localCover = "", readTime = 300L, lastReadTime = 120L,
            readStatus = ReadStatus.FINISH.value)
        local.copyCloudFieldsFrom(remote)

        assertEquals("local", local.id)
        assertEquals(7L, local.remoteId)
        assertEquals("/books/a.epub", local.bookPath)
        assertEquals("/covers/a.jpg", local.localCover)
        assertEquals(500L, local.readTime)
        assertEquals(120L, local.lastReadTime)
        assertTrue(local.isOver)
        assertEquals(7L, local.bookId)
    }
}
