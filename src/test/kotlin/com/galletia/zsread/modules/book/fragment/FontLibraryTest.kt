package com.galletia.zsread.modules.book.fragment

import android.os.Environment
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.StoragePaths
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.model.FontModelType
import com.galletia.zsread.modules.book.tapSettings
import com.galletia.zsread.modules.book.tapSheet
import com.galletia.zsread.widget.FontSelectView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** 设置 → 字体 → 字体库: a library font is downloaded from the backend and read with; 系统字体 goes back to the system font. */
@RunWith(RobolectricTestRunner::class)
class FontLibraryTest {

    @Test
    fun tappedLibraryFontIsDownloadedAndChosen() {
        // The phone's storage, mounted with room: the download manager checks both before it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        TestBooks.reading { activity, backend ->
            val rows = activity.tapSheet<FontSelectFragment>(activity.tapSettings(), "FontSelectFragment") { it.layoutFont.llSettingWord }.getContentBinding().rvFontLibrary
            fun pill(font: FontModelType) = TestProgram.waitFor(font.desc) {
                rows.findViewHolderForAdapterPosition(font.ordinal)?.itemView?.findViewById<FontSelectView>(R.id.fsv_font)?.takeIf { it.isShown }
            }

            TestProgram.tapDrawn(pill(FontModelType.SYHT))
            val file = TestProgram.waitFor("the font downloaded and chosen") { ZSReadConfig.textFont.takeIf { it.isNotEmpty() } }
            assertTrue(file, file.startsWith(StoragePaths.fontDirLazy.value) && File(file).readBytes().contentEquals(File("stubs/backend/font/DejaVuSansMono.ttf").readBytes()))
            TestProgram.waitFor("its pill chosen") { pill(FontModelType.SYHT).takeIf { it.getCurrentType() == 3 } }
            TestProgram.tapDrawn(pill(FontModelType.None))
            assertEquals("", ZSReadConfig.textFont)
            // The downloaded font is applied again from its file, with the backend gone.
            backend.stop()
            TestProgram.tapDrawn(pill(FontModelType.SYHT))
            assertEquals(file, ZSReadConfig.textFont)
            assertEquals(3, pill(FontModelType.SYHT).getCurrentType())
        }
    }
}
