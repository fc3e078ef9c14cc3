package com.galletia.zsread.modules.tts

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.view.children
import app.reader.menu.LayeredShadowDrawable
import android.speech.tts.TextToSpeech
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.TestBooks
import com.galletia.zsread.modules.book.tapMenu
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File

/**
 * In the opened book, the read menu's listen button starts the audio service, which speaks the chapter (a long
 * press on it opens the speed dialog); the listen bubble over the page pauses it, opens the listen screen (whose bar,
 * dragged to its middle, seeks to the chapter's middle) and closes it, which stops the service.
 */
@RunWith(RobolectricTestRunner::class)
class ListenBookTest {
    @Test
    fun listeningSpeaksTheChapterAndPauses() {
        val backend = TestProgram.start()
        try {
            TestProgram.signIn(backend)
            val book = TestBooks.import(TestBooks.txt(File(TestBooks.dir(), "山居记.txt")))
            val reader = TestBooks.open(book)
            var service: ServiceController<ZSReaderAudioService>? = null
            try {
                TestBooks.firstPage()
                val layout = reader.get().binding.bookLayout
                reader.get().tapMenu()
                val menu = layout.readMenu!!.ensureBinding()
                assertTrue(menu.apBookListen.performLongClick())
                val speed = TestProgram.waitFor("the speed dialog") { reader.get().supportFragmentManager.findFragmentByTag("TtsSpeedDialog") as DialogFragment? }
                speed.dismiss()
                TestProgram.tap(menu.apBookListen)
                val app = RuntimeEnvironment.getApplication()
                val start: Intent = TestProgram.waitFor("the service started") { shadowOf(app).nextStartedService }
                assertEquals("com.galletia.zsread.audio.action.START_PLAYBACK", start.action)
                service = Robolectric.buildService(ZSReaderAudioService::class.java, start).create().startCommand(0, 1)
                // The engine stand-in reports it is ready, as a device's engine does once bound.
                val tts = TestProgram.waitFor("the engine bound") { ShadowTextToSpeech.getLastTextToSpeechInstance() }
                shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
                val spoken: String = TestProgram.waitFor("the chapter spoken") {
                    ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText ?: shadowOf(it).lastSynthesizeToFileText }
                }
                assertTrue(spoken, spoken.isNotBlank() && TestBooks.firstPage().text.contains(spoken.trim()))
                // 3 = starting: the stand-in engine reports no utterance start, which would make it 1.
                TestProgram.waitFor("playing") { TtsAudioController.playState.value?.takeIf { it == 1 || it == 3 } }

                TestProgram.tap(menu.viewClickMask)
                val bubble = TestProgram.waitFor("the listen bubble") { layout.audioControl?.takeIf { it.isBubbleVisible() } }
                // Its label and buttons are drawn on the bubble, in the buttons' colour against its fill.
                TestProgram.waitFor("the bubble laid out") { bubble.getBinding().audioBubbleContainer.takeIf { it.width > 0 } }
                bubble.getBinding().apply {
                    val fill = Rect().also { audioBubbleContainer.getGlobalVisibleRect(it) }
                    for (button in listOf(ivAudioListen, ivAudioPlay, ivAudioClose)) {
                        assertTrue(fill.contains(Rect().also { button.getGlobalVisibleRect(it) }))
                    }
                    val label = audioBubbleContainer.children.filterIsInstance<TextView>().single()
                    assertEquals("听书", label.text.toString())
                    assertEquals(bubble.tint, label.currentTextColor)
                    assertNotEquals((audioBubbleContainer.background as LayeredShadowDrawable).fillColor, bubble.tint)
                }
                TestProgram.tap(bubble.getBinding().ivAudioPlay)
                TestProgram.waitFor("paused") { TtsAudioController.playState.value?.takeIf { it == 2 } }
                TestProgram.tap(bubble.getBinding().ivAudioListen)
                val opened = shadowOf(app).nextStartedActivity
                assertEquals(AudioManagerActivity::class.java.name, opened.component!!.className)
                val listen = Robolectric.buildActivity(AudioManagerActivity::class.java, opened).setup()
                val bar = TestProgram.waitFor("the timeline") { listen.get().binding.sbAudioProgress.takeIf { it.isEnabled && it.width > 0 } }
                // The title bar lets the screen's backdrop through under its light name and buttons, and the step
                // buttons draw their icons at least 24dp wide.
                assertEquals(0, Color.alpha((listen.get().titleBar.titleBackground.background as ColorDrawable).color))
                listen.get().binding.apply {
                    for (button in listOf(ivAudioPrev, ivAudioRewind, ivAudioForward, ivAudioNext)) {
                        assertTrue(button.width - button.paddingLeft - button.paddingRight >= 24 * button.resources.displayMetrics.density)
                    }
                }
                val before = TtsAudioController.timelineFlow.value
                TestBooks.tap(bar, bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f, bar.height / 2f)
                val time = TestProgram.waitFor("the seek") { TtsAudioController.timelineFlow.value?.takeIf { it !== before } }
                assertEquals(0.5, time.elapsedMs.toDouble() / time.totalMs, 0.02)
                assertEquals((time.elapsedMs * 1000 / time.totalMs).toInt(), bar.progress)
                listen.pause().stop().destroy()

                TestProgram.tap(bubble.getBinding().ivAudioClose)
                assertEquals(ZSReaderAudioService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
                assertFalse(bubble.isBubbleVisible())
            } finally {
                // Its end leaves nothing playing for a rerun.
                service?.destroy()
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }
}
