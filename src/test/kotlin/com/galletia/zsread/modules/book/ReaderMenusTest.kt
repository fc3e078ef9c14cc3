package com.galletia.zsread.modules.book

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import androidx.fragment.app.FragmentActivity
import com.galletia.zsread.TestProgram
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.ReadPositionManager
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
import java.io.File

/** A TXT made here, imported as the program's importers do, opened from the shelf's launch path in ViewBookActivity. */
internal fun openTxtBook(chapters: Int = 3): Pair<BookEntity, ViewBookActivity> {
    val app = RuntimeEnvironment.getApplication()
    val file = File(app.getExternalFilesDir(null), "测试书.txt")
    file.parentFile!!.mkdirs()
    file.writeText((1..chapters).joinToString("\n") { n ->
        "第${n}章 标题$n\n" + (1..30).joinToString("\n") { "山高水长，风清月白，卷${n}段落${it}。" }
    })
    val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }!!
    val intent = Intent(app, ViewBookActivity::class.java).putExtra("bookId", book.id)
    val activity = Robolectric.buildActivity(ViewBookActivity::class.java, intent).setup().get()
    TestProgram.waitFor("the book's chapters") { ReadPositionManager.chapters.takeIf { it.size == chapters } }
    return book to activity
}

/** Taps the middle of the page, as a reader does to call up the menu, and waits for it. */
internal fun ViewBookActivity.tapMenu() {
    val view = binding.bookLayout.contentView
    val x = view.width / 2f
    val y = view.height / 2f
    val now = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    TestProgram.waitFor("the read menu") { binding.bookLayout.readMenu?.takeIf { it.isOverlayVisible() } }
}

@RunWith(RobolectricTestRunner::class)
class ReaderMenusTest {
    @Test
    fun tableOfContentsJumpsToTheTappedChapter() {
        val backend = TestProgram.start()
        try {
            val (_, activity) = openTxtBook()
            activity.tapMenu()
            activity.binding.bookLayout.readMenu!!.ensureBinding().llReadChapters.performClick()
            val dialog = TestProgram.waitFor("the chapter list") {
                activity.supportFragmentManager.findFragmentByTag("ChapterMenuDialog") as ChapterMenuDialog?
            }
            val list = TestProgram.waitFor("the chapters") {
                dialog.chaptersFragment?.binding?.rvContent?.takeIf { it.childCount == 3 }
            }
            val titles = (0 until 3).map { (list.getChildAt(it).findViewById<android.widget.TextView>(com.galletia.zsread.R.id.tv_chapter_name))!!.text.toString() }
            assertEquals(listOf("第1章", "第2章", "第3章"), titles)
            list.getChildAt(2).performClick()
            TestProgram.waitFor("the jump") { ReadPositionManager.chapterIndex.takeIf { it == 2 } }
            assertEquals("第3章", ReadPositionManager.currentChapter!!.title)
            TestProgram.waitFor("the list to close") { dialog.takeIf { !it.isVisible } }
        } finally {
            backend.stop()
        }
    }
}
