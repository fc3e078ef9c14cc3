package com.galletia.zsread.modules.book

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.book.fragment.HeaderFooterChoiceDialog
import com.galletia.zsread.modules.book.fragment.LayoutSettingsFragment
import com.galletia.zsread.modules.book.fragment.ReadHeaderFooterDialog
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.model.FontModelType
import com.galletia.zsread.modules.book.model.LayoutPreset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.math.abs

/**
 * The reader's look through its own menus: a tap on the page's centre opens the menu, its 设置 tab the
 * settings sheet; the font size's 增大 and 减小 and the presets 宽松 (spacing) and 紧凑 (margins) of the 排版 sheet
 * (under 边距) lay the page out again with the new size and spacing; the 页眉/页脚 sheet (under 排版) scrolls to the
 * 页脚's 右, which takes 书名; all are kept in the saved reading config.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderLookTest {

    @Test
    fun fontSizeAndSpacingRelayThePageAndAreKept() {
        TestBooks.reading { activity, _ ->
            val before = TestBooks.firstPage()
            val page = activity.binding.bookLayout.contentView
            val settings = activity.tapSettings()

            val size = ZSReadConfig.textSize
            val scale = activity.resources.displayMetrics.scaledDensity
            assertEquals(size * scale, before.textPaint.textSize, 1f)
            val num = settings.getContentBinding().numFontSize
            TestProgram.tapDrawn(num.findViewById<View>(R.id.fl_next)!!)
            assertEquals(size + 1, ZSReadConfig.textSize)
            val larger = TestProgram.waitFor("the page laid out again larger") {
                ReadPageManager2.currentLayout?.takeIf { it !== before && it.isLaidOut }
            }
            assertEquals((size + 1) * scale, larger.textPaint.textSize, 1f)
            // 减小, beside the shown size, brings it below the first size.
            repeat(2) { TestProgram.tapDrawn(num.findViewById<View>(R.id.fl_prev)!!) }
            assertEquals(size - 1, ZSReadConfig.textSize)
            val shown = num.findViewById<TextView>(R.id.tv_data)!!
            assertTrue(shown.isShown && shown.width > 0 && shown.text == "${size - 1}")
            val spacingBefore = TestProgram.waitFor("the page laid out again smaller") {
                ReadPageManager2.currentLayout?.takeIf { it.isLaidOut && it.textPaint.textSize < (size - 0.5f) * scale }
            }.lineSpacing

            TestProgram.tapDrawn(settings.getContentBinding().layoutFont.llSettingPadding)
            val layoutSheet = TestProgram.waitFor("the layout sheet") {
                activity.supportFragmentManager.findFragmentByTag("LayoutSettingsFragment") as LayoutSettingsFragment?
            }
            // Each segment's presets show above its bars, which show only for 自定义.
            val sheet = layoutSheet.contentBinding
            // The margins in effect (32, 宽松) show as the margin segment's choice.
            assertTrue(sheet.segmentPageMargin.binding.tvLoose.elevation > 0f)
            TestProgram.tapDrawn(sheet.segmentLineParagraph.binding.tvLoose)
            val loose = LayoutPreset.LOOSE.spacingFor()
            assertEquals(loose.lineSpacing, ZSReadConfig.lineSpacingExtra)
            assertFalse(sheet.barLineSpacing.isShown)
            TestProgram.waitFor("the page laid out with the loose spacing") {
                ReadPageManager2.currentLayout?.takeIf { it.isLaidOut && it.lineSpacing > spacingBefore }
            }
            TestProgram.tapDrawn(sheet.segmentPageMargin.binding.tvCompact)
            val compact = LayoutPreset.COMPACT.paddingFor()
            assertEquals(compact.horizontal, ZSReadConfig.paddingLeft)
            TestProgram.tapDrawn(sheet.segmentLineParagraph.binding.tvCustom)
            assertTrue(sheet.barLineSpacing.isShown && sheet.barParagraphSpacing.isShown)
            assertEquals(loose.lineSpacing, ZSReadConfig.lineSpacingExtra)

            // 设置 → 排版 (页眉/页脚): its rows stand one under another in the scrolling view; a finger drags it up
            // to the 页脚's 右, which takes 书名 from its choices: the row shows it and the reading config keeps it.
            TestProgram.tapDrawn(activity.tapSettings().getContentBinding().layoutFont.llSettingLayout)
            val tips = TestProgram.waitFor("the 页眉/页脚 sheet") {
                (activity.supportFragmentManager.findFragmentByTag("HeaderFooterDialog") as ReadHeaderFooterDialog?)?.takeIf { it.binding.llRows.height > 0 }
            }
            val rows = tips.binding.scrollRows
            val at = IntArray(2).also { rows.getLocationInWindow(it) }
            val now = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to rows.height - 1f, MotionEvent.ACTION_MOVE to rows.height / 2f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f).forEachIndexed { i, (action, y) ->
                rows.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100L, action, at[0] + rows.width / 2f, at[1] + y, 0))
            }
            val footerRight = tips.valueViews.last().parent as View
            // Drawn one under another (the 页脚's 右 straight below the 页眉), not side by side.
            val (h, f) = listOf(tips.rowViews.first().parent as View, footerRight).map { IntArray(2).also(it::getLocationInWindow) }
            assertTrue(f[0] == h[0] && f[1] > h[1])
            TestProgram.tapDrawn(footerRight)
            val choices = TestProgram.waitFor("the 页脚右侧 choices") {
                (tips.childFragmentManager.findFragmentByTag("HeaderFooterChoiceDialog") as HeaderFooterChoiceDialog?)?.takeIf { it.binding.llChoices.isShown }
            }
            assertTrue((0 until choices.binding.llChoices.childCount).map { choices.binding.llChoices.getChildAt(it) }.any { r -> r.findViewById<View>(R.id.iv_check)!!.let { c -> c.isShown && r.findViewById<View>(R.id.tv_choice)!!.let { w -> c.top < w.bottom && w.top < c.bottom } } })
            TestProgram.tapDrawn(choices.binding.llChoices.getChildAt(PageStyle.bookName.ordinal))
            assertEquals(PageStyle.bookName.id, ZSReadConfig.tipFooterRight)
            assertEquals("书名", tips.valueViews.last().text)
            // Closed, the sheet leaves the page with the book's name at its footer's right.
            TestProgram.tapDrawn(tips.binding.ivClose)
            TestProgram.waitFor("the sheet closed") { true.takeIf { !tips.isAdded } }
            TestBooks.drawnTexts().let { assertTrue("$it", it.any { (text, x, y) -> text.startsWith("山居记") && x > page.width / 2 && y > page.height / 2 }) }

            val saved = File(StoragePaths.downloadDirLazy.value as String, "none.json")
            TestProgram.waitFor("the saved config") {
                saved.takeIf { it.isFile }?.readText()?.takeIf {
                    "\"textSize\":${size - 1}" in it && "\"lineSpacingExtra\":${loose.lineSpacing}" in it && "\"paddingLeft\":${compact.horizontal}" in it &&
                        "\"tipFooterRight\":${PageStyle.bookName.id}" in it
                }
            }
        }
    }

    /** 设置 → 字体: each library font's name (its icon) is drawn centred on its pill, both whole on screen. */
    @Test
    fun libraryFontsShowTheirNamesOnTheirPills() {
        TestBooks.reading { activity, _ ->
            val sheet = activity.tapSheet<FontSelectFragment>(activity.tapSettings(), "FontSelectFragment") { it.layoutFont.llSettingWord }
            val list = TestProgram.waitFor("the font library") {
                sheet.getContentBinding().rvFontLibrary.takeIf { it.isShown && it.childCount == FontModelType.defaultFonts.size }
            }
            fun drawn(v: View) = Rect().also { assertTrue("$it", v.isShown && v.getGlobalVisibleRect(it) && it.width() == v.width && it.height() == v.height) }
            for (row in (0 until list.childCount).map(list::getChildAt).filter { FontModelType.defaultFonts[list.getChildAdapterPosition(it)].localIcon != null }) {
                val (pill, icon) = listOf(R.id.fsv_font, R.id.iv_icon).map { drawn(row.findViewById(it)!!) }
                assertTrue("$icon on $pill", pill.contains(icon) && abs(pill.centerX() - icon.centerX()) <= 1 && abs(pill.centerY() - icon.centerY()) <= 1)
            }
        }
    }
}
