package com.galletia.zsread.modules.imports

import android.Manifest
import android.os.Environment
import android.view.View
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.book.tapSettings
import com.galletia.zsread.modules.book.tapSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/**
 * Font import from the reader: 设置 → 字体, whose header row holds the tabs 我的字体 and 字体库 beside 帮助 and 收起;
 * 我的字体's 导入字体 opens the picker in font mode, the chosen .ttf is listed through FontDao, becomes the reading
 * font and shows in 我的字体's list; each tab shows its own body in the one place under the header.
 */
@RunWith(RobolectricTestRunner::class)
class FontImportTest {

    @Test
    fun chosenTtfBecomesAReadingFont() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val font = downloaded("楷体.ttf").apply { writeBytes(ByteArray(16 * 1024) { it.toByte() }) }
            downloaded("不是字体.txt").writeText(sampleText("不是字体"))
            registerMediaIndex()
            // The device's shared storage volume (Robolectric lists none) and all-files access, granted.
            ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)

            val reader = TestBooks.open(TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt"))))
            try {
                TestBooks.firstPage()
                val activity = reader.get()
                val sheet = activity.tapSheet<FontSelectFragment>(activity.tapSettings(), "FontSelectFragment") { it.layoutFont.llSettingWord }.getContentBinding()
                // The header is one line: both tabs, 帮助 and 收起 have their middles level.
                val middles = listOf(sheet.tvTabCustom, sheet.tvTabLibrary, sheet.ivFontHelp, sheet.ivReadDown).map { v ->
                    IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height / 2
                }
                assertTrue("$middles", middles.max() - middles.min() <= 4)
                fun shown(vararg views: View) = views.map { it.isShown }
                TestProgram.tapDrawn(sheet.tvTabCustom)
                assertEquals(listOf(true, false, false), shown(sheet.llFontEmpty, sheet.rvFontCustom, sheet.rvFontLibrary))

                TestProgram.tapDrawn(sheet.tvFontImport)
                tap(TestProgram.waitFor("the import tip") { dialogText("知道了") })
                val picker = follow(activity, FileSelectActivity::class.java)
                reader.pause()
                val page = scanned(picker, font.name)
                assertEquals(null, findText(page.binding.rvContent, "不是字体.txt"))
                assertEquals("导入字体", page.binding.btnImportSubmit.text.toString())
                tap(findText(page.binding.rvContent, font.name)!!)
                tap(page.binding.btnImportSubmit)

                val row = TestProgram.waitFor("the font row") { AppDatabaseHolder.getDatabase().fontDao.getAll().firstOrNull { it.fontPath == font.path } }
                assertEquals(font.path, ZSReadConfig.textFont)
                assertEquals("楷体.ttf", row.fontName)
                picker.finish()
                reader.resume()
                TestProgram.waitFor("the font in 我的字体") { sheet.rvFontCustom.takeIf { it.isShown && it.childCount == 2 } }
                assertEquals(listOf(false, false), shown(sheet.llFontEmpty, sheet.rvFontLibrary))

                TestProgram.tapDrawn(sheet.tvTabLibrary)
                assertEquals(listOf(true, false, false), shown(sheet.rvFontLibrary, sheet.rvFontCustom, sheet.tvFontImport))
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }
}
