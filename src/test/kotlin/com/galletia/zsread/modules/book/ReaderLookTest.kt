package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.TestProgram.tap
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.LayoutSettingsFragment
import com.galletia.zsread.modules.book.fragment.ReadSettingDialog
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.model.LayoutPreset
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * D4: the reader's look through its own menus: a tap on the page's centre opens the menu, its 设置 tab the
 * settings sheet; the font size's "+" and the spacing preset 宽松 (under 边距) lay the page out again with the
 * new size and spacing, and both are kept in the saved reading config.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderLookTest {

    @Test
    fun fontSizeAndSpacingRelayThePageAndAreKept() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val reader = TestBooks.open(TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt"))))
            try {
                val before = TestBooks.firstPage()
                val activity = reader.get()
                val page = activity.binding.bookLayout.contentView
                TestBooks.tap(page, page.width / 2f, page.height / 2f)
                TestProgram.waitFor("the menu") { activity.binding.bookLayout.readMenu?.binding }.llReadSettings.performClick()
                val settings = TestProgram.waitFor("the settings sheet") {
                    activity.supportFragmentManager.findFragmentByTag("ReadSettingDialog") as ReadSettingDialog?
                }

                val size = ZSReadConfig.textSize
                val scale = activity.resources.displayMetrics.scaledDensity
                assertEquals(size * scale, before.textPaint.textSize, 1f)
                tap(settings.getContentBinding().numFontSize.findViewById<View>(R.id.fl_next)!!)
                assertEquals(size + 1, ZSReadConfig.textSize)
                val larger = TestProgram.waitFor("the page laid out again larger") {
                    ReadPageManager2.currentLayout?.takeIf { it !== before && it.isLaidOut }
                }
                assertEquals((size + 1) * scale, larger.textPaint.textSize, 1f)

                tap(settings.getContentBinding().layoutFont.llSettingPadding)
                val layoutSheet = TestProgram.waitFor("the layout sheet") {
                    activity.supportFragmentManager.findFragmentByTag("LayoutSettingsFragment") as LayoutSettingsFragment?
                }
                val spacingBefore = larger.lineSpacing
                tap(layoutSheet.contentBinding.segmentLineParagraph.binding.tvLoose)
                val loose = LayoutPreset.LOOSE.spacingFor()
                assertEquals(loose.lineSpacing, ZSReadConfig.lineSpacingExtra)
                TestProgram.waitFor("the page laid out with the loose spacing") {
                    ReadPageManager2.currentLayout?.takeIf { it.isLaidOut && it.lineSpacing > spacingBefore }
                }

                val saved = File(StoragePaths.downloadDirLazy.value as String, "none.json")
                TestProgram.waitFor("the saved config") {
                    saved.takeIf { it.isFile }?.readText()?.takeIf {
                        "\"textSize\":${size + 1}" in it && "\"lineSpacingExtra\":${loose.lineSpacing}" in it
                    }
                }
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }
}
