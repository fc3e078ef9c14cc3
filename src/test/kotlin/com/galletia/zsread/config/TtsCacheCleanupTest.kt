/*
 * Writes two synthesized-audio files for one book through TtsAudioCache.cacheFileFor, back-dates
 * one to eight days and the other to six, then launches MainActivity on its launch intent and taps
 * the agree button on the first-run dialog. The test waits until the older file is gone and checks
 * that the newer file and their shared folder are still there.
 */
package com.galletia.zsread.config

import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.MainActivity
import com.galletia.zsread.modules.browser.idleMain
import com.galletia.zsread.modules.tts.PContent
import com.galletia.zsread.modules.tts.TtsAudioCache
import com.galletia.zsread.TestProgram.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The start-up after the user agrees removes synthesized audio older than seven days, and only that. */
@RunWith(RobolectricTestRunner::class)
class TtsCacheCleanupTest {

    @Test
    fun agreeingClearsExpiredListeningCache() {
        val backend = TestProgram.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // Two paragraphs' audio where the listening code keeps it (folders deep under the cache dir).
            fun segment(index: Int, days: Long) = TtsAudioCache.cacheFileFor(app, "book-1", 0, PContent(index, 0, 4, 1, "山高水长$index")).apply {
                // The modified time is moved back by whole days: eight days is past the seven-day
                // limit and six is within it.
                writeBytes(ByteArray(16)); setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))
            }
            val old = segment(0, 8)
            val recent = segment(1, 6)
            // The folder's own time goes back to the epoch, so the check below shows that only the
            // old file is removed and the folder stays, however old the folder is.
            val folder = old.parentFile!!.apply { setLastModified(0) }
            val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
            idleMain()
            // The button the user taps to agree; the removal runs on other threads, so it is
            // polled below with TestProgram.waitFor's 30 s limit.
            tap(main.binding.tvSuccess)
            TestProgram.waitFor("the expired file's removal") { true.takeIf { !old.exists() } }
            assertTrue(recent.exists())
            assertTrue(folder.exists())
        } finally {
            // Stopped even when an assertion fails, so the next test's TestProgram.start finds no
            // backend still running.
            backend.stop()
        }
    }
}
