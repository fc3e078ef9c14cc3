package com.galletia.zsread.modules.tts

import android.content.Intent
import android.speech.tts.TextToSpeech
import com.galletia.zsread.TestProgram
import com.galletia.zsread.modules.book.AudioManagerActivity
import com.galletia.zsread.modules.book.AudioManagerNavigator
import com.galletia.zsread.modules.book.TestBooks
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

/** E1: from the reader, the listen screen starts the audio service, which speaks the chapter; its pause action stops it. */
@RunWith(RobolectricTestRunner::class)
class ListenBookTest {
    @Test
    fun listeningSpeaksTheChapterAndPauses() {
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
                listen.get().binding.btnAudioPlay.performClick()
                val start: Intent = TestProgram.waitFor("the service started") { shadowOf(app).nextStartedService }
                assertEquals("com.galletia.zsread.audio.action.START_PLAYBACK", start.action)
                val service = Robolectric.buildService(ZSReaderAudioService::class.java, start).create().startCommand(0, 1)
                // The engine stand-in reports it is ready, as a device's engine does once bound.
                val tts = TestProgram.waitFor("the engine bound") { ShadowTextToSpeech.getLastTextToSpeechInstance() }
                shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
                val spoken: String = TestProgram.waitFor("the chapter spoken") {
                    ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText ?: shadowOf(it).lastSynthesizeToFileText }
                }
                assertTrue(spoken, spoken.isNotBlank() && TestBooks.firstPage().text.contains(spoken.trim()))
                // 3 = starting: the stand-in engine reports no utterance start, which would make it 1.
                TestProgram.waitFor("playing") { TtsAudioController.playState.value?.takeIf { it == 1 || it == 3 } }
                service.withIntent(Intent(app, ZSReaderAudioService::class.java).setAction("com.galletia.zsread.audio.action.PAUSE_PLAYBACK"))
                    .startCommand(0, 2)
                TestProgram.waitFor("paused") { TtsAudioController.playState.value?.takeIf { it == 2 } }
                listen.pause().stop().destroy()
                service.destroy()
            } finally {
                TestBooks.close(reader)
            }
        } finally {
            backend.stop()
        }
    }
}
