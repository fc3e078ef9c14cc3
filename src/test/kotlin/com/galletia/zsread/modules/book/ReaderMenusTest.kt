package com.galletia.zsread.modules.book

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import com.galletia.zsread.R
import com.galletia.zsread.databinding.DialogSettingBottomBinding
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.TestProgram.tap
import com.blankj.utilcode.util.ClipboardUtils
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.modules.book.fragment.NotebookBottomSheet
import com.galletia.zsread.modules.book.fragment.LayoutSettingsFragment
import com.galletia.zsread.modules.book.fragment.ReadProgressDialog
import com.galletia.zsread.modules.book.fragment.ReadSettingDialog
import com.galletia.zsread.modules.book.config.ZSReadConfig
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

/**
 * A TXT made here (with [preface] before its first chapter, which the reader lists as 前言), imported as the program's
 * importers do, opened in ViewBookActivity with its "bookId" as the shelf opens it; [job] runs on it.
 */
internal fun readTxtBook(chapters: Int = 3, preface: String = "", lines: Int = 30, job: (BookEntity, ViewBookActivity) -> Any?) {
    val backend = TestProgram.start()
    val app = RuntimeEnvironment.getApplication()
    val file = File(app.getExternalFilesDir(null), "测试书.txt")
    file.parentFile!!.mkdirs()
    file.writeText(preface + (1..chapters).joinToString("\n") { n ->
        "第${n}章 标题$n\n" + (1..lines).joinToString("\n") { "山高水长，风清月白，卷${n}段落${it}。" + if (n == 2 && it == 5) "桃花开在溪边。" else "" }
    })
    val book = runBlocking { BookManager.saveImportedBook(Uri.fromFile(file), true) }!!
    val intent = Intent(app, ViewBookActivity::class.java).putExtra("bookId", book.id)
    val reader = Robolectric.buildActivity(ViewBookActivity::class.java, intent).setup()
    try {
        TestProgram.waitFor("the book's chapters") { ReadPositionManager.chapters.takeIf { it.size == chapters + (if (preface.isEmpty()) 0 else 1) && ReadPositionManager.currentBook?.id == book.id } }
        job(book, reader.get())
    } finally {
        TestBooks.close(reader)
        backend.stop()
    }
}

/** A highlight of [text] (with an idea [remark]) at [start] of the book's chapter [index], saved as the reader saves one. */
internal fun highlight(book: BookEntity, text: String, remark: String = "", index: Int = 0, start: Int = 10): BookHighlightEntity {
    val chapter = ReadPositionManager.chapters[index]
    val row = BookHighlightEntity(
        DeviceIdUtils.generateUpperId(), userId = SPUser.userId, bookId = book.bookId,
        type = if (remark.isEmpty()) HighlightType.Underline.value else HighlightType.Idea.value,
        chapter = chapter.chapterNo, chapterName = chapter.title, chapterIndex = chapter.chapterNo,
        chapterStart = start, chapterEnd = start + text.length - 1, underline = text, remark = remark, bookName = book.name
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

/** A finger's [action] at [at] (0 to 1) along the progress bar's track where it is drawn (through the window's root). */
internal fun com.galletia.zsread.widget.seeker.ReadProgressBar.touch(action: Int, at: Float) {
    val thumb = height / 2f - com.google.android.gms.internal.mlkit_common.j4_2.a(2)
    val xy = IntArray(2).also { getLocationInWindow(it) }
    val now = android.os.SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + thumb + (width - 2 * thumb) * at, xy[1] + height / 2f, 0))
}

/** Opens the menu's progress sheet and waits for its bar to be laid out. */
internal fun ViewBookActivity.openProgressSheet(): Pair<ReadProgressDialog, com.galletia.zsread.widget.seeker.ReadProgressBar> {
    tapMenu()
    binding.bookLayout.readMenu!!.ensureBinding().llReadProgress.performClick()
    val dialog = TestProgram.waitFor("the progress sheet") {
        supportFragmentManager.findFragmentByTag("ReadProgressDialog") as ReadProgressDialog?
    }
    return dialog to TestProgram.waitFor("the progress bar") { dialog.getContentBinding().sbProgress.takeIf { it.width > 0 && dialog.isVisible } }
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

/** Calls up the menu and taps its 设置 where it is drawn; waits for the settings sheet. */
internal fun ViewBookActivity.tapSettings(): ReadSettingDialog {
    tapMenu()
    TestProgram.tapDrawn(binding.bookLayout.readMenu!!.ensureBinding().llReadSettings)
    return TestProgram.waitFor("the settings sheet") {
        (supportFragmentManager.findFragmentByTag("ReadSettingDialog") as ReadSettingDialog?)?.takeIf { it.getContentBinding().root.isShown }
    }
}

/** Taps the button [button] picks on [settings] where it is drawn; waits for the sheet it opens, tagged [tag]. */
internal inline fun <reified F : BaseReadMenuFragment<*>> ViewBookActivity.tapSheet(settings: ReadSettingDialog, tag: String, button: (DialogSettingBottomBinding) -> View): F {
    TestProgram.tapDrawn(button(settings.getContentBinding()))
    return TestProgram.waitFor(tag) { (supportFragmentManager.findFragmentByTag(tag) as F?)?.takeIf { it.isRootVisible() && it.view != null } }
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
 * The reader's menus, one test a job: chapter list and jump, and its progress slider, bookmarks, notebook and
 * its copy, note card, idea edit, notes search, search in the book. Each reads a TXT made and imported here
 * in ViewBookActivity. The reader jumps to a note, hit or page only once the whole book's pages are counted (more than
 * ten), so those tests read twelve chapters.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderMenusTest {
    /** The guide over the first opened book names, in each of its three tap zones, what a tap there does. */
    @Test
    fun readGuideNamesItsTapZones() {
        readTxtBook { _, activity ->
            val guide = TestProgram.waitFor("the read guide") { activity.binding.bookLayout.readGuide.binding?.takeIf { it.root.isShown && it.root.width > 0 } }
            val words = (0 until guide.root.childCount).map { guide.root.getChildAt(it) }.filterIsInstance<android.widget.TextView>()
            for ((zone, word) in listOf(guide.viewPrevPage to "上一页", guide.viewOpenMenu to "菜单", guide.viewNextPage to "下一页")) {
                val label = words.single { it.text.toString() == word }
                assertTrue(word, label.isShown && label.left >= zone.left && label.right <= zone.right)
            }
        }
    }

    /**
     * A reader sheet takes the touches on itself (设置's 亮度 label) and lies over the listen button (a touch at 90% of
     * 排版's 上下 bar sets the margin and starts no listening); a touch beside it closes it.
     */
    @Test
    fun sheetsTakeTheTouchesOnThem() {
        readTxtBook { _, activity ->
            firstPage()
            activity.tapMenu()
            val menu = activity.binding.bookLayout.readMenu!!.ensureBinding()
            TestProgram.tapDrawn(menu.llReadSettings)
            val settings = TestProgram.waitFor("the settings sheet") {
                (activity.supportFragmentManager.findFragmentByTag("ReadSettingDialog") as ReadSettingDialog?)?.takeIf { it.getContentBinding().root.isShown }
            }
            TestProgram.tapDrawn(settings.getContentBinding().tvSettingTitleLight)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertTrue(settings.isRootVisible())
            TestProgram.tapDrawn(settings.getContentBinding().layoutFont.llSettingPadding)
            val layout = TestProgram.waitFor("the layout sheet") {
                (activity.supportFragmentManager.findFragmentByTag("LayoutSettingsFragment") as LayoutSettingsFragment?)?.takeIf { it.contentBinding.root.isShown }
            }
            TestProgram.tapDrawn(layout.contentBinding.segmentPageMargin.binding.tvCustom)
            val bar = layout.contentBinding.barPageVertical
            val at = IntArray(2).also { bar.getLocationInWindow(it) }
            com.google.android.gms.internal.mlkit_common.k4_2.lastClickTime = 0
            TestBooks.tap(bar.rootView, at[0] + bar.width * 0.9f, at[1] + bar.height / 2f)
            TestProgram.waitFor("the touch") { true }
            assertTrue("${ZSReadConfig.paddingTop}", ZSReadConfig.paddingTop >= 72)
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
            val card = layout.contentBinding.root
            card.getLocationInWindow(at)
            TestBooks.tap(card.rootView, at[0] + card.width / 2f, at[1] - 20f)
            TestProgram.waitFor("the layout sheet closed") { layout.takeIf { !it.isRootVisible() } }
            // With no sheet open, the listen button takes its touch again.
            TestProgram.waitFor("the sheets' place emptied") { menu.takeIf { !it.container.isShown } }
            TestProgram.tapDrawn(menu.apBookListen)
            TestProgram.waitFor("listening started") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
        }
    }

    /** 设置 and its 字体, 翻页, 更多设置 and 排版 sheets lie whole on screen, and each closes by a tap on its 收起. */
    @Test
    fun settingsSheetsLieOnScreenAndCloseByTheirDownArrow() {
        readTxtBook { _, activity ->
            firstPage()
            // Drawn whole: no part cut off by the screen's edge or by a parent's bounds.
            fun assertOnScreen(view: View) {
                val (drawn, at) = Rect() to IntArray(2).also { view.getLocationInWindow(it) }
                assertTrue("${view.width}x${view.height} at ${at.toList()}, drawn $drawn", view.getGlobalVisibleRect(drawn) && drawn.width() == view.width && drawn.height() == view.height)
            }
            for ((tag, button) in listOf<Pair<String, (DialogSettingBottomBinding) -> View>>(
                "FontSelectFragment" to { it.layoutFont.llSettingWord }, "PageAnimDialogFragment" to { it.layoutMore.flSettingPageAnim },
                "MoreSettingDialogFragment2" to { it.layoutMore.flSettingMoreOption }, "LayoutSettingsFragment" to { it.layoutFont.llSettingPadding }
            )) {
                val settings = activity.tapSettings()
                assertOnScreen(settings.getContentBinding().root)
                val sheet = activity.tapSheet<BaseReadMenuFragment<*>>(settings, tag, button)
                val close = sheet.getContentBinding().root.findViewById<View>(R.id.iv_read_down)!!
                assertOnScreen(sheet.getContentBinding().root)
                assertOnScreen(close)
                TestProgram.tapDrawn(close)
                TestProgram.waitFor("$tag closed") { sheet.takeIf { !it.isRootVisible() } }
            }
        }
    }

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

    /** The slider opens the page it is let go on: a quarter along, a chapter's last page, and page 1 (the preface). */
    @Test
    fun progressSliderTurnsToTheDraggedPage() {
        readTxtBook(12, "写在前面：山居小记。\n") { _, activity ->
            TestProgram.waitFor("the preface laid out") { ReadPageManager2.currentLayout?.takeIf { it.isLaidOut } }
            TestProgram.waitFor("the book's pages counted") { ReadPositionManager.isPageCountReady().takeIf { it } }
            val (dialog, bar) = activity.openProgressSheet()
            // The page preview (章节名 / 页码 / 总页数) shows only while the thumb is dragged.
            val preview = dialog.getContentBinding().cvProgressRoot
            assertFalse(preview.isShown)
            // The user drags the thumb from where it stands (the page read) to [page] and lets go there. The book's page
            // total follows the chapters as they are laid out, also while a jump's chapter is counted: a drag that the
            // new total moved is made again on it.
            fun release(page: Int) {
                val total = TestProgram.waitFor("the thumb on page $page") {
                    val total = ReadProgressDialog.currentPageIndex()
                    bar.touch(MotionEvent.ACTION_DOWN, bar.getProgress().toFloat() / total)
                    bar.touch(MotionEvent.ACTION_MOVE, (page + 0.5f) / total)
                    total.takeIf { preview.isShown && dialog.getContentBinding().run { "${tvProgressProgress.text} ${tvProgressTotal.text}" } == "$page $total" }
                }
                bar.touch(MotionEvent.ACTION_UP, (page + 0.5f) / total)
                TestProgram.waitFor("page $page of $total") { ReadPositionManager.globalPageOffset.takeIf { it == page } }
            }
            release(ReadProgressDialog.currentPageIndex() / 4)
            release(ReadPositionManager.getChapterStartPage(ReadPositionManager.chapters[2]) - 1)
            assertEquals(1, ReadPositionManager.chapterIndex)
            release(1)
            assertEquals("前言", ReadPositionManager.currentChapter!!.title)
        }
    }

    /** While the thumb is dragged, the page preview follows it: each move shows the page under the thumb. */
    @Test
    fun progressPreviewFollowsTheDrag() {
        readTxtBook(12) { _, activity ->
            TestProgram.waitFor("the book's pages counted") { ReadPositionManager.isPageCountReady().takeIf { it } }
            val (dialog, bar) = activity.openProgressSheet()
            bar.touch(MotionEvent.ACTION_DOWN, bar.getProgress().toFloat() / ReadProgressDialog.currentPageIndex())
            for (at in listOf(0.25f, 0.5f)) {
                bar.touch(MotionEvent.ACTION_MOVE, at)
                assertEquals("${bar.getProgress()}", dialog.getContentBinding().tvProgressProgress.text.toString())
            }
            bar.touch(MotionEvent.ACTION_UP, 0.5f)
        }
    }

    /** Two adjacent pages marked by the menu's icon: unmarking one keeps the other, and the icon follows at once and on reopening. */
    @Test
    fun bookmarksOfAdjacentPagesAreUnmarkedOneByOne() {
        readTxtBook { book, activity ->
            val layout = firstPage()
            val view = activity.binding.bookLayout.contentView
            fun marks() = AppDatabaseHolder.getDatabase().bookBookmarkDao.findWithBook(SPUser.userId, book.bookId).map { it.chapterPosition }.sorted()
            // On [page] (turned to by a tap on its side), the menu's icon shows whether it is [marked]; a tap on it turns
            // at once, and the page's mark follows.
            fun switchMark(page: Int, marked: Boolean) {
                if (page != ReadPositionManager.pageIndex) {
                    TestBooks.tap(view, view.width * (if (page > ReadPositionManager.pageIndex) 5 / 6f else 1 / 6f), view.height / 2f)
                    TestProgram.waitFor("page $page") { ReadPositionManager.pageIndex.takeIf { it == page } }
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                }
                activity.tapMenu()
                val icon = activity.binding.bookLayout.readMenu!!.titleProxy!!.rightImage!!
                assertEquals(marked, icon.isSelected)
                Thread.sleep(300) // the title bar's buttons take one tap in 250 ms
                tap(icon)
                assertEquals(!marked, icon.isSelected)
                TestProgram.waitFor("page $page's mark") { layout.takeIf { it.pageHasBookmark(page) != marked } }
            }
            switchMark(0, false)
            switchMark(1, false)
            val (first, second) = layout.pageRecords.map { it.staIndex }
            assertEquals(listOf(first, second), marks())
            switchMark(0, true)
            assertEquals(listOf(second), marks())
            switchMark(1, true)
            assertEquals(listOf<Int>(), marks())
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
        // Three long chapters (over ten pages each): the jump's chapter takes longer to lay out than the reader's own
        // layout pass as the notebook closes, and the idea sits on a late page of it, far from the page being read.
        readTxtBook(3, lines = 9000) { book, activity ->
            highlight(book, "山高水长")
            val idea = highlight(book, "风清月白", "好句子", 2, 150006)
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
            // The tabs' words stand apart and each is tapped where it is drawn; no layout filler (菜单, 笔记) shows.
            val c = sheet.getContentBinding()
            listOf(c.tvTabAll, c.tvTabUnderline, c.tvTabIdea, c.tvSearch).zipWithNext { a, b ->
                assertTrue(b.left + b.totalPaddingLeft > a.right - a.totalPaddingRight)
            }
            for ((tab, title) in listOf(c.tvTabUnderline to "划线(1)", c.tvTabIdea to "想法(1)", c.tvTabAll to "全部(2)")) {
                TestProgram.tapDrawn(tab)
                TestProgram.waitFor(title) { tab.takeIf { it.text.toString() == title } }
            }
            fun shows(v: android.view.View, text: String): Boolean = v.isShown && (v as? android.widget.TextView)?.text?.toString() == text ||
                v is android.view.ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) }
            assertFalse(shows(sheet.binding.root, "菜单") || shows(sheet.binding.root, "笔记"))
            tap(sheet.getContentBinding().tvExportNotebook)
            tap(sheet.getContentBinding().tvActionLeft)
            assertEquals(2, sheet.notebookFragment!!.getSelectedCount())
            tap(sheet.notebookFragment!!.binding.tvNoteCopy)
            val clip = ClipboardUtils.getText().toString()
            assertTrue(clip, clip.contains("测试书") && clip.contains("山高水长") && clip.contains("风清月白") && clip.contains("好句子"))
            assertEquals(0, sheet.notebookFragment!!.getSelectedCount())
            // A tap on the idea's row turns the page to it, and the page holds as the reader lays itself out again.
            val notebook = sheet.notebookFragment!!
            tap(notebook.binding.rvContent.getChildAt(notebook.notebookAdapter!!.dataList.indexOfFirst { it.id == idea.id }))
            waitForJump(2, idea.chapterStart)
        }
    }

    /** A tap on a note in the notebook first shows the read stack's bar, its list button showing the notebook. */
    @Test
    fun readStackBarShowsItsModeOnItsFirstShow() {
        readTxtBook(12) { book, activity ->
            val idea = highlight(book, "风清月白", "好句子", 2)
            activity.tapMenu()
            activity.binding.bookLayout.readMenu!!.ensureBinding().llReadNotebook.performClick()
            val sheet = TestProgram.waitFor("the notebook") {
                activity.supportFragmentManager.findFragmentByTag("NotebookBottomSheet") as NotebookBottomSheet?
            }
            val notes = TestProgram.waitFor("the note") { sheet.notebookFragment?.binding?.rvContent?.takeIf { it.childCount == 1 } }
            tap(notes.getChildAt(0))
            waitForJump(2, idea.chapterStart)
            val bar = TestProgram.waitFor("the read stack's bar") { activity.binding.bookLayout.readStack?.binding?.takeIf { it.root.isShown } }
            assertEquals(R.drawable.ic_book_notebook_sel, shadowOf(bar.llStackList.drawable).createdFromResId)
        }
    }

    @Test
    fun noteCardShowsTheIdeaAndDeletesIt() {
        readTxtBook { book, activity ->
            val idea = highlight(book, "山高水长", "好句子")
            val page = firstPage()
            TestProgram.waitFor("the idea drawn") { page.highlightModels.firstOrNull { it.id == idea.id } }
            BookLabelLauncher.startBookLabel(activity, book, idea)
            val card = next(activity, BookLabelActivity::class.java)
            assertEquals("山高水长", card.binding.tvInfoDesc.text.toString())
            assertEquals("好句子", card.binding.tvInfoBody.text.toString())
            tap(card.titleBar.rightImage!!)
            tapText(card.window.decorView, "删除")
            confirm(card.supportFragmentManager)
            TestProgram.waitFor("the card to close") { card.takeIf { it.isFinishing } }
            assertTrue(AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId).isEmpty())
            TestProgram.waitFor("the idea no longer drawn") { true.takeIf { page.highlightModels.none { it.id == idea.id } } }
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

    /** In 翻页 the chosen row's mark stands beside its word; in 更多设置 each switch or value ends its name's line, the subtitle under the name. */
    @Test
    fun pageAnimAndMoreSettingsRowsStandOnTheirNamesLine() {
        readTxtBook { _, activity ->
            firstPage()
            fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
            fun sameLine(a: Rect, b: Rect) = a.top < b.bottom && b.top < a.bottom
            fun rows(tag: String, button: (DialogSettingBottomBinding) -> View, list: Int, check: (List<View>) -> Unit) {
                val sheet = activity.tapSheet<BaseReadMenuFragment<*>>(activity.tapSettings(), tag, button)
                val rv = TestProgram.waitFor("$tag's rows") { sheet.getContentBinding().root.findViewById<android.view.ViewGroup>(list)!!.takeIf { it.childCount > 1 } }
                check((0 until rv.childCount).map { rv.getChildAt(it) })
                TestProgram.tapDrawn(sheet.getContentBinding().root.findViewById(R.id.iv_read_down)!!)
                TestProgram.waitFor("$tag closed") { sheet.takeIf { !it.isRootVisible() } }
            }
            rows("PageAnimDialogFragment", { it.layoutMore.flSettingPageAnim }, R.id.rv_font) { rows ->
                val chosen = rows.single { it.findViewById<View>(R.id.iv_page_done)!!.isShown }
                val (mark, word) = listOf(R.id.iv_page_done, R.id.tv_page_desc).map { box(chosen.findViewById(it)!!) }
                assertTrue("$mark $word", sameLine(mark, word) && !Rect.intersects(mark, word))
            }
            rows("MoreSettingDialogFragment2", { it.layoutMore.flSettingMoreOption }, R.id.rv_content_more) { rows ->
                for (row in rows) {
                    val (name, subtitle, switch, value) = listOf(R.id.tv_more_name, R.id.tv_more_subtitle, R.id.sb_more_open, R.id.ll_more_desc).map { row.findViewById<View>(it)!! }
                    val end = box(if (switch.isShown) switch else value)
                    val (n, s) = box(name) to box(subtitle)
                    assertTrue("$n $end $s", sameLine(n, end) && end.left >= n.right && (!subtitle.isShown || s.top >= n.bottom && s.right <= end.left))
                }
            }
        }
    }
}
