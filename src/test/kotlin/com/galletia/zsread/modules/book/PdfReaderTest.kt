package com.galletia.zsread.modules.book

import android.content.Intent
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * D2: a PDF of three pages, made here with PDFBox, read in ViewPdfActivity: the PDF view (pdfium's replacement in
 * stubs/) counts its pages, a page change moves the reading position and the position is saved to the book's row.
 * The importer's own check (PdfBookParser.hasContent) opens the file with the platform's PdfRenderer, native code
 * that Robolectric doesn't run (its file-descriptor hand-over fails), so the book's row is put in as the import
 * writes it.
 */
@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {
    @Test
    fun pdfPagesAreCountedAndThePageChangeIsSaved() {
        val backend = TestProgram.start()
        AppDatabaseHolder.getDatabase().clearAllTables()
        try {
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.getExternalFilesDir(null), "三页.pdf")
            PDDocument().use { doc -> repeat(3) { doc.addPage(PDPage()) }; doc.save(file) }
            val book = BookEntity(id = "pdf-1", bookPath = file.path, bookExt = "pdf", bookSize = file.length(), name = "三页")
            AppDatabaseHolder.getDatabase().bookDao.insert(book)
            val intent = Intent(app, ViewPdfActivity::class.java).putExtra("bookId", book.id)
            val reader = Robolectric.buildActivity(ViewPdfActivity::class.java, intent).setup()
            val pdf = reader.get().pdfView()
            TestProgram.waitFor("the pages") { pdf.pageCount.takeIf { it == 3 } }
            pdf.jumpTo(1)
            TestProgram.waitFor("the page change") { ReadPositionManager.pageIndex.takeIf { it == 1 } }
            assertEquals("1/3", ReadPositionManager.progressText)
            reader.pause().stop().destroy()
            TestProgram.waitFor("the saved page") {
                AppDatabaseHolder.getDatabase().bookDao.findById(book.id)?.takeIf { it.chapterIndex == 1 }
            }
        } finally {
            backend.stop()
        }
    }
}
