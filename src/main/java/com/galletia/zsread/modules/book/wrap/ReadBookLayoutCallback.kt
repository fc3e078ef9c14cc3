/*
 * Applies an incoming value to the reader layout, with the actionId given at construction choosing
 * how. Id 0 refreshes the audio controls and id 1 syncs the menu's listen buttons and the visible
 * bubble with auto-reading, both ignoring the data. Id 2 casts the data to a Fragment and hides
 * its dialog root. Any other id treats the data as a View and may jump back to a saved chapter
 * position. Every branch returns Unit.
 */
package com.galletia.zsread.modules.book.wrap

import android.view.View
import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.book.ReadStackModel
import com.galletia.zsread.event.bean.JumpChapterWordEvent
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.tts.ZSAudioManager
import kotlin.reflect.jvm.jvmName

class ReadBookLayoutCallback(
    private val layout: ReadBookLayout,
    private val actionId: Int,
) : (Any?) -> Any {
    override fun invoke(data: Any?): Any = when (actionId) {
        0 -> {
            layout.updateAudioControls()
            Unit
        }
        1 -> {
            layout.readMenu?.let { menu ->
                val playing = ZSAudioManager.isAutoReading()
                menu.isListening = playing
                menu.updateListenButtons()
            }
            // The bubble is updated only while it is visible, but the menu is updated whenever it
            // exists.
            if (layout.audioControl?.isBubbleVisible() == true) {
                layout.audioControl?.updatePlaying(ZSAudioManager.isAutoReading())
            }
            Unit
        }
        2 -> {
            layout.hideDialogRoot(data as Fragment)
            Unit
        }
        else -> {
            // The cast only checks the type; the view is not used afterwards.
            data as View
            // A null snapshot leaves everything unchanged.
            val model = layout.jumpWorkerFactory.chapterSnapshot as ReadStackModel?
            if (model != null) {
                val book = ReadPositionManager.currentBook
                // For the same book, the jump is posted and back progress reset only while the
                // layout is idle. For a different book, or no current book, back progress is reset
                // without a jump.
                if (book != null && model.bookPath == book.bookPath) {
                    if (ReadPositionManager.isLayoutIdle()) {
                        val event = JumpChapterWordEvent(model.bookPath, model.chapter, model.chapterIndex)
                        // The event is keyed by the JVM name of the event class, so subscribers
                        // must listen under the same key.
                        LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName).post(event)
                        layout.resetBackProgress()
                    }
                } else {
                    layout.resetBackProgress()
                }
            }
            Unit
        }
    }
}
