package com.galletia.zsread.modules.imports

import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Font import: the reader's font menu opens the picker in font mode (FileSelectLauncher.start(ctx, 1), as its
 * permission callback does); the chosen .ttf is listed through FontDao and becomes the reading font.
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

            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            FileSelectLauncher.start(home, 1)
            val picker = follow(home, FileSelectActivity::class.java)
            val page = scanned(picker, font.name)
            assertEquals(null, findText(page.binding.rvContent, "不是字体.txt"))
            assertEquals("导入字体", page.binding.btnImportSubmit.text.toString())
            tap(findText(page.binding.rvContent, font.name)!!)
            tap(page.binding.btnImportSubmit)

            val row = TestProgram.waitFor("the font row") { AppDatabaseHolder.getDatabase().fontDao.getAll().firstOrNull { it.fontPath == font.path } }
            assertEquals(font.path, ZSReadConfig.textFont)
            assertEquals("楷体.ttf", row.fontName)
        } finally {
            backend.stop()
        }
    }
}
