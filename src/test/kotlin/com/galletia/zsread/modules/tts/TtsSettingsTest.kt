package com.galletia.zsread.modules.tts

import android.content.Intent
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.R
import com.galletia.zsread.TestProgram
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.AudioManagerNavigator
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.confirm
import com.galletia.zsread.utils.OffsetClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File

/**
 * While a book is read aloud, the listen screen's own buttons open the speed, timer (with its custom time) and
 * more-settings sheets; the choices land in SPUser and in the running audio service, and the engine switch stops
 * the service and opens the system's TTS settings.
 */
@RunWith(RobolectricTestRunner::class)
class TtsSettingsTest {
    @Test
    fun speedTimerAndMoreSettingsReachTheService() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val book = TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt")))
            val reader = TestBooks.open(book)
            try {
                TestBooks.firstPage()
                AudioManagerNavigator.launch(reader.get(), book.id)
                val app = RuntimeEnvironment.getApplication()
                val listen = Robolectric.buildActivity(AudioManagerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
                val screen = listen.get()
                TestProgram.tap(screen.binding.btnAudioPlay)
                val start = TestProgram.waitFor("the service started") { shadowOf(app).nextStartedService }
                val service = Robolectric.buildService(ZSReaderAudioService::class.java, start).create().startCommand(0, 1)
                val tts = TestProgram.waitFor("the engine bound") { ShadowTextToSpeech.getLastTextToSpeechInstance() }
                shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
                val controller = TtsAudioController.instance!!
                val fragments = screen.supportFragmentManager

                // Speed: the bar's 16 steps run 0.5..2.0; the finger lifts on 1.5, and the chapter's length shrinks with it.
                val length = controller.totalDurationMs.also { assertTrue(it > 0) }
                TestProgram.tap(screen.binding.llAudioSpeed)
                val bar = sheet<TtsSpeedDialog>(fragments, "TtsSpeedDialog").binding.barSpeed
                TestProgram.waitFor("the bar laid out") { bar.width.takeIf { it > 0 } }
                val half = bar.height / 2f
                touch(bar, half + (bar.width - 2 * half) * 10 / 15, half, half + (bar.width - 2 * half) * 10 / 15, half)
                assertEquals(1.5f, SPUser.ttsSpeechRate)
                assertEquals(1.5f, controller.speechRate)
                assertEquals("倍速x1.5", screen.binding.tvAudioSpeed.text.toString())
                assertEquals(length / 1.5, controller.totalDurationMs.toDouble(), 1.0)

                // Timer: stop after 3 chapters, then a custom 45 minutes in its place.
                TestProgram.tap(screen.binding.llAudioTimer)
                val timer = sheet<TtsTimerDialog>(fragments, "TtsTimerDialog")
                TestProgram.tap(timer.binding.tvChapter3)
                assertEquals(3, controller.sleepTimer.anchorChar)
                TestProgram.waitFor("the chapter timer shown") { screen.binding.tvAudioTimer.text.takeIf { it == "听完3章" } }
                TestProgram.tap(timer.binding.tvDurationCustom)
                TestProgram.tap(timer.binding.tvDurationCustom)
                val custom = sheet<TtsCustomTimeDialog>(timer.childFragmentManager, "TtsCustomTimeDialog")
                val wheel = custom.binding.wvContentMinute
                val item = 40 * wheel.resources.displayMetrics.density
                // The wheel opens on 15 minutes; dragging it up by 30 rows settles on 45.
                touch(wheel, 10f, 31 * item, 10f, item)
                TestProgram.tap(custom.binding.btnOk)
                assertEquals(0, controller.sleepTimer.anchorChar)
                val left = controller.sleepTimer.elapsedMs - OffsetClock.currentTimeMillis()
                assertTrue("$left", left in 44 * 60_000L..45 * 60_000L)
                TestProgram.waitFor("the countdown shown") { screen.binding.tvAudioTimer.text.takeIf { it.startsWith("00:4") } }
                timer.dismiss()

                // More settings: mixing with other audio and following the page.
                TestProgram.tap(screen.titleBar.rightImage!!)
                val more = sheet<TtsMoreSettingsDialog>(fragments, "TtsMoreSettingsDialog")
                val mix = SPUser.aloudAllowMixAudio
                val follow = SPUser.ttsFollowPageTurn
                // A switch has no click listener (performClick is false): its checked-change listener is what acts.
                more.binding.switchMixAudio.performClick()
                more.binding.switchFollowPage.performClick()
                assertEquals(!mix, SPUser.aloudAllowMixAudio)
                assertEquals(!follow, SPUser.ttsFollowPageTurn)
                assertEquals(!follow, TtsAudioController.listenGuideEnabled.value)
                more.dismiss()

                // Engine switch: confirmed, listening stops and the system's TTS settings open.
                TestProgram.tap(screen.binding.llAudioEngine)
                confirm(fragments)
                assertEquals(ZSReaderAudioService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
                assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(app).nextStartedActivity.action)
                assertTrue(screen.isFinishing)
                listen.pause().stop().destroy()
                service.destroy()
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }

    /**
     * The sleep timer's rules: a timer chosen on the listen screen before listening starts is taken by the service
     * as it starts; a duration chosen then replaces it, the reopened sheet shows it and switching the sheet off
     * clears it; the service's countdown-close action, once run out, stops the service and closes the listen screen.
     */
    @Test
    fun sleepTimerRules() {
        val backend = TestProgram.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val listen = Robolectric.buildActivity(AudioManagerActivity::class.java, Intent(app, AudioManagerActivity::class.java)).setup()
            val screen = listen.get()
            val fragments = screen.supportFragmentManager
            TestProgram.tap(screen.binding.llAudioTimer)
            val timer = sheet<TtsTimerDialog>(fragments, "TtsTimerDialog")
            TestProgram.tap(timer.binding.tvChapter5)
            val service = Robolectric.buildService(ZSReaderAudioService::class.java).create()
            val controller = TtsAudioController.instance!!
            assertEquals(5, controller.sleepTimer.anchorChar)

            TestProgram.tap(timer.binding.tvDuration90)
            assertEquals(0, controller.sleepTimer.anchorChar)
            assertTrue(controller.sleepTimer.elapsedMs > OffsetClock.currentTimeMillis() + 89 * 60_000L)
            timer.dismiss()
            TestProgram.tap(screen.binding.llAudioTimer)
            val reopened = sheet<TtsTimerDialog>(fragments, "TtsTimerDialog") { it !== timer }
            assertTrue(reopened.binding.switchTimer.isChecked && reopened.binding.tvDuration90.isSelected)
            reopened.binding.switchTimer.performClick()
            assertEquals(-1L, controller.sleepTimer.elapsedMs)
            TestProgram.waitFor("the timer entry shown") {
                screen.binding.tvAudioTimer.text.takeIf { it == screen.getString(R.string.tts_timer_entry) }
            }
            reopened.dismiss()

            service.withIntent(
                Intent(app, ZSReaderAudioService::class.java).setAction("com.galletia.zsread.audio.action.SET_COUNTDOWN_CLOSE")
                    .putExtra("extra_countdown", 2_000L)
            ).startCommand(0, 1)
            TestProgram.waitFor("the countdown run out") { shadowOf(service.get()).isStoppedBySelf.takeIf { it } }
            TestProgram.waitFor("the listen screen closed") { screen.isFinishing.takeIf { it } }
            assertEquals(-1L, TtsAudioController.sleepTimerEndMillis.value)
            listen.pause().stop().destroy()
            service.destroy()
        } finally {
            backend.stop()
        }
    }

    /** The sheet [tag] once its view is made. */
    private fun <T : DialogFragment> sheet(fragments: FragmentManager, tag: String, which: (T) -> Boolean = { true }): T =
        TestProgram.waitFor(tag) {
            @Suppress("UNCHECKED_CAST")
            (fragments.findFragmentByTag(tag) as T?)?.takeIf { it.view != null && which(it) }
        }

    /** A finger put down at (x0, y0), moved to (x1, y1) and lifted there. */
    private fun touch(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x1, y1, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x1, y1, 0))
        TestProgram.waitFor("the touch") { true }
    }
}
