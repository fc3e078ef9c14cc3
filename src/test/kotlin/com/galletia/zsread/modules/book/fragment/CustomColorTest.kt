package com.galletia.zsread.modules.book.fragment

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.theme.DefaultThemeColors
import app.theme.MoreThemeColor
import app.theme.TextThemeColor
import app.theme.ThemePresets
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.tapSettings
import com.galletia.zsread.modules.book.adapter.BackColorAdapter
import com.galletia.zsread.modules.book.ViewBookActivity
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.theme.ThemeBookManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The reader's background colours: a preset tile of the reader's settings sheet's background list recolours the page; the
 * list's custom tile opens the colour panel (BackAndTextColorDialog); a touch on the colour wheel under each tab
 * (背景, 字体) and 完成 make them the page's background and text colours, kept in the saved reading config.
 */
@RunWith(RobolectricTestRunner::class)
class CustomColorTest {

    @Test
    fun wheelColoursBecomeThePagesColours() = withPanel { dialog ->
        val panel = dialog.contentBinding
        val wheel = TestProgram.waitFor("the wheel laid out") { panel.cpColorBody.takeIf { it.width > 0 } }
        touch(wheel, wheel.width - 2f, wheel.height / 2f)
        assertEquals("back=#FFF40202 text=#FF222222", dialog.colorSummary())
        TestProgram.tap(panel.tvTabFont)
        // The wheel's edge: full saturation, at the brightness the slider holds for the text (dark).
        touch(wheel, 2f, wheel.height / 2f)
        TestProgram.tap(panel.tvSuccess)

        assertEquals(null, ZSReadConfig.previewConfig)
        assertEquals("#FFF40202", hex(ZSReadConfig.backColorInt))
        assertEquals("#FF002222", hex(ZSReadConfig.textColorInt))
        val saved = File(StoragePaths.downloadDirLazy.value as String, "none.json")
        TestProgram.waitFor<String>("the saved config") {
            saved.takeIf { it.isFile }?.readText()?.takeIf {
                it.contains("\"back\":\"#fff40202\"", true) && it.contains("\"textColor\":\"#ff002222\"", true)
            }
        }
    }

    /** 取消 after a pick: the page shows the pick only while the panel is open, and keeps its own colours. */
    @Test
    fun cancelKeepsThePagesColours() = withPanel { dialog ->
        val before = ZSReadConfig.backColorInt
        val wheel = TestProgram.waitFor("the wheel laid out") { dialog.contentBinding.cpColorBody.takeIf { it.width > 0 } }
        touch(wheel, 2f, wheel.height / 2f)
        assertEquals(hex(dialog.draftColor.backColorInt), hex(ZSReadConfig.backColorInt))
        assertNotEquals(hex(before), hex(ZSReadConfig.backColorInt))
        TestProgram.tap(dialog.contentBinding.tvCancel)
        assertEquals(null, ZSReadConfig.previewConfig)
        assertEquals(hex(before), hex(ZSReadConfig.backColorInt))
    }

    /** A preset tile of the background list makes its colours the page's and the reading config's. */
    @Test
    fun presetTileBecomesThePagesColours() = withSettings { _, tiles ->
        val adapter = tiles.adapter as BackColorAdapter
        val preset = adapter.dataList.indexOfFirst {
            it != null && it !is TextThemeColor && it !is MoreThemeColor && it !is DefaultThemeColors && it != ThemePresets.getDarkTheme() &&
                it.backColorInt != ZSReadConfig.backColorInt
        }
        val tile = adapter.dataList[preset]!!
        val before = ReadPageManager2.currentLayout
        TestProgram.tap(TestProgram.waitFor("the preset tile") { tiles.findViewHolderForAdapterPosition(preset)?.itemView })
        assertEquals(hex(tile.backColorInt), hex(ZSReadConfig.backColorInt))
        assertEquals(hex(tile.textColorInt), hex(ZSReadConfig.textColorInt))
        // The page is laid out again in the tile's text colour and painted on its background.
        val layout = TestProgram.waitFor("the page laid out again") { ReadPageManager2.currentLayout?.takeIf { it !== before && it.isLaidOut } }
        assertEquals(hex(tile.textColorInt), hex(layout.textPaint.color))
        val painted = ArrayList<Int>()
        ReadPageManager2.drawPage(object : Canvas() { override fun drawColor(color: Int) { painted += color } }, 0)
        assertEquals(hex(tile.backColorInt), hex(painted.first()))
        // The other tests (same process) start from the light colours.
        ThemeBookManager.setThemeColor(ThemePresets.getLightTheme())
    }

    /** Opens a book, then the menu's 设置 sheet and its background list's custom tile: the colour panel. */
    private fun withPanel(block: (BackAndTextColorDialog) -> Unit) = withSettings { activity, tiles ->
        val custom = (tiles.adapter as BackColorAdapter).dataList.indexOfFirst { it is TextThemeColor }
        TestProgram.tap(TestProgram.waitFor("the custom tile") { tiles.findViewHolderForAdapterPosition(custom)?.itemView })
        block(TestProgram.waitFor("the colour panel") {
            (activity.supportFragmentManager.findFragmentByTag("BackAndTextColorDialog") as BackAndTextColorDialog?)?.takeIf { it.isResumed }
        })
    }

    /** Opens a book, then the menu's 设置 sheet; [block] gets its background list. */
    private fun withSettings(block: (ViewBookActivity, RecyclerView) -> Unit) = TestBooks.reading { activity, _ ->
        block(activity, activity.tapSettings().getContentBinding().layoutBack.rvSettingColor)
    }

    /** A finger put down and lifted at (x, y) on [view]. */
    private fun touch(view: View, x: Float, y: Float) {
        TestBooks.tap(view, x, y)
        TestProgram.waitFor("the touch") { true }
    }

    private fun hex(color: Int) = String.format("#%08X", color)
}
