package com.galletia.zsread.modules.book

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import com.galletia.zsread.TestProgram.tap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import app.database.schema.AppDatabaseHolder
import app.theme.HighlightColor
import app.theme.HighlightType
import app.theme.LineStyle
import app.reader.model.MenuDataHolder
import com.galletia.zsread.modules.book.fragment.ContentEditDialog
import com.galletia.zsread.modules.book.fragment.IdeaDialogFragment
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ReaderLazyProviders
import com.galletia.zsread.modules.book.wrap.ReadCursorPaths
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
import kotlin.math.ceil
import kotlin.math.hypot

/** Where the page's [index]-th character is drawn: its middle, in the page view (a full page spreads its lines by lineOffsets). */
private fun charMiddle(index: Int): PointF {
    val page = firstPage()
    val line = page.lineRecords.indexOfFirst { index >= it.staIndex && index < it.endIndex }
    val (left, right) = page.getCharHorizontalBounds(index)
    val y = page.lineRecords[line].showRect.centerY() + page.lineOffsets[line - page.firstLineIndex]
    return PointF(ReadLayoutConfig.contentRect.left + page.offsetX + (left + right) / 2, ReadLayoutConfig.contentRect.top + y)
}

/** A finger's [action] on the page at [at] of the page view, through the window's root (a view drawn over it takes it). */
private fun ViewBookActivity.touchPage(action: Int, at: PointF) {
    // A new reader's first-read guide lies over the page until a tap on it clears it (上一页: the book's first page stays).
    binding.bookLayout.readGuide.binding?.takeIf { it.root.isShown }?.let { TestProgram.tapDrawn(it.viewPrevPage) }
    val now = SystemClock.uptimeMillis()
    val xy = IntArray(2).also { binding.bookLayout.contentView.getLocationInWindow(it) }
    window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + at.x, xy[1] + at.y, 0))
}

/** A finger's drag on the page through [points], as a finger sends it: a MOVE every 12 px or less and one at each point. */
private fun ViewBookActivity.dragThrough(points: List<PointF>) = points.zipWithNext { from, to ->
    val steps = ceil(hypot(to.x - from.x, to.y - from.y) / 12f).toInt().coerceAtLeast(1)
    for (i in 1..steps) touchPage(MotionEvent.ACTION_MOVE, PointF(from.x + (to.x - from.x) * i / steps, from.y + (to.y - from.y) * i / steps))
}

/**
 * A long press on the middle of the page's [line]-th line's [at]-th character where it is drawn, held until the selection
 * starts, then a drag through each character to the middle of its [to]-th (past the line's end, on a later line) and let
 * go: the selection popup shows its text, exactly the characters from the one pressed to the one let go on.
 */
internal fun ViewBookActivity.selectOnLine(line: Int, at: Int = 2, to: Int = at): String {
    val start = firstPage().lineRecords[line].staIndex
    touchPage(MotionEvent.ACTION_DOWN, charMiddle(start + at))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
    dragThrough((at..to).map { charMiddle(start + it) })
    touchPage(MotionEvent.ACTION_UP, charMiddle(start + to))
    val popup = binding.bookLayout.selectionPopup
    val text = TestProgram.waitFor("the selection popup") { popup.selectedText.takeIf { popup.isPopupVisible && it.isNotEmpty() } }
    assertEquals(firstPage().text.substring(start + at, start + to + 1), text)
    return text
}

/**
 * A drag of the selection's end handle (with [start], its start handle), taken on its outer part where it is drawn, to the
 * middle of the page's [index]-th character, through each character on the way: the text the selection popup then shows.
 */
private fun ViewBookActivity.dragHandle(start: Boolean, index: Int): String {
    val helper = firstPage().selectionHelper
    val cursor = if (start) helper.getStartCursorInfo() else helper.getEndCursorInfo()
    val rect = helper.adjustRectForScroll(cursor.line, cursor.rect)
    val reach = helper.cursorMargin * (if (start) -0.75f else 0.75f)
    val left = ReadLayoutConfig.contentRect.left + firstPage().offsetX
    val down = PointF(left + (if (start) rect.left else rect.right) + reach, ReadLayoutConfig.contentRect.top + (if (start) rect.top else rect.bottom) + reach)
    touchPage(MotionEvent.ACTION_DOWN, down)
    dragThrough(listOf(down) + (if (index < cursor.index) cursor.index downTo index else cursor.index..index).map { charMiddle(it) })
    touchPage(MotionEvent.ACTION_UP, charMiddle(index))
    return binding.bookLayout.selectionPopup.selectedText
}

/** A tap on the page at (x, y) of the page view. */
private fun ViewBookActivity.tapPage(x: Float, y: Float) {
    touchPage(MotionEvent.ACTION_DOWN, PointF(x, y))
    touchPage(MotionEvent.ACTION_UP, PointF(x, y))
    TestProgram.waitFor("the tap") { true }
}

/** A tap on the page on the first character of the saved highlight [id]. */
private fun ViewBookActivity.tapHighlight(id: String) {
    val model = TestProgram.waitFor("the highlight on the page") { firstPage().highlightModels.firstOrNull { it.id == id && it.rects.isNotEmpty() } }
    charMiddle(model.startIndex).let { tapPage(it.x, it.y) }
}

/** The selection popup's swatch of [colour] in its colour row, tapped. */
private fun ViewBookActivity.tapColour(colour: HighlightColor) {
    val row = binding.bookLayout.selectionPopup.inflateBinding().rvMenuStyleColor
    tap(TestProgram.waitFor("the colour row") { row.getChildAt(HighlightColor.colors.indexOf(colour))?.takeIf { it.isShown } })
}

/** The idea editor that 写想法 opens, once it shows [text]. */
private fun ViewBookActivity.ideaEditor(text: String): ContentEditDialog {
    val editor = TestProgram.waitFor("the idea editor") { (supportFragmentManager.findFragmentByTag("ContentEditDialog") as ContentEditDialog?)?.takeIf { it.view != null } }
    // The editor puts its opening text in 200 ms after it shows, on a real-time timer that then posts to the main thread.
    Thread.sleep(250)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    TestProgram.waitFor("the editor's text") { editor.binding.etContentEdit.text.toString().takeIf { it == text } }
    return editor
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
        TestBooks.close(reader)
        backend.stop()
    }
}

/** The selection popup's panel lies within the window and beside the page's [line], leaving it in sight. */
private fun ViewBookActivity.assertPopupBeside(line: Int) {
    val page = firstPage()
    val lineRect = RectF(page.lineRecords[line].showRect)
    lineRect.offset(ReadLayoutConfig.contentRect.left + page.offsetX, ReadLayoutConfig.contentRect.top + page.lineOffsets[line - page.firstLineIndex].toFloat())
    val at = IntArray(2).also { binding.bookLayout.contentView.getLocationOnScreen(it) }
    lineRect.offset(at[0].toFloat(), at[1].toFloat())
    val panel = TestProgram.waitFor("the popup placed") { binding.bookLayout.selectionPopup.inflateBinding().llMenuRoot.takeIf { it.isShown && !it.isLayoutRequested } }
    panel.getLocationOnScreen(at)
    val panelRect = RectF(at[0].toFloat(), at[1].toFloat(), at[0] + panel.width.toFloat(), at[1] + panel.height.toFloat())
    assertTrue("$panelRect covers line $line at $lineRect", panelRect.bottom <= lineRect.top || panelRect.top >= lineRect.bottom)
    assertTrue("$panelRect is outside the window", panelRect.top >= 0 && panelRect.bottom <= window.decorView.height)
}

/** The selection popup's item [title], tapped (更多 first, unless the popup still shows the more list). */
private fun ViewBookActivity.tapPopupItem(title: String) {
    val popup = binding.bookLayout.selectionPopup.inflateBinding()
    if (MenuDataHolder.lastItems.none { title == it.title || title == it.activeTitle } && popup.ivMenuMore.isShown) TestProgram.tapDrawn(popup.llMenuMore)
    tapText(popup.root, title)
}

/**
 * The selection popup's jobs from a long press on the reader's page: underline saved, recoloured and removed, idea
 * written, word look-up pages, AI translation shown from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class SelectionMenuTest {
    @Test
    fun underlineIsSavedOnceAndOpenedFromThePageToRecolourOrRemove() {
        readTxtBook { book, activity ->
            val popup = activity.binding.bookLayout.selectionPopup
            fun rows() = AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId)
            // A press and a drag onto the next line select the characters under the finger; so do drags of the end handle
            // back onto the pressed line and of the start handle onto the line above.
            val (above, line, next) = firstPage().lineRecords.slice(8..10).map { it.staIndex }
            activity.selectOnLine(9, 2, next + 3 - line)
            assertEquals(firstPage().text.substring(line + 2, line + 9), activity.dragHandle(false, line + 8))
            assertEquals(firstPage().text.substring(above + 1, line + 9), activity.dragHandle(true, above + 1))
            // A tap clears a selection and its popup.
            activity.tapPage(activity.binding.bookLayout.contentView.width / 2f, activity.binding.bookLayout.contentView.height / 2f)
            assertTrue(!popup.isPopupVisible && !activity.binding.bookLayout.contentView.isSelecting())

            val text = activity.selectOnLine(13)
            val selected = firstPage().selectionHelper.let { RectF(it.getStartCursorInfo().rect).apply { union(it.getEndCursorInfo().rect) } }
            activity.tapPopupItem("划线")
            val row = TestProgram.waitFor("the highlight row") { rows().singleOrNull() }
            assertEquals(text, row.underline)
            assertEquals(HighlightType.Underline.value, row.type)
            assertEquals(ReadPositionManager.chapters[0].title, row.chapterName)
            // Its end is the last selected character's (inclusive), and it is drawn under the selected text alone.
            assertEquals(text, ReadPageManager2.currentLayout!!.text.substring(row.chapterStart, row.chapterEnd + 1))
            assertEquals(listOf(selected), TestProgram.waitFor("the underline drawn") { firstPage().highlightModels.firstOrNull { it.id == row.id }?.rects?.takeIf { it.isNotEmpty() } })

            // The same text underlined again, in yellow: still one row.
            activity.selectOnLine(13)
            activity.tapColour(HighlightColor.Yellow)
            activity.tapPopupItem("划线")
            TestProgram.waitFor("one yellow row") { rows().singleOrNull()?.takeIf { it.id == row.id && it.color == HighlightColor.Yellow.value } }

            // A tap on the underline opens the popup for it: a colour recolours it, 删除划线 removes it.
            activity.tapHighlight(row.id)
            TestProgram.waitFor("the underline's popup") { popup.highlightEntity?.takeIf { popup.isPopupVisible && it.id == row.id } }
            activity.tapColour(HighlightColor.Green)
            TestProgram.waitFor("the green row") { rows().singleOrNull()?.takeIf { it.color == HighlightColor.Green.value } }
            activity.tapPopupItem("删除划线")
            TestProgram.waitFor("the row removed") { true.takeIf { rows().isEmpty() } }
        }
    }

    /**
     * A long press dragged back onto the line above: the page (drawn on a canvas that notes its selection rects) shades
     * every selected character, and a drag of the start handle from where it is drawn moves the start, keeping the end.
     */
    @Test
    fun backwardSelectionIsShadedWholeAndItsStartHandleDrawnAtItsFirstCharacter() {
        readTxtBook { _, activity ->
            val page = firstPage()
            val (above, line) = page.lineRecords.slice(8..9).map { it.staIndex }
            activity.touchPage(MotionEvent.ACTION_DOWN, charMiddle(line + 5))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50L))
            activity.dragThrough((line + 5 downTo above + 3).map { charMiddle(it) })
            activity.touchPage(MotionEvent.ACTION_UP, charMiddle(above + 3))
            val popup = activity.binding.bookLayout.selectionPopup
            assertEquals(page.text.substring(above + 3, line + 6), TestProgram.waitFor("the popup") { popup.selectedText.takeIf { popup.isPopupVisible && it.isNotEmpty() } })
            val shaded = mutableListOf<RectF>()
            activity.binding.bookLayout.contentView.draw(object : Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
                override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
                    if (paint === ReadLayoutConfig.selectionPaint) shaded += RectF(left, top, right, bottom)
                }
                override fun drawRect(rect: RectF, paint: Paint) = drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
            })
            // The selection layer draws in the page's text space (the page view's less the content's corner and centring); a
            // paragraph's line break is not drawn.
            val origin = PointF(ReadLayoutConfig.contentRect.left + page.offsetX, ReadLayoutConfig.contentRect.top.toFloat())
            for (i in (above + 3..line + 5).filter { !page.text[it].isWhitespace() }) charMiddle(i).let { at -> assertTrue("$i unshaded in $shaded", shaded.any { it.contains(at.x - origin.x, at.y - origin.y) }) }
            val handle = (page.selectionHelper.startCursorDrawable.value as Drawable).bounds
            // Taken on its outer part where it is drawn, as dragHandle takes a handle.
            val down = PointF(origin.x + handle.left + handle.width() / 4f, origin.y + handle.top + handle.height() / 4f)
            // Dragged left off the text to the page's edge, beside its line: the selection starts at the line's first character.
            val edge = PointF(1f, down.y)
            activity.touchPage(MotionEvent.ACTION_DOWN, down)
            activity.dragThrough(listOf(down, edge))
            activity.touchPage(MotionEvent.ACTION_UP, edge)
            assertEquals(page.text.substring(above, line + 6), popup.selectedText)
        }
    }

    /** The page draws an underline as it now is: recoloured, in its new colour; removed by 删除划线, not at all. */
    @Test
    fun recolouredOrRemovedUnderlineIsRedrawn() {
        readTxtBook { book, activity ->
            val page = firstPage()
            activity.selectOnLine(13)
            activity.tapPopupItem("划线")
            val row = TestProgram.waitFor("the highlight row") { AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId).singleOrNull() }
            activity.tapHighlight(row.id)
            // On the more list (its card as wide as on the first): 波浪线, then green; the wave is drawn green.
            val popup = activity.binding.bookLayout.selectionPopup.inflateBinding()
            TestProgram.tapDrawn(popup.llMenuMore)
            TestProgram.tapDrawn(TestProgram.waitFor("the style row") { popup.rvMenuStyleMode.getChildAt(LineStyle.Wave.ordinal) })
            TestProgram.tapDrawn(popup.rvMenuStyleColor.getChildAt(HighlightColor.colors.indexOf(HighlightColor.Green)))
            val model = TestProgram.waitFor("the wave drawn green") { page.highlightModels.firstOrNull { it.id == row.id && it.color == HighlightColor.Green.value && it.style == LineStyle.Wave.id } }
            // Robolectric's legacy graphics cut no wave path (PathMeasure.getSegment), so the paint the page draws it with is checked.
            page.drawHighlight(Canvas(), model)
            assertEquals(HighlightColor.Green.value, (ReaderLazyProviders.wrapperLazy.value as ReadCursorPaths).linePaint.color)
            TestProgram.tapDrawn(popup.ivMenuLast)
            activity.tapPopupItem("删除划线")
            TestProgram.waitFor("the underline no longer drawn") { true.takeIf { page.highlightModels.none { it.id == row.id } } }
            // A tap where it was opens nothing.
            charMiddle(model.startIndex).let { activity.tapPage(it.x, it.y) }
            assertTrue(!activity.binding.bookLayout.selectionPopup.isPopupVisible)
        }
    }

    @Test
    fun popupSitsAboveOrBelowTheSelectedLine() {
        readTxtBook { book, activity ->
            val page = firstPage()
            val top = page.getFirstVisibleLine() + 1
            val bottom = page.getLastVisibleLine() - 1
            activity.selectOnLine(top)
            activity.assertPopupBeside(top)
            // The card below the line clears the end handle: a drag of it where it is drawn, onto the next line, takes it.
            val (line, next) = page.lineRecords.slice(top..top + 1).map { it.staIndex }
            assertEquals(page.text.substring(line + 2, next + 2), activity.dragHandle(false, next + 1))
            activity.assertPopupBeside(top + 1)
            // A tap clears it before the next long press.
            activity.tapPage(activity.binding.bookLayout.contentView.width / 2f, activity.binding.bookLayout.contentView.height / 2f)
            activity.selectOnLine(bottom)
            activity.assertPopupBeside(bottom)
            // A tap on a saved underline near the bottom opens its popup beside it too.
            activity.tapPopupItem("划线")
            val row = TestProgram.waitFor("the highlight row") { AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId).singleOrNull() }
            activity.tapHighlight(row.id)
            TestProgram.waitFor("the underline's popup") { activity.binding.bookLayout.selectionPopup.highlightEntity?.takeIf { it.id == row.id } }
            activity.assertPopupBeside(bottom)
        }
    }

    @Test
    fun ideaWrittenOnAnUnderlineIsSavedAndADraftKept() {
        readTxtBook { book, activity ->
            // On a saved underline of two characters (IdeaDraftDao keeps no draft for a one-character range).
            val at = firstPage().lineRecords[5].staIndex + 2
            val underline = highlight(book, firstPage().text.substring(at, at + 2), start = at)
            fun openEditor(text: String): ContentEditDialog {
                activity.tapHighlight(underline.id)
                activity.tapPopupItem("写想法")
                return activity.ideaEditor(text)
            }
            var editor = openEditor("")
            // Closed without sending (as the back key closes it): the text stays as a draft, a reopened draft's too.
            for (draft in listOf("先记一笔", "先记两笔")) {
                editor.binding.etContentEdit.setText(draft)
                editor.dialog!!.cancel()
                TestProgram.waitFor("the editor closed") { true.takeIf { activity.supportFragmentManager.findFragmentByTag("ContentEditDialog") == null } }
                editor = openEditor(draft)
            }
            editor.binding.etContentEdit.setText("山和水都很远")
            tap(editor.binding.btnSubmit)
            val row = TestProgram.waitFor("the idea row") {
                AppDatabaseHolder.getDatabase().bookHighlightDao.findWithBook(SPUser.userId, book.bookId).singleOrNull()
            }
            assertEquals(HighlightType.Idea.value, row.type)
            assertEquals("山和水都很远", row.remark)

            // A tap on the idea, 查看想法: its text in the idea card.
            activity.tapHighlight(row.id)
            activity.tapPopupItem("查看想法")
            val card = TestProgram.waitFor("the idea card") { (activity.supportFragmentManager.findFragmentByTag("IdeaDialogFragment") as IdeaDialogFragment?)?.takeIf { it.view != null } }
            assertEquals("山和水都很远", card.binding.tvMessage.text.toString())
        }
    }

    /** On a narrow screen: the tests' text is drawn narrower than a phone's, and there the popup's first row fills its width as on a phone. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+w280dp")
    fun wordLookUpOpensTheEncyclopediaAndTheAiDictionary() {
        readTxtBook { _, activity ->
            val text = activity.selectOnLine(3)
            // The line styles' cells name their styles.
            for (word in listOf("下划线", "波浪线", "虚线", "马克笔")) TestProgram.waitFor(word) { TestProgram.texts(activity, word).singleOrNull()?.takeIf { it.isShown } }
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
            // Still on the more list: 有道词典, tapped where it is drawn.
            val word = activity.selectOnLine(5)
            TestProgram.tapDrawn(activity.binding.bookLayout.selectionPopup.inflateBinding().tvYoudaoDictionary)
            assertEquals("https://dict.youdao.com/result?word=" + Uri.encode(word) + "&lang=en", shadowOf(activity).nextStartedActivity.getStringExtra("path"))
        }
    }

    @Test
    fun searchOfASelectionOpensTheBookSearchWithIt() {
        readTxtBook { _, activity ->
            val text = activity.selectOnLine(3)
            activity.tapPopupItem("搜索")
            val search = shadowOf(activity).nextStartedActivity
            assertEquals(SearchContentActivity::class.java.name, search.component!!.className)
            assertEquals(text, search.getStringExtra("keyword"))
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
