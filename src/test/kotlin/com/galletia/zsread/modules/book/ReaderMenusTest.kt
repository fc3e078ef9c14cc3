package com.galletia.zsread.modules.book

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap
import com.blankj.utilcode.util.ClipboardUtils
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.fragment.NotebookBottomSheet
import com.galletia.zsread.modules.book.fragment.ReadProgressDialog
import com.galletia.zsread.utils.DeviceIdUtils
import app.theme.HighlightType
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A TXT made here, imported as the program's importers do, opened in ViewBookActivity with its "bookId" as the shelf opens it; [job] runs on it. */
internal fun readTxtBook(chapters: Int = 3, job: (BookEntity, ViewBookActivity) -> Any?) {
    val backend = TestProgram.start()
    val app = RuntimeEnvironment.getApplication()
    val file = File(app.getExternalFilesDir(null), "测试书.txt")
    file.parentFile!!.mkdirs()
    file.writeText((1..chapters).joinToString("\n") { n ->
        "第${n}章 标题$n\n" + (1..30).joinToString("\n") { "山高水长，风清月白，卷${n}段落${it}。" + if (n == 2 && it == 5) "桃花开在溪边。" else "" }
    })
    val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }!!
    val intent = Intent(app, ViewBookActivity::class.java).putExtra("bookId", book.id)
    val reader = Robolectric.buildActivity(ViewBookActivity::class.java, intent).setup()
    try {
        TestProgram.waitFor("the book's chapters") { ReadPositionManager.chapters.takeIf { it.size == chapters && ReadPositionManager.currentBook?.id == book.id } }
        job(book, reader.get())
    } finally {
        TestBooks.close(reader)
        backend.stop()
    }
}

/** A highlight of [text] (with an idea [remark]) in the book's chapter [index], saved as the reader saves one. */
internal fun highlight(book: BookEntity, text: String, remark: String = "", index: Int = 0): BookHighlightEntity {
    val chapter = ReadPositionManager.chapters[index]
    val row = BookHighlightEntity(
        DeviceIdUtils.generateUpperId(), userId = SPUser.userId, bookId = book.bookId,
        type = if (remark.isEmpty()) HighlightType.Underline.value else HighlightType.Idea.value,
        chapter = chapter.chapterNo, chapterName = chapter.title, chapterIndex = chapter.chapterNo,
        chapterStart = 10, chapterEnd = 10 + text.length, underline = text, remark = remark, bookName = book.name
    )
    val saved = kotlinx.coroutines.GlobalScope.async { saveHighlight(row) }
    TestProgram.waitFor("the highlight's save") { saved.takeIf { it.isCompleted } }.getCompletionExceptionOrNull()?.let { throw it }
    return row
}

/** The chapter on screen once it is laid out in pages. */
internal fun firstPage() = TestProgram.waitFor("the page laid out") {
    com.galletia.zsread.modules.book.manager.ReadPageManager2.currentLayout?.takeIf { it.isLaidOut && it.pageRecords.size > 1 && it.chapterId == ReadPositionManager.currentChapter?.id }
}

/** Waits for the reader to show chapter [index] on the page that holds [offset]; that page's text. */
internal fun waitForJump(index: Int, offset: Int) = TestProgram.waitFor("the jump to chapter ${index + 1}, offset $offset") {
    val layout = com.galletia.zsread.modules.book.manager.ReadPageManager2.currentLayout
    layout?.pageRecords?.getOrNull(ReadPositionManager.pageIndex)?.takeIf {
        ReadPositionManager.chapterIndex == index && layout.chapterId == ReadPositionManager.currentChapter?.id && offset in it.staIndex..it.endIndex
    }?.lines?.joinToString("")
}

/** A finger's [action] at [at] (0 to 1) along the progress bar's track. */
internal fun com.galletia.zsread.widget.seeker.ReadProgressBar.touch(action: Int, at: Float) {
    val thumb = height / 2f - com.google.android.gms.internal.mlkit_common.j4_2.a(2)
    val now = android.os.SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(now, now, action, thumb + (width - 2 * thumb) * at, height / 2f, 0))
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

/** The clickable view that shows [text] under [root] (a menu row, a button), tapped. */
internal fun tapText(root: android.view.View, text: String) {
    fun find(v: android.view.View): android.view.View? = when {
        v is android.widget.TextView && v.text.toString().trim() == text && v.isShown -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var view = TestProgram.waitFor("\"$text\" on screen") { find(root) }
    while (!view.hasOnClickListeners()) view = view.parent as android.view.View
    tap(view)
}

/** The screen [from] started, created as Android creates it. */
internal fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Answers the app's confirm dialog (DialogManager.showConfirmDialog) with its confirm button. */
internal fun confirm(fragments: androidx.fragment.app.FragmentManager) {
    val dialog = TestProgram.waitFor("the confirm dialog") { fragments.findFragmentByTag("ConfirmBottomDialog") as ConfirmDialog? }
    TestProgram.waitFor("the dialog's view") { dialog.view }
    tap(dialog.binding.tvConfirm)
}

/**
 * The reader's menus, one test a job: D6 chapter list and jump, and its progress slider, F3 bookmarks, F4 notebook and
 * its copy, F5 note card, F2 idea edit, G2 notes search, G1 search in the book. Each reads a TXT made and imported here
 * in ViewBookActivity. The reader jumps to a note, hit or page only once the whole book's pages are counted (more than
 * ten), so those tests read twelve chapters.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderMenusTest {
    @Test
    fun tableOfContentsJumpsToTheTappedChapter() {
        readTxtBook { _, activity ->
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
        }
    }

    @Test
    fun progressSliderTurnsToTheDraggedPage() {
        readTxtBook(12) { _, activity ->
            firstPage()
            TestProgram.waitFor("the book's pages counted") { ReadPositionManager.isPageCountReady().takeIf { it } }
            activity.tapMenu()
            activity.binding.bookLayout.readMenu!!.ensureBinding().llReadProgress.performClick()
            val dialog = TestProgram.waitFor("the progress sheet") {
                activity.supportFragmentManager.findFragmentByTag("ReadProgressDialog") as ReadProgressDialog?
            }
            val bar = TestProgram.waitFor("the progress bar") { dialog.getContentBinding().sbProgress.takeIf { it.width > 0 && dialog.isVisible } }
            // The thumb stands at the page read (page 1 of the book); the user drags it a quarter along.
            val total = ReadProgressDialog.currentPageIndex()
            bar.touch(MotionEvent.ACTION_DOWN, 1f / total)
            bar.touch(MotionEvent.ACTION_MOVE, 0.25f)
            val page = total / 4
            assertEquals("$page $total", dialog.getContentBinding().run { "${tvProgressProgress.text} ${tvProgressTotal.text}" })
            bar.touch(MotionEvent.ACTION_UP, 0.25f)
            // The jump looks the chapter up with pages counted from 0; the reader numbers them from 1.
            TestProgram.waitFor("page $page of $total") { ReadPositionManager.globalPageOffset.takeIf { it in page..page + 1 } }
        }
    }

    @Test
    fun bookmarkAddedFromTheMenuIsListedAndRemoved() {
        readTxtBook { book, activity ->
            firstPage()
            val dao = AppDatabaseHolder.getDatabase().bookBookmarkDao
            activity.tapMenu()
            val icon = activity.binding.bookLayout.readMenu!!.titleProxy!!.rightImage!!
            assertFalse(icon.isSelected)
            tap(icon)
            val mark = TestProgram.waitFor("the bookmark row") { dao.findWithBook(SPUser.userId, book.bookId).singleOrNull() }
            assertEquals("第1章", mark.chapterName)
            assertEquals(0, mark.chapterPosition)
            assertTrue(mark.underline, mark.underline.startsWith("第1章"))

            // Once the page shows its mark, so does the menu's icon.
            TestProgram.waitFor("the page's mark") { ReadPageManager2.currentLayout?.takeIf { it.pageHasBookmark(0) } }
            activity.tapMenu()
            assertTrue(icon.isSelected)
            activity.binding.bookLayout.readMenu!!.ensureBinding().llReadChapters.performClick()
            val dialog = TestProgram.waitFor("the chapter sheet") {
                activity.supportFragmentManager.findFragmentByTag("ChapterMenuDialog") as ChapterMenuDialog?
            }
            dialog.getContentBinding().tvRemark.performClick()
            val list = TestProgram.waitFor("the bookmark list") {
                dialog.bookmarkFragment?.binding?.rvContent?.takeIf { it.childCount == 1 }
            }
            val row = list.getChildAt(0)
            assertEquals(mark.underline, row.findViewById<android.widget.TextView>(com.galletia.zsread.R.id.tv_book_body)!!.text.toString())
            row.performLongClick()
            confirm(dialog.bookmarkFragment!!.parentFragmentManager)
            TestProgram.waitFor("the bookmark's removal") { dao.findWithBook(SPUser.userId, book.bookId).takeIf { it.isEmpty() } }
        }
    }

    @Test
    fun notebookListsTheBooksNotesAndCopiesThem() {
        readTxtBook(12) { book, activity ->
            highlight(book, "山高水长")
            val idea = highlight(book, "风清月白", "好句子", 2)
            activity.tapMenu()
            // The menu's title bar shows no layout placeholder where the reader sets no title.
            val menu = activity.binding.bookLayout.readMenu!!.ensureBinding()
            assertNotEquals("标题", menu.root.findViewById<android.widget.TextView>(com.galletia.zsread.R.id.tv_title_name)!!.text.toString())
            menu.llReadNotebook.performClick()
            val sheet = TestProgram.waitFor("the notebook") {
                activity.supportFragmentManager.findFragmentByTag("NotebookBottomSheet") as NotebookBottomSheet?
            }
            TestProgram.waitFor("the notes") {
                sheet.notebookFragment?.binding?.rvContent?.takeIf { it.childCount == 2 }
            }
            // Only the tabs the notebook fills and joins are shown.
            assertFalse(sheet.getContentBinding().tvTabLabel.isShown)
            assertEquals(2, sheet.notebookFragment!!.getTotalCount())
            tap(sheet.getContentBinding().tvExportNotebook)
            tap(sheet.getContentBinding().tvActionLeft)
            assertEquals(2, sheet.notebookFragment!!.getSelectedCount())
            tap(sheet.notebookFragment!!.binding.tvNoteCopy)
            val clip = ClipboardUtils.getText().toString()
            assertTrue(clip, clip.contains("测试书") && clip.contains("山高水长") && clip.contains("风清月白") && clip.contains("好句子"))
            assertEquals(0, sheet.notebookFragment!!.getSelectedCount())
            // A tap on the idea's row turns the page to it.
            val notebook = sheet.notebookFragment!!
            tap(notebook.binding.rvContent.getChildAt(notebook.notebookAdapter!!.dataList.indexOfFirst { it.id == idea.id }))
            waitForJump(2, idea.chapterStart)
        }
    }

    @Test
    fun noteCardShowsTheIdeaAndDeletesIt() {
        readTxtBook { book, activity ->
            val idea = highlight(book, "山高水长", "好句子")
            BookLabelLauncher.startBookLabel(activity, book, idea)
            val card = next(activity, BookLabelActivity::class.java)
            assertEquals("山高水长", card.binding.tvInfoDesc.text.toString())
            assertEquals("好句子", card.binding.tvInfoBody.text.toString())
            tap(card.titleBar.rightImage!!)
            tapText(card.window.decorView, "删除")
            confirm(card.supportFragmentManager)
            TestProgram.waitFor("the card to close") { card.takeIf { it.isFinishing } }
            assertTrue(AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId).isEmpty())
        }
    }

    @Test
    fun ideaEditSavesTheNewText() {
        readTxtBook { book, activity ->
            val idea = highlight(book, "山高水长", "好句子")
            BookLabelLauncher.startBookLabel(activity, book, idea)
            val card = next(activity, BookLabelActivity::class.java)
            tap(card.titleBar.rightImage!!)
            tapText(card.window.decorView, "编辑")
            val editor = next(card, IdeaEditActivity::class.java)
            assertEquals("好句子", editor.binding.etEditBody.text.toString())
            editor.binding.etEditBody.setText("山和水都很远")
            tap(editor.titleBar.rightText!!)
            TestProgram.waitFor("the editor to close") { editor.takeIf { it.isFinishing } }
            assertEquals("山和水都很远", AppDatabaseHolder.getDatabase().bookHighlightDao.findById(idea.id)!!.remark)
            TestProgram.waitFor("the card's new text") { card.binding.tvInfoBody.text.toString().takeIf { it == "山和水都很远" } }
        }
    }

    @Test
    fun notebookSearchFindsTheNotesWithTheWord() {
        readTxtBook(12) { book, activity ->
            highlight(book, "山高水长")
            val idea = highlight(book, "风清月白", "山间明月", 2)
            highlight(book, "云淡风轻")
            activity.tapMenu()
            activity.binding.bookLayout.readMenu!!.ensureBinding().llReadNotebook.performClick()
            val sheet = TestProgram.waitFor("the notebook") {
                activity.supportFragmentManager.findFragmentByTag("NotebookBottomSheet") as NotebookBottomSheet?
            }
            TestProgram.waitFor("the sheet's view") { sheet.view }
            tap(sheet.getContentBinding().tvSearch)
            val search = next(activity, SearchNotebookActivity::class.java)
            search.binding.etSearchEdit.setText("山")
            search.binding.etSearchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            val hits = TestProgram.waitFor("the hits") { search.binding.rvContent.takeIf { it.childCount == 2 } }
            val texts = (0 until 2).map { search.notebookAdapter!!.dataList[it].underline }
            assertEquals(setOf("山高水长", "风清月白"), texts.toSet())
            assertEquals(2, hits.childCount)
            tap(hits.getChildAt(search.notebookAdapter!!.dataList.indexOfFirst { it.id == idea.id }))
            waitForJump(2, idea.chapterStart)
        }
    }

    @Test
    fun searchInTheBookFindsTheWordsChapter() {
        readTxtBook(12) { _, activity ->
            activity.tapMenu()
            tap(activity.binding.bookLayout.readMenu!!.titleProxy!!.menuImage!!)
            val search = next(activity, SearchContentActivity::class.java)
            // The user types and searches twice (the second search cancels the first as it runs; the screen's own
            // delayed first load may overlap too); once the screen's jobs are done, the chapter is listed once.
            search.binding.etSearchEdit.setText("桃花")
            search.binding.etSearchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            search.binding.etSearchEdit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            val jobs = search.lifecycleScope.coroutineContext[kotlinx.coroutines.Job]!!.children
            val hits = TestProgram.waitFor("the hits") { search.contentAdapter?.dataList?.takeIf { it.isNotEmpty() && jobs.none() } }
            val hit = hits.single()
            assertEquals("第2章", hit.chapter)
            assertTrue(hit.content, hit.content.contains("桃花开在溪边"))
            tap(search.binding.rvContent.getChildAt(0))
            val page = waitForJump(1, hit.position)
            assertTrue(page, page.contains("桃花开在溪边"))
        }
    }
}
