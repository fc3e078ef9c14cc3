package com.galletia.zsread.modules.book

import android.os.Looper
import com.galletia.zsread.TestProgram.tap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.database.schema.AppDatabaseHolder
import app.theme.HighlightType
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.browser.WebContentActivity
import android.net.Uri
import android.content.Intent
import com.galletia.zsread.modules.book.manager.BookManager
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A long press on the page's [line]-th line, held until the selection starts, then let go: the selection popup shows its text. */
internal fun ViewBookActivity.selectOnLine(line: Int): String {
    val page = firstPage()
    val view = binding.bookLayout.contentView
    val rect = page.lineRecords[line].showRect
    val x = ReadLayoutConfig.contentRect.left + page.offsetX + rect.centerX()
    val y = ReadLayoutConfig.contentRect.top + rect.centerY()
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, y, 0))
    val popup = binding.bookLayout.selectionPopup
    return TestProgram.waitFor("the selection popup") { popup.selectedText.takeIf { popup.isPopupVisible && it.isNotEmpty() } }
}

/** As readTxtBook, for a signed-in user (the translation asks the backend with the user's token). */
private fun signedInReader(job: (ViewBookActivity) -> Unit) {
    val backend = TestProgram.start()
    TestProgram.signIn(backend)
    val app = RuntimeEnvironment.getApplication()
    val file = File(app.getExternalFilesDir(null), "测试书.txt")
    file.parentFile!!.mkdirs()
    file.writeText((1..2).joinToString("\n") { n -> "第${n}章\n" + (1..30).joinToString("\n") { "山高水长，风清月白，卷${n}段落${it}。" } })
    val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }!!
    val reader = Robolectric.buildActivity(ViewBookActivity::class.java, Intent(app, ViewBookActivity::class.java).putExtra("bookId", book.id)).setup()
    try {
        TestProgram.waitFor("the book's chapters") { ReadPositionManager.chapters.takeIf { it.size == 2 && ReadPositionManager.currentBook?.id == book.id } }
        job(reader.get())
    } finally {
        reader.pause().stop().destroy()
        backend.stop()
    }
}

/** The selection popup's item [title], tapped. */
private fun ViewBookActivity.tapPopupItem(title: String) {
    val popup = binding.bookLayout.selectionPopup.inflateBinding()
    if (title !in listOf("复制", "划线", "写想法", "翻译")) tap(popup.llMenuMore)
    tapText(popup.root, title)
}

/**
 * The selection popup's jobs from a long press on the reader's page: F1 underline saved, D7 word look-up pages,
 * D8 AI translation shown from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class SelectionMenuTest {
    @Test
    fun underlineOfASelectionIsSaved() {
        readTxtBook { book, activity ->
            val text = activity.selectOnLine(2)
            activity.tapPopupItem("划线")
            val row = TestProgram.waitFor("the highlight row") {
                AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId).singleOrNull()
            }
            assertEquals(text, row.underline)
            assertEquals(HighlightType.Underline.value, row.type)
            assertEquals(ReadPositionManager.chapters[0].title, row.chapterName)
            assertEquals(text, ReadPageManager2.currentLayout!!.text.substring(row.chapterStart, row.chapterEnd))
        }
    }

    @Test
    fun wordLookUpOpensTheEncyclopediaAndTheAiDictionary() {
        readTxtBook { _, activity ->
            val text = activity.selectOnLine(3)
            activity.tapPopupItem("百科")
            val baike = shadowOf(activity).nextStartedActivity
            assertEquals(WebContentActivity::class.java.name, baike.component!!.className)
            assertEquals("https://baike.baidu.com/item/" + Uri.encode(text), baike.getStringExtra("path"))
            assertTrue(!activity.binding.bookLayout.selectionPopup.isPopupVisible)

            activity.selectOnLine(4)
            activity.tapPopupItem("AI词典")
            val dictionary = shadowOf(activity).nextStartedActivity
            assertEquals(WebContentActivity::class.java.name, dictionary.component!!.className)
            assertTrue(dictionary.getStringExtra("path")!!.endsWith("h5/ai_dictionary.html"))
        }
    }

    @Test
    fun translationOfASelectionShowsTheBackendsAnswer() {
        signedInReader { activity ->
            val text = activity.selectOnLine(2)
            activity.tapPopupItem("翻译")
            val popup = activity.binding.bookLayout.selectionPopup.inflateBinding()
            // The backend's stand-in translates into the text it is sent.
            TestProgram.waitFor("the backend's translation") { popup.tvTranslationContent.text.toString().takeIf { it == text } }
            assertTrue(activity.binding.bookLayout.selectionPopup.isPopupVisible)
        }
    }
}
