/*
 * Imports books through BookManager.saveImportedBook against a test backend that TestProgram
 * starts and signs in, then checks which reader BookManager.getReader returns for each. PDF and
 * UMD books are built as BookEntity values directly rather than imported, so for them only
 * getReader's choice by bookExt is checked. The refused helper expects an import to throw a given
 * Throwable type, and each test stops its backend in finally.
 */
package com.galletia.zsread.modules.book.manager

import android.net.Uri
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.data.miss.BookTypeMismatchMiss
import com.galletia.zsread.data.miss.EpubEncryptedMiss
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.manager.book.EpubReader
import com.galletia.zsread.modules.book.manager.book.PdfBookParser
import com.galletia.zsread.modules.book.manager.book.TxtBookReader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * BookManager.getReader routes a book by its file type (EPUB, TXT, PDF; UMD has no reader), and the
 * import refuses an encrypted EPUB and a file whose content is not what its extension says.
 */
@RunWith(RobolectricTestRunner::class)
class BookFormatsTest {

    @Test
    fun readerByFileTypeAndRefusedImports() {
        // Each test starts its own backend, and the sign-in comes before any import.
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val dir = TestBooks.dir()
            // The !! turns a null import into a failure right here, so later assertions always get
            // a saved book.
            val epub = runBlocking { BookManager.saveImportedBook(Uri.fromFile(TestBooks.epub(File(dir, "海边.epub"))), true)!! }
            assertEquals("海边", epub.name)
            assertTrue(BookManager.getReader(epub) is EpubReader)
            val txt = runBlocking { BookManager.saveImportedBook(Uri.fromFile(TestBooks.txt(File(dir, "山居记.txt"))), true)!! }
            assertTrue(BookManager.getReader(txt) is TxtBookReader)
            // A minimal PDF header and trailer, enough for a file to exist at bookPath.
            val pdf = File(dir, "图册.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") }
            assertTrue(BookManager.getReader(BookEntity(id = "pdf-1", bookPath = pdf.path, bookExt = "pdf")) is PdfBookParser)
            // Four raw bytes: the UMD file exists on disk, yet getReader still returns null for
            // it.
            val umd = File(dir, "旧书.umd").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x9b.toByte(), 0x9a.toByte(), 0xde.toByte())) }
            assertNull(BookManager.getReader(BookEntity(id = "umd-1", bookPath = umd.path, bookExt = "umd")))

            // Only the chapter file is listed as encrypted, unlike the font-only case in the
            // second test, which is not refused.
            refused<EpubEncryptedMiss>(TestBooks.epub(File(dir, "加密.epub"), encrypted = "OEBPS/c1.xhtml"))
            refused<BookTypeMismatchMiss>(File(dir, "假的.epub").apply { writeText("这不是一本 EPUB，只是文字。") })
        } finally {
            // Runs even when an assertion fails, so the next test can start its own backend.
            backend.stop()
        }
    }

    /**
     * The import's rules: an EPUB whose encryption.xml lists only fonts is not refused, importing the same file
     * again gives the same book (one row), and an empty file is not imported.
     */
    @Test
    fun fontOnlyEncryptionReimportAndEmptyFile() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val dir = TestBooks.dir()
            val fonts = TestBooks.epub(File(dir, "字体.epub"), encrypted = "OEBPS/fonts/kai.ttf")
            val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(fonts), true)!! }
            assertEquals("海边", book.name)
            // Importing the same Uri twice must return the existing book's id rather than a new
            // row.
            val again = runBlocking { BookManager.saveImportedBook(Uri.fromFile(fonts), true)!! }
            assertEquals(book.id, again.id)
            assertEquals(1, AppDatabaseHolder.getDatabase().bookDao.getAllValid().count { it.bookPath == fonts.path })
            // An empty TXT gives null instead of throwing, so it is not checked through refused.
            assertNull(runBlocking { BookManager.saveImportedBook(Uri.fromFile(File(dir, "空白.txt").apply { writeText("") }), true) })
        } finally {
            backend.stop()
        }
    }

    /**
     * Reified so the catch can test `e is T` at run time.
     */
    private inline fun <reified T : Throwable> refused(file: File) {
        try {
            runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }
            fail("${file.name} was imported")
        } catch (e: Throwable) {
            // The AssertionError from fail is caught here too and fails this check, with the
            // message naming the imported file.
            assertTrue("${file.name}: $e", e is T)
        }
    }
}
