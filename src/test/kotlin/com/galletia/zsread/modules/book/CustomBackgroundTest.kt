/*
 * Tests the own-picture background from a TXT book opened by readTxtBook. A PNG written to
 * external files is handed to CustomImageActivity, the test waits for its crop fragment's view and
 * taps save, then reads ThemeCacheManager's local entries. The second case deletes the crop's
 * cache folder first to reach the failure toast.
 */
package com.galletia.zsread.modules.book

import android.graphics.Bitmap
import com.galletia.zsread.TestProgram.tap
import android.graphics.Color
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.theme.ThemeCacheManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The reader's own-picture background: a picture made here, cropped in CustomImageActivity and saved as a reading background. */
@RunWith(RobolectricTestRunner::class)
class CustomBackgroundTest {
    @Test
    fun pictureIsCroppedAndSavedAsTheReadingBackground() {
        readTxtBook { _, activity ->
            val picture = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "背景.png")
            // A 300×600 picture of one colour, written as PNG before the crop screen reads it from
            // picture.path.
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 80)) }
                .compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
            CustomImageActivity.start(activity, picture.path, true)
            val screen = next(activity, CustomImageActivity::class.java)
            TestProgram.waitFor("the crop view") { screen.currentFragment?.view }
            tap(screen.binding.tvTitleSave)
            TestProgram.waitFor("the saved background") { screen.takeIf { it.isFinishing } }
            // single() also requires exactly one local theme cache, so any other local entry fails
            // the test.
            val saved = ThemeCacheManager.getThemeCaches(ThemeCacheManager.LOCAL_ID).single()
            assertEquals(picture.path, saved.sourcePath)
            // cover is the cropped copy's path, kept apart from sourcePath, which holds the
            // picture handed in.
            val cropped = File(saved.cover!!)
            assertTrue(cropped.path, cropped.isFile && cropped.length() > 0)
        }
    }

    /** The cache (where the crop is written) cleared while the crop screen is open: 保存 says the crop failed and leaves no saving dialog over the screen. */
    @Test
    fun failedCropLeavesNoSavingDialog() {
        readTxtBook { _, activity ->
            val picture = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "背景.png")
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
            CustomImageActivity.start(activity, picture.path, true)
            val screen = next(activity, CustomImageActivity::class.java)
            TestProgram.waitFor("the crop view") { screen.currentFragment?.view }
            // Deleting the custom-image folder under the screen's cache dir makes the crop's write
            // fail.
            File(screen.cacheDir, "custom-image").deleteRecursively()
            tap(screen.binding.tvTitleSave)
            assertEquals("图片剪切失败", TestProgram.toast())
            // A null lookup shows that no LoadingAlert dialog stays over the screen after the
            // failure toast.
            assertEquals(null, screen.supportFragmentManager.findFragmentByTag("LoadingAlert"))
        }
    }
}
