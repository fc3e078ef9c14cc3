package com.galletia.zsread.config

import android.os.Environment
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.MainActivity
import com.galletia.zsread.modules.browser.idleMain
import com.galletia.zsread.TestProgram.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

/** E3: the start-up after the user agrees removes synthesized audio older than seven days, and only that. */
@RunWith(RobolectricTestRunner::class)
class TtsCacheCleanupTest {

    @Test
    fun agreeingClearsExpiredListeningCache() {
        val backend = TestProgram.start()
        try {
            val cache = File(StoragePaths.getAppFilesPath("tts/cache", Environment.DIRECTORY_MUSIC))
            val old = File(cache, "old.wav").apply { writeBytes(ByteArray(16)); setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)) }
            val recent = File(cache, "recent.wav").apply { writeBytes(ByteArray(16)); setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)) }
            val folder = File(cache, "voice").apply { mkdirs(); setLastModified(0) }
            val app = RuntimeEnvironment.getApplication()
            val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            idleMain()
            tap(main.binding.tvSuccess)
            TestProgram.waitFor("the expired file's removal") { true.takeIf { !old.exists() } }
            assertTrue(recent.exists())
            assertTrue(folder.exists())
        } finally {
            backend.stop()
        }
    }
}
