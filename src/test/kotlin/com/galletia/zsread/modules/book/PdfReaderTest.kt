package com.galletia.zsread.modules.book

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram.tap
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import app.theme.ReadStatus
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.fragment.ReadProgressDialog
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.home.HomeActivity
import com.galletia.zsread.modules.imports.findText
import com.galletia.zsread.modules.imports.tap as tapHolder
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.model.PagePart
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * A PDF of three pages, made here with PDFBox, read in ViewPdfActivity: the PDF view (pdfium's replacement in
 * stubs/) counts its pages, a page change (or a drag on the menu's progress bar) moves the reading position and the
 * position is saved to the book's row.
 * The importer's own check (PdfBookParser.hasContent) opens the file with the platform's PdfRenderer, native code
 * that Robolectric doesn't run (its file-descriptor hand-over fails), so the book's row is put in as the import
 * writes it.
 */
/** A PDF of three pages of text lines made with PDFBox, with its book row as the import writes it. */
private fun pdfBook(manualReading: Boolean = false, name: String = "三页", remoteId: Long? = null): BookEntity {
    val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "$name.pdf")
    PDDocument().use { doc ->
        repeat(3) {
            val page = PDPage().also { doc.addPage(it) }
            PDPageContentStream(doc, page).use { ink ->
                ink.beginText(); ink.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 24f); ink.setLeading(30f)
                ink.newLineAtOffset(0f, 760f)
                repeat(25) { ink.showText("Page ink ".repeat(12)); ink.newLine() }
                ink.endText()
            }
        }
        doc.save(file)
    }
    val book = BookEntity(id = "pdf-$name", remoteId = remoteId, bookPath = file.path, bookExt = "pdf", bookSize = file.length(), name = name, manualReading = manualReading)
    AppDatabaseHolder.getDatabase().bookDao.insert(book)
    return book
}

private fun openPdf(book: BookEntity) = Robolectric.buildActivity(
    ViewPdfActivity::class.java,
    Intent(RuntimeEnvironment.getApplication(), ViewPdfActivity::class.java).putExtra("bookId", book.id)
).setup()

@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {
    @Test
    fun pdfPagesAreCountedAndThePageChangeIsSaved() {
        val backend = TestProgram.start()
        try {
            val book = pdfBook()
            val reader = openPdf(book)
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

    /** The progress sheet's bar: a drag to its middle turns to the second of the three pages. */
    @Test
    fun progressSliderTurnsToTheDraggedPage() {
        val backend = TestProgram.start()
        try {
            val reader = openPdf(pdfBook())
            val activity = reader.get()
            val pdf = activity.pdfView()
            TestProgram.waitFor("the pages") { pdf.pageCount.takeIf { it == 3 } }
            TestBooks.tap(pdf, pdf.width / 2f, pdf.height / 2f)
            tap(TestProgram.waitFor("the menu") { activity.findViewById<View>(R.id.ll_read_progress)?.takeIf { it.isShown } })
            val dialog = TestProgram.waitFor("the progress sheet") {
                activity.supportFragmentManager.findFragmentByTag("ReadProgressDialog") as ReadProgressDialog?
            }
            val bar = TestProgram.waitFor("the progress bar") { dialog.getContentBinding().sbProgress.takeIf { it.width > 0 && dialog.isVisible } }
            bar.touch(MotionEvent.ACTION_DOWN, 0f)
            bar.touch(MotionEvent.ACTION_MOVE, 0.5f)
            bar.touch(MotionEvent.ACTION_UP, 0.5f)
            TestProgram.waitFor("the second page") { ReadPositionManager.pageIndex.takeIf { it == 1 } }
            reader.pause().stop().destroy()
        } finally {
            backend.stop()
        }
    }

    /** The last page shows the finish page; a book read "manually" is marked finished by its button. */
    @Test
    fun lastPageShowsTheFinishPageThatMarksTheBookFinished() {
        val backend = TestProgram.start()
        try {
            val book = pdfBook(manualReading = true)
            val reader = openPdf(book)
            val pdf = reader.get().pdfView()
            TestProgram.waitFor("the pages") { pdf.pageCount.takeIf { it == 3 } }
            pdf.jumpTo(2)
            val finish = TestProgram.waitFor("the finish page") {
                reader.get().binding.pdfRoot.scrollHandle?.binding?.takeIf { it.root.visibility == android.view.View.VISIBLE }
            }
            assertNotEquals(ReadStatus.FINISH.value, AppDatabaseHolder.getDatabase().bookDao.findById(book.id)!!.readStatus)
            tap(finish.btnMarkFinished)
            val done = TestProgram.waitFor("the finished book") {
                AppDatabaseHolder.getDatabase().bookDao.findById(book.id)?.takeIf { it.readStatus == ReadStatus.FINISH.value }
            }
            assertEquals(false, done.manualReading)
            reader.pause().stop().destroy()
        } finally {
            backend.stop()
        }
    }

    /** A PDF opened from the shelf after another was read to its third page opens at its own first page. */
    @Test
    fun aSecondPdfOpensAtItsOwnPage() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            pdfBook(name = "甲", remoteId = 1)
            val second = pdfBook(name = "乙", remoteId = 2)
            val shelf = Robolectric.buildActivity(HomeActivity::class.java).setup()
            val home = shelf.get()
            home.binding.bottomNav.selectedItemId = R.id.menu_book
            fun openFromShelf(name: String): ActivityController<ViewPdfActivity> {
                tapHolder(TestProgram.waitFor("$name on the shelf") { findText(home.window.decorView, name) })
                val reader = Robolectric.buildActivity(ViewPdfActivity::class.java, TestProgram.waitFor("the reader") { shadowOf(home).nextStartedActivity }).setup()
                TestProgram.waitFor("the pages") { reader.takeIf { it.get().pdfView().pageCount == 3 } }
                return reader
            }
            val first = openFromShelf("甲")
            first.get().pdfView().jumpTo(2)
            TestProgram.waitFor("the third page") { ReadPositionManager.pageIndex.takeIf { it == 2 } }
            first.get().onBackPressedDispatcher.onBackPressed()
            first.pause().stop().destroy()
            val reader = openFromShelf("乙")
            TestProgram.waitFor("the first page") { ReadPositionManager.pageIndex.takeIf { it == 0 && reader.get().pdfView().currentPage == 0 } }
            // The page is drawn as white paper with dark ink, not a black block
            // (the view's own getCurrentBitmap can't call the package-private CacheManager's method on a desktop JVM)
            val cache = PDFView::class.java.getDeclaredField("cacheManager").apply { isAccessible = true }.get(reader.get().pdfView())
            val parts = cache.javaClass.getMethod("getPageParts").apply { isAccessible = true }
            val page = TestProgram.waitFor("the drawn page") { (parts.invoke(cache) as List<*>).filterIsInstance<PagePart>().firstOrNull { it.page == 0 }?.renderedBitmap }
            val pixels = IntArray(page.width * page.height).also { page.getPixels(it, 0, page.width, 0, 0, page.width, page.height) }
            assertTrue("white paper, dark ink", pixels.count { it == Color.WHITE } > pixels.size / 2 && pixels.any { Color.red(it) < 64 })
            reader.pause().stop().destroy()
            shelf.pause().stop().destroy()
            assertEquals(0, AppDatabaseHolder.getDatabase().bookDao.findById(second.id)!!.chapterIndex)
        } finally {
            backend.stop()
        }
    }
}
