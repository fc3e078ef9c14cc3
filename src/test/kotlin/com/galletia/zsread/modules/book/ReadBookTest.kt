package com.galletia.zsread.modules.book

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import app.database.schema.AppDatabaseHolder
import backend.BackendServer
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.ReadPageManager
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.home.HomeActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import readmode.PageVolumeMode
import readmode.ScreenTimeoutMode

/**
 * A TXT and an EPUB written here are imported as the program imports a file (BookManager.saveImportedBook)
 * and opened in ViewBookActivity by their "bookId": the chapters are found, the first page is laid out with the
 * book's text, a page turn moves the position, and the position saved on leaving is where the book reopens.
 */
@RunWith(RobolectricTestRunner::class)
class ReadBookTest {

    @Test
    fun readsTxtAndEpubAndKeepsThePosition() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val dir = TestBooks.dir()
            val txt = TestBooks.txt(File(dir, "山居记.txt"))
            readAndReopen(TestBooks.import(txt), "第一章", "山中的雪下了一夜")
            val epub = TestBooks.epub(File(dir, "海边.epub"))
            readAndReopen(TestBooks.import(epub), "潮汐", "潮水退去的时候")
        } finally {
            backend.stop()
        }
    }

    /** A TXT whose last line has no line break after it is read to its last character. */
    @Test
    fun txtIsReadToItsLastCharacter() {
        readTxtBook(1) { _, _ ->
            val text = TestBooks.firstPage().text.toString()
            assertTrue(text.takeLast(40), "卷1段落30。" in text)
        }
    }

    /** The page's tap grid: the right third turns forward, the left third back, the bottom middle forward. */
    @Test
    fun tapZonesTurnThePage() {
        TestBooks.reading { activity, _ ->
            val page = activity.binding.bookLayout.contentView
            for ((x, y, expected) in listOf(Triple(5 / 6f, 0.5f, 1), Triple(1 / 6f, 0.5f, 0), Triple(0.5f, 5 / 6f, 1))) {
                TestBooks.tap(page, page.width * x, page.height * y)
                TestProgram.waitFor("page $expected") { ReadPositionManager.pageIndex.takeIf { it == expected } }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
        }
    }

    /**
     * In 上下滚动 (翻页) the chapters follow one another: scrolled past the first chapter's last line, the second
     * chapter's title comes up under it; in the second chapter, scrolled back above its top, the first chapter's
     * last line shows over it (the last chapter, with the book's end page, goes back at once).
     */
    @Test
    fun scrollModeShowsTheNeighbourChapterAtTheChaptersEdge() {
        readTxtBook(chapters = 3, lines = 60) { _, activity ->
            val anim = ZSReadConfig.pageAnim
            try {
                firstPage()
                val sheet = activity.tapSheet<BaseReadMenuFragment<*>>(activity.tapSettings(), "PageAnimDialogFragment") { it.layoutMore.flSettingPageAnim }
                tapText(sheet.getContentBinding().root, "上下滚动")
                TestProgram.tapDrawn(sheet.getContentBinding().root.findViewById(R.id.iv_read_down)!!)
                TestProgram.waitFor("the 翻页 sheet closed") { sheet.takeIf { !it.isRootVisible() } }
                val page = activity.binding.bookLayout.contentView
                val step = page.height / 4f
                // The page's body, drawn a character at a time.
                fun drawn() = StringBuilder().also { body ->
                    ReadPageManager2.drawPage(object : Canvas() {
                        override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) { body.append(text, index, count) }
                    }, 0)
                }.toString()
                // A finger's drag up by dy (down by a negative dy), held still before it lifts, so no fling follows.
                fun drag(dy: Float) {
                    val t = SystemClock.uptimeMillis()
                    val x = page.width / 2f
                    val y = page.height / 2f + dy / 2
                    page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
                    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - dy, 0))
                    page.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y - dy, 0))
                }
                fun scrollUntil(what: String, dy: Float, done: () -> Boolean) =
                    TestProgram.waitFor(what) { true.takeIf { done() || run { drag(dy); false } } }

                val first = TestProgram.waitFor("the scrolling page") { firstPage().takeIf { ZSReadConfig.isScrollStatus() } }
                val end = ReadPageManager2.getLayoutHeight(first, false)
                scrollUntil("the first chapter's end", step) { ReadPositionManager.scrollOffset >= end + step }
                assertEquals(0, ReadPositionManager.chapterIndex)
                assertTrue(drawn(), "标题2" in drawn())

                scrollUntil("the second chapter", step) { ReadPositionManager.chapterIndex == 1 }
                scrollUntil("above the second chapter's top", -step) { ReadPositionManager.scrollOffset <= -step }
                assertEquals(1, ReadPositionManager.chapterIndex)
                assertTrue(drawn(), "卷1段落60。" in drawn())
            } finally {
                ZSReadConfig.pageAnim = anim
            }
        }
    }

    /**
     * With volume-key paging on, the volume keys turn the page (off, they leave it); with a 5-minute screen timeout
     * the screen stays on while the reader is used and goes off after 5 idle minutes.
     */
    @Test
    fun volumeKeysAndScreenTimeout() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            ZSReadConfig.pageVolumeMode = PageVolumeMode.Open.value
            ZSReadConfig.screenTimeoutMode = ScreenTimeoutMode.Minute5.value
            val reader = TestBooks.open(TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt"))))
            try {
                TestBooks.firstPage()
                val activity = reader.get()
                fun press(code: Int) = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                fun screenOn() = activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
                assertTrue(press(KeyEvent.KEYCODE_VOLUME_DOWN))
                TestProgram.waitFor("the next page") { ReadPositionManager.pageIndex.takeIf { it == 1 } }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertTrue(press(KeyEvent.KEYCODE_VOLUME_UP))
                TestProgram.waitFor("the page before") { ReadPositionManager.pageIndex.takeIf { it == 0 } }
                assertTrue(screenOn())
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
                assertFalse(screenOn())

                ZSReadConfig.pageVolumeMode = PageVolumeMode.Close.value
                press(KeyEvent.KEYCODE_VOLUME_DOWN)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertEquals(0, ReadPositionManager.pageIndex)
            } finally {
                TestBooks.close(reader)
                ZSReadConfig.screenTimeoutMode = ScreenTimeoutMode.FollowSystem.value
            }
        } finally {
            backend.stop()
        }
    }

    /** A 时间 tip shows the time once the book opens and, when the clock has moved, the new time at the next time tick. */
    @Test
    fun timeTipFollowsTheClock() {
        val backend = TestProgram.start()
        val zone = TimeZone.getDefault()
        try {
            TestProgram.signIn(backend)
            ZSReadConfig.tipFooterLeft = PageStyle.time.id
            fun clock() = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            fun shown(time: String) = TestBooks.drawnTexts().map { it.first }.let { time in it || clock() in it }
            val opened = clock()
            val reader = TestBooks.open(TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt"))))
            try {
                TestBooks.firstPage()
                assertTrue(TestBooks.drawnTexts().toString(), shown(opened))
                // The phone's clock moves on 5½ hours (a new zone); a minute later the system's time tick comes.
                TimeZone.setDefault(SimpleTimeZone(zone.getOffset(Date().time) + 19_800_000, "moved"))
                val moved = clock()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
                RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
                TestProgram.waitFor("the new time") { true.takeIf { shown(moved) } }
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            TimeZone.setDefault(zone)
            ZSReadConfig.tipFooterLeft = PageStyle.none.id
            backend.stop()
        }
    }

    private fun readAndReopen(book: BookEntity, firstChapter: String, text: String) {
        val reader = TestBooks.open(book)
        val layout = try {
            TestProgram.waitFor("the chapters") { ReadPositionManager.chapters.takeIf { ReadPositionManager.currentBook?.id == book.id } }
            assertEquals(2, ReadPositionManager.chapters.size)
            assertEquals(firstChapter, ReadPositionManager.chapters[0].title)
            val layout = TestBooks.firstPage()
            assertEquals(0, ReadPositionManager.pageIndex)
            assertTrue(layout.text.toString(), layout.pageRecords[0].lines.joinToString("").contains(text))

            assertTrue(reader.get().binding.bookLayout.contentView.nextPage())
            TestProgram.waitFor("the page turn") { ReadPositionManager.pageIndex.takeIf { it == 1 } }
            layout
        } finally {
            TestBooks.close(reader)
        }
        val saved = TestProgram.waitFor("the saved position") {
            AppDatabaseHolder.getDatabase().bookDao.findById(book.id)?.takeIf { it.chapterIndex > 0 }
        }
        assertEquals(0, saved.chapter)
        assertEquals(layout.pageRecords[1].staIndex, saved.chapterIndex)

        val reopened = TestBooks.open(saved)
        try {
            TestBooks.firstPage()
            TestProgram.waitFor("the restored page") { ReadPositionManager.pageIndex.takeIf { it == 1 } }
        } finally {
            TestBooks.close(reopened)
        }
    }
}

/** Books made for the reader's job tests: a TXT and an EPUB of two chapters each, in the app's files. */
internal object TestBooks {
    /** Imports [file] as the program imports a chosen file. */
    fun import(file: File): BookEntity = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true)!! }

    private var home: ActivityController<HomeActivity>? = null

    /**
     * Opens [book] in the reader as the shelf does (ViewBookActivity with its "bookId"), over the home screen the
     * user comes from (which loads the reading themes and layout on its start).
     */
    fun open(book: BookEntity): ActivityController<ViewBookActivity> {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().pause().stop()
        return Robolectric.buildActivity(
            ViewBookActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ViewBookActivity::class.java).putExtra("bookId", book.id),
        ).setup()
    }

    /** Leaves the reader as far as it got, and the home screen under it (so no screen outlives its test). */
    fun close(reader: ActivityController<ViewBookActivity>) {
        // The chapter open and the page count end on the main looper, which the next test starts afresh: one cut off
        // here would keep the open lock (ReadPositionManager.mutex) and the next reader would lay out nothing. An open
        // still queued takes the lock later, so the reader's own jobs are waited for, before and after leaving it.
        fun settle() = runCatching {
            TestProgram.waitFor("the reader's work") {
                true.takeIf {
                    !ReadPositionManager.mutex.isLocked && ReadPageManager.scopeJob?.isActive != true &&
                        ReadPositionManager.scope.coroutineContext[Job]!!.children.none { it.isActive }
                }
            }
        }
        settle()
        val state = reader.get().lifecycle.currentState
        if (state.isAtLeast(Lifecycle.State.RESUMED)) reader.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) reader.stop()
        if (state != Lifecycle.State.DESTROYED) reader.destroy()
        home?.destroy()
        home = null
        settle()
    }

    /** [job] in the reader on 山居记.txt of a signed-in user, its first page laid out; the reader and [BackendServer] closed after. */
    fun reading(job: (ViewBookActivity, BackendServer) -> Any?) {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val reader = open(import(txt(File(dir(), "山居记.txt"))))
            try {
                firstPage()
                job(reader.get(), backend)
            } finally {
                close(reader)
            }
        } finally {
            backend.stop()
        }
    }

    /** The chapter on screen once it is laid out in pages. */
    fun firstPage() = TestProgram.waitFor("the page laid out") {
        ReadPageManager2.currentLayout?.takeIf {
            it.isLaidOut && it.pageRecords.size > 1 && it.chapterId == ReadPositionManager.currentChapter?.id
        }
    }

    /** The texts the page draws, each with its place (x, y). */
    fun drawnTexts() = ArrayList<Triple<String, Float, Float>>().also { drawn ->
        ReadPageManager2.drawPage(object : Canvas() {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn += Triple(text, x, y) }
        }, 0)
    }

    /** A finger's tap at (x, y) on [view]. */
    fun tap(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    fun dir(): File = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "books").apply { mkdirs() }

    fun txt(file: File): File = file.apply {
        writeText("第一章 入山\n" + "山中的雪下了一夜，清晨推门，松枝都压弯了。\n".repeat(60) +
            "第二章 下山\n" + "下山的路很长，雪没到膝盖。\n".repeat(60))
    }

    /** An EPUB 2 book; [encrypted] names a file that an added encryption.xml lists as encrypted. */
    fun epub(file: File, encrypted: String? = null): File = file.also {
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry()
            }
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""")
            if (encrypted != null) {
                put("META-INF/encryption.xml", """<encryption xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><EncryptedData xmlns="http://www.w3.org/2001/04/xmlenc#"><CipherData><CipherReference URI="$encrypted"/></CipherData></EncryptedData></encryption>""")
            }
            put("OEBPS/content.opf", """<?xml version="1.0" encoding="UTF-8"?><package xmlns="http://www.idpf.org/2007/opf" version="2.0" unique-identifier="id"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>海边</dc:title><dc:creator>林木</dc:creator><dc:identifier id="id">sea-1</dc:identifier><dc:language>zh</dc:language></metadata><manifest><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/><item id="c1" href="c1.xhtml" media-type="application/xhtml+xml"/><item id="c2" href="c2.xhtml" media-type="application/xhtml+xml"/></manifest><spine toc="ncx"><itemref idref="c1"/><itemref idref="c2"/></spine></package>""")
            put("OEBPS/toc.ncx", """<?xml version="1.0" encoding="UTF-8"?><ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><head><meta name="dtb:uid" content="sea-1"/></head><docTitle><text>海边</text></docTitle><navMap><navPoint id="n1" playOrder="1"><navLabel><text>潮汐</text></navLabel><content src="c1.xhtml"/></navPoint><navPoint id="n2" playOrder="2"><navLabel><text>灯塔</text></navLabel><content src="c2.xhtml"/></navPoint></navMap></ncx>""")
            put("OEBPS/c1.xhtml", xhtml("潮汐", "潮水退去的时候，沙滩上留下一排排细小的贝壳。"))
            put("OEBPS/c2.xhtml", xhtml("灯塔", "灯塔在夜里一明一暗，像在和远处的船说话。"))
        }
    }

    private fun xhtml(title: String, line: String) = """<?xml version="1.0" encoding="UTF-8"?><html xmlns="http://www.w3.org/1999/xhtml"><head><title>$title</title></head><body><h1>$title</h1>""" +
        "<p>$line</p>".repeat(60) + "</body></html>"
}
