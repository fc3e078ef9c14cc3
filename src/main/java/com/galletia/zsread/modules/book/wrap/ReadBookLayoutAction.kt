/*
 * Runs one of several reader-screen actions, chosen by the actionId given at construction, each
 * time the object is invoked as a no-argument function. The actions cover inflating the layout's
 * binding, opening the read menu, switching themes, starting or managing a listening session,
 * showing the speed dialog, pausing or resuming playback, and shutting listening down. Most
 * actions read or write shared state in ReadPageManager2, ReadPositionManager, TtsAudioController
 * and ZSAudioManager, and then refresh the layout's menu or audio bubble from it. The listen-start
 * action hands a new instance with id 2 to ZSAudioManager as a callback, so ids also act as
 * callbacks for one another.
 */
package com.galletia.zsread.modules.book.wrap

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.databinding.LayoutReadBookBinding
import com.galletia.zsread.modules.book.AudioManagerNavigator
import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.tts.ListenLaunchMode
import com.galletia.zsread.modules.tts.ListenSource
import com.galletia.zsread.modules.tts.TtsAudioController
import com.galletia.zsread.modules.tts.TtsCacheUtils
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.modules.tts.ZSReaderAudioService
import com.galletia.zsread.utils.ToastHelper
import app.theme.ThemePresets

class ReadBookLayoutAction(
    private val layout: ReadBookLayout,
    private val actionId: Int,
) : () -> Any {
    /**
     * Id 0 returns the inflated binding and id 6 returns true; every other id returns Unit, so a
     * caller that uses the result must know which id it built.
     */
    override fun invoke(): Any {
        return when (actionId) {
            // The views are inflated with the layout as parent, using the inflater service of the
            // layout's own context.
            0 -> LayoutReadBookBinding.inflate(
                layout.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                layout
            )
            1 -> {
                // The flag stays true only while the dialog is dismissed and the menu is shown, so
                // code that reads hasBottomDialogShown during those calls sees true.
                layout.hasBottomDialogShown = true
                layout.dismissMenuDialog()
                layout.showReadMenu()
                layout.hasBottomDialogShown = false
                // The "menu" guide is considered only when the menu did not end up showing, and
                // then only if the content view allows a guide and no bottom dialog covers the
                // layout.
                if (!layout.isReadMenuShowing()) {
                    val canShowGuide = layout.contentView.canShowGuide()
                    val readMenuShowing = layout.isReadMenuShowing()
                    val bottomDialogCovering = layout.isBottomDialogCovering
                    if (canShowGuide && !readMenuShowing && !bottomDialogCovering) {
                        layout.contentView.showGuide("menu")
                    }
                }
                Unit
            }
            2 -> {
                // After the listen-start guide is completed, any page highlight whose id is not
                // "listen_guide" is cleared and the page redrawn; a null highlight or the listen
                // guide highlight is left as it is.
                layout.contentView.completeGuide("listen-start")
                val current = ReadPageManager2.highlightState
                if (current?.id != "listen_guide" && ReadPageManager2.highlightState != null) {
                    ReadPageManager2.highlightState = null
                    ReadPageManager2.invalidateView()
                }
                Unit
            }
            3 -> {
                // Both theme actions end the same way: reading overlays are released and the menu
                // selection is updated with -1, which is skipped when no menu exists.
                ThemeBookManager.restoreLastTheme()
                layout.releaseReadingOverlays()
                layout.readMenu?.updateMenuSelection(-1)
                Unit
            }
            4 -> {
                ThemeBookManager.setThemeColor(ThemePresets.getDarkTheme())
                layout.releaseReadingOverlays()
                layout.readMenu?.updateMenuSelection(-1)
                Unit
            }
            5 -> {
                // The reading timer is refreshed before the listening actions, here and in the
                // speed dialog action.
                ReadingTimer.refresh()
                // A null play state counts as 0. For example, state 2 leads to OPEN_MANAGER, while
                // 0 or 4 leads to START_SESSION.
                val state = TtsAudioController.playState.value ?: 0
                // A session that is already playing or paused opens the manager, otherwise a new one is started
                val mode = if (state != 1 && state != 2 && state != 3) {
                    ListenLaunchMode.START_SESSION
                } else {
                    ListenLaunchMode.OPEN_MANAGER
                }
                when (mode) {
                    ListenLaunchMode.START_SESSION -> {
                        // The start checks run in order: current book, then page and chapter
                        // segments, then the fragment manager. The first check that fails shows
                        // its own toast, and nothing starts.
                        val book = ReadPositionManager.currentBook
                        if (book == null) {
                            ToastHelper.showToast("当前书籍无法朗读")
                        } else {
                            val page = ReadPageManager2.currentLayout
                            // Content is null when there is no current page or its chapter is not
                            // found. Both cases lead to the same toast.
                            val content = page?.let { current ->
                                ReadPositionManager.findChapterById(current.chapterId)?.let { chapter ->
                                    ZSAudioManager.buildSegments(chapter, current.text.toString())
                                }
                            }
                            if (content == null) {
                                ToastHelper.showToast("当前章节无法朗读")
                            } else {
                                // A fragment manager is found only when the layout's context is an
                                // AppCompatActivity.
                                val fragmentManager = (layout.context as? AppCompatActivity)?.supportFragmentManager
                                // Listening starts at the current reading position and the bubble
                                // then reflects the new session.
                                val onStart: () -> Unit = {
                                    ZSAudioManager.startListen(layout.context, book, content, ReadPositionManager.wordOffset)
                                    layout.updateAudioControls()
                                }
                                if (fragmentManager == null) {
                                    ToastHelper.showToast("当前无法启动朗读")
                                } else {
                                    // The request also receives whether a guide may be shown and
                                    // whether the service is already running. The first callback
                                    // reruns id 2 to finish the listen-start guide, the second
                                    // callback does nothing, and onStart begins playback.
                                    ZSAudioManager.requestExclusivePlayback(
                                        fragmentManager,
                                        layout.context,
                                        ListenSource.LISTEN,
                                        layout.contentView.canShowGuide(),
                                        TtsAudioController.serviceRunning.value == true,
                                        { ReadBookLayoutAction(layout, 2).invoke() },
                                        {},
                                        onStart,
                                    )
                                }
                            }
                        }
                    }
                    ListenLaunchMode.OPEN_MANAGER -> {
                        val book = ReadPositionManager.currentBook
                        if (book == null) {
                            ToastHelper.showToast("当前书籍无法朗读")
                        } else {
                            // The audio manager opens for the current book's id. With no current
                            // book, a toast is shown instead.
                            AudioManagerNavigator.launch(layout.context, book.id)
                        }
                    }
                }
                Unit
            }
            6 -> {
                ReadingTimer.refresh()
                // The speed dialog's callback forwards the chosen value to
                // EventDispatchAction(23).
                TtsCacheUtils.showSpeedDialog((layout.context as AppCompatActivity).supportFragmentManager)
                    .callback = { EventDispatchAction(23)(it) }
                true
            }
            7 -> {
                // With no current book, the return leaves invoke at once, so nothing is launched.
                val book = ReadPositionManager.currentBook ?: return Unit
                AudioManagerNavigator.launch(layout.context, book.id)
                Unit
            }
            8 -> {
                // States 1 and 3 pause playback and state 2 resumes it. Any other state, including
                // null, does nothing.
                when (TtsAudioController.playState.value) {
                    3, 1 -> {
                        val context: Context? = layout.context
                        val controller = ZSAudioManager.session
                        if (controller != null) {
                            controller.pausePlayback(true)
                        } else if (context != null) {
                            // No bound controller yet, so the service is asked to pause
                            val intent = Intent(context, ZSReaderAudioService::class.java)
                            intent.action = "com.galletia.zsread.audio.action.PAUSE_PLAYBACK"
                            // With no session, the service is started with a pause action instead.
                            // With neither a session nor a context, only the bubble changes.
                            context.startForegroundService(intent)
                        }
                        // The bubble is set to not playing whichever path ran, even when no
                        // request was sent.
                        layout.audioControl?.updatePlaying(false)
                    }
                    2 -> {
                        val context: Context? = layout.context
                        val controller = ZSAudioManager.session
                        if (controller != null) {
                            controller.resumePlayback()
                        } else if (context != null) {
                            // No bound controller yet, so the service is asked to resume
                            val intent = Intent(context, ZSReaderAudioService::class.java)
                            intent.action = "com.galletia.zsread.audio.action.RESUME_PLAYBACK"
                            context.startForegroundService(intent)
                        }
                        layout.audioControl?.updatePlaying(true)
                    }
                    else -> Unit
                }
                Unit
            }
            else -> {
                // Any id outside 0 to 8 stops listening: the bubble's pending hide is cancelled
                // and the bubble hidden, then the session is reset and the service stopped.
                layout.audioControl?.let { control ->
                    control.handler.removeCallbacks(control.hideRunnable)
                    control.binding?.root?.visibility = View.GONE
                }
                val context: Context? = layout.context
                val controller = ZSAudioManager.session
                if (controller != null) {
                    controller.resetPlayback()
                }
                if (context != null) {
                    context.stopService(Intent(context, ZSReaderAudioService::class.java))
                }
                // The shared audio state is cleared to an empty book id, state 0 and position -1
                // before updateAudioControls, so the controls redraw from the reset state.
                ZSAudioManager.currentBookId = ""
                ZSAudioManager.playState = 0
                ZSAudioManager.playPosition = -1L
                layout.updateAudioControls()
                Unit
            }
        }
    }
}
