/*
 * Hosts the book reader screen. It starts the book load through BookViewModel when the activity is
 * created or handed a new intent. It keeps the screen on for a set idle time after each touch,
 * successful volume-key page turn or resume. It draws the read-aloud guide highlight and turns
 * pages to follow it. onDataObserve wires LiveEventBus events and LiveData to the shared
 * ReadPageManager2 and ReadPositionManager objects, to the bottom menu fragments, and to the
 * bookmark, highlight and idea-draft stores. readerResumed, set in onResume and cleared in
 * onPause, controls both the keep-screen-on flag and the guide highlight.
 */
package com.galletia.zsread.modules.book

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.ColorMatrix
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.database.schema.AppDatabaseHolder
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.P6_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.n7
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ReadTimeRecorder
import com.galletia.zsread.data.book.ReadStackModel
import com.galletia.zsread.data.book.SearchStackItem
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.IdeaDraftEntity
import com.galletia.zsread.database.repository.BookBookmarkRepository
import com.galletia.zsread.database.repository.BookHighlightRepository
import com.galletia.zsread.database.repository.ReadRecordRepository
import com.galletia.zsread.databinding.ActivityBookViewBinding
import com.galletia.zsread.event.bean.AutoChangedEvent
import com.galletia.zsread.event.bean.AutoColorEvent
import com.galletia.zsread.event.bean.BookmarkActionEvent
import com.galletia.zsread.event.bean.BrightnessEvent
import com.galletia.zsread.event.bean.CloseBottomDialogEvent
import com.galletia.zsread.event.bean.EyeModeEvent
import com.galletia.zsread.event.bean.ImagePreviewEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.event.bean.JumpChapterWordEvent
import com.galletia.zsread.event.bean.LabelActionEvent
import com.galletia.zsread.event.bean.OpenChildEvent
import com.galletia.zsread.event.bean.OpenReadStackEvent
import com.galletia.zsread.event.bean.PageChangedEvent
import com.galletia.zsread.event.bean.ReadStackMode
import com.galletia.zsread.event.bean.RefreshCompleteEvent
import com.galletia.zsread.modules.base.vm.ZSViewModelLazy
import com.galletia.zsread.modules.book.config.PageStyle as BookPageStyle
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.BackAndTextColorDialog
import com.galletia.zsread.modules.book.fragment.BackgroundBottomDialogFragment
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.fragment.ClickAreaDialogFragment
import com.galletia.zsread.modules.book.fragment.ContentEditDialog
import com.galletia.zsread.modules.book.fragment.FontSelectFragment
import com.galletia.zsread.modules.book.fragment.ImagePreviewFragment
import com.galletia.zsread.modules.book.fragment.LayoutSettingsFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment2
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment
import com.galletia.zsread.modules.book.fragment.ReadHeaderFooterDialog
import com.galletia.zsread.modules.book.helper.BookmarkCache
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import com.galletia.zsread.modules.book.manager.ReadPageManager2
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.manager.book.BookImageHandler
import com.galletia.zsread.modules.book.manager.page.PageController
import com.galletia.zsread.modules.book.model.BookViewModel
import com.galletia.zsread.modules.book.wrap.ReadBookLayout
import com.galletia.zsread.modules.book.wrap.worker.AutoScrollController as AutoContentWorker
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.openUrl
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.tts.JumpDirection
import com.galletia.zsread.modules.tts.ListenGuideProgress
import com.galletia.zsread.modules.tts.ListenSource
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.modules.tts.TtsAudioController
import com.galletia.zsread.modules.tts.ZSReaderAudioService
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.CoverHelper
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import app.theme.HighlightType as ThemeColors
import app.theme.FontMoreEntry as WebPageType
import debuglog.DebugLogger as Logger
import app.reader.model.HighlightModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.reader.menu.MenuHideCallback as MenuDismissCallback
import readmode.PageVolumeMode
import readmode.ScreenTimeoutMode
import app.permission.PermissionUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.reflect.jvm.jvmName

/**
 * The overrides below fix this screen's window setup: both bars hidden, edge-to-edge and
 * immersive, and both bar colours taken from the same colour resource.
 */
class ViewBookActivity : ReadBookBaseActivity<ActivityBookViewBinding>() {
    /**
     * Last read-aloud progress that went through the jump check. The next progress is compared
     * with it, so maybeJumpToListenGuide runs only when the chapter or range moves. It is reset to
     * null when the guide turns inactive, so the first progress after a restart counts as new.
     */
    private var lastAppliedListenGuide: ListenGuideProgress? = null
    /**
     * Elapsed-realtime timestamp of the last counted interaction. 0 means none yet, and
     * applyReaderScreenAwake then treats the reader as idle for Long.MAX_VALUE.
     */
    private var lastReaderInteractionMs = 0L
    /**
     * True between onResume and onPause. While it is false, the keep-screen-on flag stays cleared
     * and applyListenGuide returns at once.
     */
    private var readerResumed = false
    /**
     * Holds the running translation. A new request cancels it before starting another, and
     * onDestroy cancels it as well.
     */
    private var translationJob: Job? = null
    /**
     * Latest style refresh started by UP_STYLES. A new event cancels the running one first, so a
     * burst of events ends in a single finished refresh.
     */
    private var upStyleJob: Job? = null
    /**
     * Main-looper handler that runs clearScreenAwake once the remaining idle time has passed. At
     * most one such callback is queued at a time.
     */
    private val screenAwakeHandler = Handler(Looper.getMainLooper())
    /**
     * Re-runs the full awake check rather than clearing the flag directly. If an interaction came
     * in meanwhile, the check finds time left and keeps the flag on.
     */
    private val clearScreenAwake = Runnable { applyReaderScreenAwake() }

    /**
     * View model scoped to this activity's store. Its initBook loads the book from the intent and
     * calls back handleBookReady.
     */
    val viewModel: BookViewModel by ZSViewModelLazy(
        BookViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
        { this }
    )

    /**
     * Each repository is created on first use. The read-record and bookmark repositories are only
     * called from IO coroutines further down.
     */
    val bookHighlightRepository: BookHighlightRepository by lazy { BookHighlightRepository() }
    val bookBookmarkRepository: BookBookmarkRepository by lazy { BookBookmarkRepository() }
    val readRecordRepository: ReadRecordRepository by lazy { ReadRecordRepository() }

    /**
     * Inflated on first access. onActivityCreated and every event handler below read this same
     * instance.
     */
    override val binding: ActivityBookViewBinding by lazy { ActivityBookViewBinding.inflate(layoutInflater) }

    /**
     * Called on touch-down, on a successful volume-key page turn and on resume. It restarts the
     * idle count from now and re-applies the flag at once, which also reposts the recheck.
     */
    internal fun noteReaderInteraction() {
        lastReaderInteractionMs = SystemClock.elapsedRealtime()
        applyReaderScreenAwake()
    }

    /**
     * Keeps the screen on while the reader is in front and the idle timeout has not run out.
     */
    private fun applyReaderScreenAwake() {
        // Drops any pending recheck first. The only one left queued is the one this call may post
        // at its end.
        screenAwakeHandler.removeCallbacks(clearScreenAwake)
        // With no interaction recorded, the reader counts as idle forever, so any finite limit has
        // already run out.
        val idleElapsedMs = if (lastReaderInteractionMs == 0L) {
            Long.MAX_VALUE
        } else {
            SystemClock.elapsedRealtime() - lastReaderInteractionMs
        }
        val screenMode = ZSReadConfig.screenTimeoutMode
        if (readerResumed) {
            // Always mode keeps the flag on while resumed, whatever the idle time.
            if (screenMode == ScreenTimeoutMode.Always.value) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                // Other modes take a limit from n7.a. A null limit, or idle time at or past the
                // limit, clears the flag. Example: limit 60000 ms and last touch 20000 ms ago, so
                // the flag is added.
                val idleTimeoutMs = n7.a(screenMode)
                if (idleTimeoutMs == null || idleElapsedMs >= idleTimeoutMs) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // A paused reader schedules no recheck; onResume starts the cycle again through
        // noteReaderInteraction.
        if (!readerResumed) return
        // Time left until the limit, floored at 0. Example: limit 60000 and idle 20000 gives
        // 40000, so the recheck runs 40 s later and clears the flag unless a new interaction came
        // in.
        val remaining = n7.a(screenMode)?.let {
            val left = it - idleElapsedMs
            if (left <= 0L) 0L else left
        }
        // A null limit or a limit already spent posts nothing, so no recheck happens until the
        // next interaction.
        if (remaining != null && remaining > 0L) {
            screenAwakeHandler.postDelayed(clearScreenAwake, remaining)
        }
    }

    /**
     * The eye-protection setting is what this screen reports for opening the no-blue state.
     */
    override fun canOpenNoBlueStatus(): Boolean {
        return ZSReadConfig.eyeProtection
    }

    /**
     * The status bar here and the navigation bar below use the same translucent_real colour
     * resource.
     */
    override fun getStaBarColorCurrent(): Int {
        return j4_2.e(R.color.translucent_real)
    }

    override fun getNavBarColorCurrent(): Int {
        return j4_2.e(R.color.translucent_real)
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    override fun hideNavigationBar(): Boolean {
        return true
    }

    override fun useDefaultBottomInset(): Boolean {
        return false
    }

    override fun useEdgeToEdge(): Boolean {
        return true
    }

    override fun useImmersiveMode(): Boolean {
        return true
    }

    override fun disableLaunchAnimation(): Boolean {
        /** 取消动画 */
        return true
    }

    /**
     * readerResumed must be set before the next two calls. Both would otherwise clear the flag or
     * return early.
     */
    override fun onResume() {
        super.onResume()
        readerResumed = true
        noteReaderInteraction()
        // Re-applies the current guide, or EMPTY when the flow has no value, because updates that
        // arrived while paused were ignored.
        applyListenGuide(TtsAudioController.listenGuideFlow.value ?: ListenGuideProgress.EMPTY)
        requestScreenMode()
        val binding = binding
        // Auto paging resumes only when the menu is closed. With the menu open, an active auto
        // page stays paused and a log line records the skip.
        if (!binding.bookLayout.isMenuShowing()) {
            binding.bookLayout.contentView.resumeAutoPage("activity-resume")
        } else if (binding.bookLayout.contentView.isAutoPageActive()) {
            m4.d("ZSRead_AutoReadStop", "resume-skip reason=activity-resume ${"menu=true"}")
        }
        // Updates the read time of the opened book off the main thread. Nothing runs while no book
        // id is set.
        lifecycleScope.launch(Dispatchers.IO) {
            openedBookId?.let { readRecordRepository.updateReadTime(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Flag cleared and pending recheck dropped, so a paused reader never keeps the screen on.
        // Auto paging pauses here and resumes in onResume.
        readerResumed = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        screenAwakeHandler.removeCallbacks(clearScreenAwake)
        binding.bookLayout.contentView.pauseAutoPage("activity-pause")
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the down event of each gesture counts. A long drag or scroll therefore restarts the
        // idle count once, not on every move.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            noteReaderInteraction()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume keys turn pages only when the mode is Open. The key is consumed even when no page
        // turns, so it never changes the volume. Only a page that actually turned counts as
        // interaction. Other keys, and other modes, go to the default handling.
        if (ZSReadConfig.pageVolumeMode == PageVolumeMode.Open.value) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (binding.bookLayout.contentView.prevPage()) {
                    noteReaderInteraction()
                }
                return true
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (binding.bookLayout.contentView.nextPage()) {
                    noteReaderInteraction()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("WrongConstant")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Marks the reader as active for ReadPositionManager; onDestroy clears it again.
        ReadPositionManager.isActive = true
        val binding = binding
        // initBook is posted, so it runs once the layout is attached. onNewIntent posts the same
        // call.
        binding.bookLayout.post {
            viewModel.initBook(activityThis, intent) { book -> handleBookReady(book) }
        }
        binding.bookLayout.setCallback(androidx.core.view.c_2(this as Any?, 27))
        // loadReadBook runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch { loadReadBook() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so later reads of intent see the new one; the posted initBook then
        // loads from it.
        setIntent(intent)
        binding.bookLayout.post {
            viewModel.initBook(activityThis, intent) { book -> handleBookReady(book) }
        }
    }

    /**
     * Whatever book is passed in, the record saved is ReadPositionManager.currentBook, and only
     * when one is set.
     */
    override fun onBookDataChanged(book: BookEntity) {
        lifecycleScope.launch(Dispatchers.IO) {
            ReadPositionManager.currentBook?.let { readRecordRepository.save(it) }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Bars are re-applied on every focus gain; losing focus changes nothing.
        if (hasFocus) {
            refreshSystemBar()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The debug line goes to both logcat and the log file, only when logging is enabled.
        if (Logger.isEnabled()) {
            val message = "[LIFE] ViewBook onRestart openedBookId=$openedBookId"
            Logger.printToLogcat(android.util.Log.DEBUG, "ZSHlObserve", message)
            Logger.logToFile("ZSHlObserve", "debug", message)
        }
        // Reloads the opened book's highlights through HighlightObserver2 each time the activity
        // restarts.
        openedBookId?.let { HighlightObserver2.refresh(it) }
    }

    /**
     * Highlights the sentence that is currently read aloud on the visible chapter.
     */
    private fun applyListenGuide(progress: ListenGuideProgress?) {
        // A null progress is handled as EMPTY.
        val p = progress ?: ListenGuideProgress.EMPTY
        // Ignored while paused; onResume and RefreshCompleteEvent call this again with the current
        // value.
        if (!readerResumed) return
        // An inactive guide forgets the last progress, so the next start goes through the jump
        // check. It removes only a highlight state whose id is listen_guide and leaves any other
        // highlight alone.
        if (!p.active) {
            lastAppliedListenGuide = null
            if (ReadPageManager2.highlightState?.id == "listen_guide") {
                ReadPageManager2.highlightState = null
                ReadPageManager2.invalidateView()
            }
            return
        }
        val layout = ReadPageManager2.currentLayout
        val chapterNo = p.chapterNo
        // Only progress for the chapter now laid out is drawn or followed. Progress for another
        // chapter leaves lastAppliedListenGuide unchanged.
        if (chapterNo == layout?.chapterIndex) {
            if (!p.active) {
                if (ReadPageManager2.highlightState?.id == "listen_guide") {
                    ReadPageManager2.highlightState = null
                    ReadPageManager2.invalidateView()
                }
            } else {
                ReadPageManager2.currentLayout?.let { chapterLayout ->
                    val lineStart = p.chapterNo.toString()
                    val color = ThemeColorManager.highlightColor
                    val oldState = ReadPageManager2.highlightState
                    // Same range as the current guide: only colour and style are brought up to
                    // date. The view redraws only if one of them differed, for example after the
                    // theme highlight colour changed.
                    if (oldState != null &&
                        oldState.id == "listen_guide" &&
                        oldState.startIndex == p.staIndex &&
                        oldState.endIndex == p.endIndex &&
                        oldState.showText == lineStart
                    ) {
                        if (oldState.color != color || oldState.style != 4) {
                            oldState.color = color
                            oldState.style = 4
                            ReadPageManager2.invalidateView()
                        }
                    } else {
                        // New range: a style-4 highlight whose line span comes from the chapter
                        // StaticLayout's lines for the start and end offsets. It is added to the
                        // layout and becomes the shared highlight state.
                        val newState = HighlightModel(
                            id = "listen_guide",
                            style = 4,
                            color = color,
                            startIndex = p.staIndex,
                            endIndex = p.endIndex,
                            lineStart = chapterLayout.staticLayout.getLineForOffset(p.staIndex),
                            lineEnd = chapterLayout.staticLayout.getLineForOffset(p.endIndex),
                            showText = lineStart
                        )
                        chapterLayout.addHighlight(newState)
                        ReadPageManager2.highlightState = newState
                        ReadPageManager2.invalidateView()
                    }
                }
            }
            // The jump check runs when the chapter, start or end differs from the last one, and
            // for the first progress after the guide became active, when prev is null.
            val prev = lastAppliedListenGuide
            if (prev == null ||
                prev.chapterNo != p.chapterNo ||
                prev.staIndex != p.staIndex ||
                prev.endIndex != p.endIndex
            ) {
                maybeJumpToListenGuide(p, prev)
            }
            // Stored after the check, so maybeJumpToListenGuide still compared against the
            // previous range.
            lastAppliedListenGuide = p
        }
    }

    /**
     * Decides whether to move so the read-aloud sentence stays on screen, and how. It uses a
     * single page turn when the target is the adjacent page in paged mode, and otherwise a jump to
     * the word by event.
     */
    private fun maybeJumpToListenGuide(
        progress: ListenGuideProgress,
        previous: ListenGuideProgress?
    ) {
        // Needs both a current book and a laid-out chapter; without either, nothing moves.
        val book = ReadPositionManager.currentBook ?: return
        val layout = ReadPageManager2.currentLayout ?: return
        val currentChapterStart = layout.firstVisibleIndex()
        val currentChapterEnd = layout.lastVisibleIndex()
        // The visible span runs from the start of the first visible line to the end of the last.
        // An end before the start is raised to the start, so the span is never reversed.
        val currentMinVisible = layout.lineStartOf(currentChapterStart)
        val currentMaxVisible = layout.lineEndOf(currentChapterEnd)
        val currentMaxSafe = if (currentMaxVisible < currentMinVisible) currentMinVisible else currentMaxVisible
        val isSameChapter = progress.chapterNo == layout.chapterIndex
        val previousStart = previous?.staIndex
        // A jump happens only if the previous start was inside the span and the new start is
        // outside it. Example: span 1000–1800, previous 1500, new 1850, so it jumps. With previous
        // 900, for instance after the user paged away, nothing moves. A first progress with no
        // previous one never moves.
        val currentStart = progress.staIndex
        // Follow the guide only when it leaves the visible range it was in before
        val leftVisibleRange = isSameChapter && previousStart != null &&
            (previousStart >= currentMinVisible) && (previousStart <= currentMaxSafe) &&
            (currentStart < currentMinVisible || currentStart > currentMaxSafe)
        val contentView = binding.bookLayout.contentView
        val currentPageIndex = ReadPositionManager.pageIndex
        // findPage can give null when no laid-out page holds the start; that case falls through to
        // a word jump.
        val targetPageIndex = layout.findPage(progress.staIndex)?.index
        val isScrollMode = contentView.isScrollMode()
        // Example: current page 7 and target 8 in paged mode gives NEXT_PAGE, and target 6 gives
        // PREV_PAGE. Target 9, or any target in scroll mode, gives JUMP_WORD.
        val direction = if (!leftVisibleRange) {
            JumpDirection.NONE
        } else if (targetPageIndex != null) {
            val delta = targetPageIndex - currentPageIndex
            if (isScrollMode || abs(delta) != 1) {
                JumpDirection.JUMP_WORD
            } else if (delta > 0) {
                JumpDirection.NEXT_PAGE
            } else {
                JumpDirection.PREV_PAGE
            }
        } else {
            JumpDirection.JUMP_WORD
        }
        when (direction) {
            JumpDirection.NONE -> Unit
            JumpDirection.NEXT_PAGE -> {
                // jumpPending is set on TtsAudioController.instance before each move, when an
                // instance exists. If nextPage reports no turn, the word-jump event is posted
                // instead.
                TtsAudioController.instance?.jumpPending = true
                if (!contentView.nextPage()) {
                    LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName)
                        .post(JumpChapterWordEvent(book.bookPath, progress.chapterNo, progress.staIndex))
                }
            }
            JumpDirection.PREV_PAGE -> {
                TtsAudioController.instance?.jumpPending = true
                if (!contentView.prevPage()) {
                    LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName)
                        .post(JumpChapterWordEvent(book.bookPath, progress.chapterNo, progress.staIndex))
                }
            }
            JumpDirection.JUMP_WORD -> {
                TtsAudioController.instance?.jumpPending = true
                // This activity's own JumpChapterWordEvent observer handles the event and opens
                // the chapter at staIndex.
                LiveEventBus.get<JumpChapterWordEvent>(JumpChapterWordEvent::class.jvmName)
                    .post(JumpChapterWordEvent(book.bookPath, progress.chapterNo, progress.staIndex))
            }
        }
    }

    override fun onDataObserve() {
        // Every observer below is tied to this activity's lifecycle, so it stops delivering once
        // the activity is destroyed.
        super.onDataObserve()

        ReadPositionManager.chapterData.observe(this) { chapter ->
            if (ZSConfig.isDebug()) {
                // Chapter changes are only logged, and only in debug builds.
                n0_2.debug("chapterData. chapter = $chapter", TAG)
            }
        }

        // The highlight poll and reloads post the book's refilled highlights; the pages redraw with them.
        HighlightObserver2.highlightsLiveData.observe(this) {
            // Each posted highlight set asks ReadPageManager2 for a highlight refresh inside
            // lifecycleScope.
            lifecycleScope.launch { ReadPageManager2.requestHighlightRefresh() }
        }

        // Battery and time updates refresh the book content and redraw the page. The work starts
        // on IO and switches straight to Main for both steps.
        LiveEventBus.get("BATTERY_CHANGED", Int::class.javaObjectType).observe(this) {
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) { refreshBookContentSuspend(); invalidateReadPage() }
            }
        }

        LiveEventBus.get("TIME_CHANGED", Long::class.javaObjectType).observe(this) {
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) { refreshBookContentSuspend(); invalidateReadPage() }
            }
        }

        LiveEventBus.get(BookmarkActionEvent::class.jvmName, BookmarkActionEvent::class.java).observe(this) { event ->
            onBookmarkEvent(event)
        }

        LiveEventBus.get(PageController::class.jvmName, PageController::class.java).observe(this) {
            // A PageController event only refreshes the page manager.
            ReadPageManager2.refresh()
        }

        // Each page change refreshes ReadPageManager2. When bookLayout's page tracker is active, a
        // move to a different chapter or page uses up one remaining step.
        LiveEventBus.get(PageChangedEvent::class.jvmName, PageChangedEvent::class.java).observe(this) { event ->
            ReadPageManager2.refresh()
            val bookLayout = binding.bookLayout
            val chapterIndex = event.chapterIndex
            val pageIndex = event.pageIndex
            val tracker = bookLayout.pageTracker
            if (tracker.active) {
                if (tracker.chapterIndex != chapterIndex || tracker.pageIndex != pageIndex) {
                    tracker.chapterIndex = chapterIndex
                    tracker.pageIndex = pageIndex
                    // Pre-decrement example: with remaining 1, the first move leaves 0 and
                    // tracking goes on. The second move makes it -1, which clears the target and
                    // position and deactivates the tracker. Repeated events for the same page cost
                    // nothing.
                    if (--tracker.remaining < 0) {
                        tracker.target = null
                        tracker.remaining = 0
                        tracker.active = false
                        tracker.chapterIndex = null
                        tracker.pageIndex = null
                    }
                }
                // Runs for every event while the tracker was active, including the event that just
                // ended tracking.
                bookLayout.refreshPageState()
            }
        }

        LiveEventBus.get(LabelActionEvent::class.jvmName, LabelActionEvent::class.java).observe(this) { event ->
            val (label, type) = event
            if (label != null) {
                if (ZSConfig.isDebug()) {
                    n0_2.debug("LabelActionEvent. event = ${event.type}, data = ${event.data}", TAG)
                }
                // Types 1 and 3 update the label, 2 and 6 delete it, 4 edits an idea as new and 5
                // as existing. Other types and a null label do nothing.
                when (type) {
                    1 -> updateLabelStyle(label)
                    2 -> deleteLabelStyle(label)
                    3 -> updateLabelStyle(label)
                    4 -> editLabelContent(label, true)
                    5 -> editLabelContent(label, false)
                    6 -> deleteLabelStyle(label)
                }
            }
        }

        LiveEventBus.get(ImagePreviewEvent::class.jvmName, ImagePreviewEvent::class.java).observe(this) { event ->
            val book = ReadPositionManager.currentBook
            if (book != null) {
                // The image span's path is turned into a file name in the book's content folder.
                // If the path is empty or the file is missing, src stays empty and the preview
                // still opens.
                val path = event.imgSpan.path
                var src = ""
                if (!path.isNullOrEmpty()) {
                    val file = File(book.obtContentDir(), BookImageHandler.buildFileName(path))
                    if (FileUtils.isFileExists(file)) {
                        src = file.absolutePath
                    }
                }
                val fragment = ImagePreviewFragment()
                fragment.arguments = Bundle().apply {
                    putString("src", src)
                }
                // commitAllowingStateLoss lets the preview open even after state was saved. The
                // weak view reference and visibility are set right after the commit call.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.img_preview_root, fragment, null)
                    .commitAllowingStateLoss()
                fragment.contextRef = WeakReference(binding.imgPreviewRoot)
                binding.imgPreviewRoot.visibility = View.VISIBLE
            } else {
                // Shown when no book is current.
                ToastHelper.show("图片获取失败")
            }
        }

        LiveEventBus.get(JumpChapterPageEvent::class.jvmName, JumpChapterPageEvent::class.java).observe(this) { event ->
            jumpChapterPageAction(event)
        }

        LiveEventBus.get(JumpChapterWordEvent::class.jvmName, JumpChapterWordEvent::class.java).observe(this) { event ->
            jumpChapterWordAction(event)
        }

        TtsAudioController.listenGuideFlow.observe(this) { progress ->
            applyListenGuide(progress)
        }

        LiveEventBus.get(CloseBottomDialogEvent::class.jvmName, CloseBottomDialogEvent::class.java).observe(this) {
            // Closes the layout's bottom dialog on request.
            binding.bookLayout.closeBottomDialog()
        }

        LiveEventBus.get(BrightnessEvent::class.jvmName, BrightnessEvent::class.java).observe(this) {
            requestScreenMode()
        }

        LiveEventBus.get(EyeModeEvent::class.jvmName, EyeModeEvent::class.java).observe(this) {
            requestScreenMode()
        }

        LiveEventBus.get("UP_STYLES", Int::class.javaObjectType).observe(this) {
            // Cancel-then-launch means only the last of several quick style events completes its
            // refresh and redraw.
            upStyleJob?.cancel()
            upStyleJob = lifecycleScope.launch(Dispatchers.Main) {
                refreshBookView()
                invalidateReadPage()
            }
        }

        LiveEventBus.get("UP_REDRAW", Int::class.javaObjectType).observe(this) {
            // Refreshes the page manager and asks the content view to redraw on its next frame.
            ReadPageManager2.refresh()
            binding.bookLayout.contentView.postInvalidate()
        }

        LiveEventBus.get(AutoColorEvent::class.jvmName, AutoColorEvent::class.java).observe(this) {
            // Recolours the current highlight with the auto colour unless it is the read-aloud
            // guide, which keeps the theme highlight colour. The auto-page colour is refreshed
            // only while auto paging runs.
            if (ReadPageManager2.highlightState?.id != "listen_guide") {
                ReadPageManager2.highlightState?.let { state ->
                    state.color = ReadPageManager2.autoHighlightColor()
                    ReadPageManager2.invalidateView()
                }
            }
            if (ReadPageManager2.isAutoPaging()) {
                binding.bookLayout.contentView.refreshAutoColor()
            }
        }

        LiveEventBus.get(AutoChangedEvent::class.jvmName, AutoChangedEvent::class.java).observe(this) { event ->
            binding.bookLayout.contentView.resetAutoState()
            ReadLayoutConfig.refresh()
            binding.bookLayout.postInvalidate()
            if (ReadPageManager2.isAutoPaging()) {
                binding.bookLayout.contentView.refreshAutoColor()
            }
            // Unless anim is 100, after the next layout pass the page holding the worker's
            // position is marked as the auto page. That position is startIndex plus offset: 2400
            // plus 350 marks the page containing index 2750. Nothing is marked without a worker, a
            // layout or a running worker.
            if (event.anim != 100) {
                binding.bookLayout.post {
                    val contentView = binding.bookLayout.contentView
                    val worker = contentView.autoWorker ?: return@post
                    val layout = contentView.layout
                    if (layout != null && worker.isRunning()) {
                        layout.findPage(worker.startIndex + worker.offset)?.let { page ->
                            ReadPageManager2.markAutoPage(page.index)
                            contentView.postInvalidate()
                        }
                    }
                }
            }
        }

        LiveEventBus.get(RefreshCompleteEvent::class.jvmName, RefreshCompleteEvent::class.java).observe(this) {
            // After a refresh, a read stack with a focus id restores it and passes the same id to
            // the current layout. The guide highlight is then re-applied from the flow's current
            // value.
            binding.bookLayout.contentView.invalidate()
            val readStack = binding.bookLayout.readStack
            if (readStack != null && readStack.focusId.isNotEmpty()) {
                readStack.restoreFocus()
                ReadPageManager2.currentLayout?.focusId = readStack.focusId
                readStack.readView.invalidate()
            }
            applyListenGuide(TtsAudioController.listenGuideFlow.value ?: ListenGuideProgress.EMPTY)
        }

        LiveEventBus.get(OpenReadStackEvent::class.jvmName, OpenReadStackEvent::class.java).observe(this) { event ->
            val bookLayout = binding.bookLayout
            // Closes any bottom dialog, the menu and an open stack first. The stack is then filled
            // only for the book now open, and only once pages are counted; otherwise a toast is
            // shown.
            bookLayout.ensureMenu()
            if (bookLayout.context != null) {
                bookLayout.closeBottomDialog()
                bookLayout.hideReadMenu()
                bookLayout.closeReadStack()
                val readStack = bookLayout.readStack
                if (readStack != null) {
                    val book = ReadPositionManager.currentBook
                    if (book != null && event.bookId == book.id) {
                        if (ReadPositionManager.isPaginated()) {
                            readStack.mode = event.mode
                            // Records the book path and the current chapter index and position for
                            // the panel.
                            val model = ReadStackModel(
                                book.bookPath,
                                ReadPositionManager.durChapterIndex,
                                ReadPositionManager.durChapterPos
                            )
                            // Search mode turns the search items among the sources into temporary
                            // highlights. Browse mode clears the temporary highlights, and the
                            // layout's focus id, on both the stack and the current layout.
                            if (readStack.mode == ReadStackMode.SEARCH) {
                                readStack.tempHighlights = event.sources
                                    .filterIsInstance<SearchStackItem>()
                                    .map { it.toTempHighlight() }
                                ToastHelper.show("已进入全文搜索")
                            } else {
                                readStack.tempHighlights = emptyList()
                                ReadPageManager2.currentLayout?.let {
                                    it.tempHighlights.clear()
                                    it.focusId = ""
                                }
                                ToastHelper.show("已进入浏览模式")
                            }
                            // The panel is reset before being filled. Its current index is the
                            // first source whose jumpTag matches the event stack, or 0 when none
                            // does. The stack then jumps to that entry.
                            readStack.panel.reset()
                            val panel = readStack.panel
                            val sources = event.sources
                            val stack = event.stack
                            panel.sources = sources
                            panel.model = model
                            panel.mode = readStack.mode
                            val index = sources.indexOfFirst { it.jumpTag == stack.jumpTag }
                            panel.currentIndex = if (index >= 0) index else 0
                            panel.refresh()
                            readStack.jumpTo(event.stack)
                        } else {
                            ToastHelper.show("正在计算页码…")
                        }
                    }
                }
            }
        }

        LiveEventBus.get(OpenChildEvent::class.jvmName, OpenChildEvent::class.java).observe(this) { event ->
            when (event.childMode) {
                "MODE_FONT_TYPE" -> showMenuFragment(binding.bookLayout, FontSelectFragment::class.java)
                "MODE_MORE_SETTING" -> showMenuFragment(binding.bookLayout, MoreSettingDialogFragment2::class.java)
                "MODE_HEAD_FOOT" -> {
                    val bookLayout = binding.bookLayout
                    bookLayout.closeBottomDialog()
                    bookLayout.readMenu?.selectTab(-1)
                    bookLayout.hideReadMenu()
                    // The dialog show is wrapped, so an exception it throws is swallowed and the
                    // menu stays hidden.
                    val fragmentManager = bookLayout.host.obtFragmentManager()!!
                    runCatching {
                        ReadHeaderFooterDialog().show(fragmentManager, "HeaderFooterDialog")
                    }
                }
                "MODE_CUSTOM_COLOR" -> {
                    binding.bookLayout.closeBottomDialog()
                    showMenuFragment(binding.bookLayout, BackAndTextColorDialog::class.java)
                }
                "MODE_CUSTOM_IMAGE" -> {
                    binding.bookLayout.closeBottomDialog()
                    // Takes the first picked path. An empty result opens nothing.
                    CoverHelper.showCoverPicker(this, PermissionUtils.withReason("设置阅读背景图片"), true) { paths ->
                        val path = ((paths as List<*>).firstOrNull() as String?) ?: ""
                        if (path.isNotEmpty()) {
                            CustomImageActivity.start(activityThis, path, true)
                        }
                    }
                }
                "MODE_AUTO_PAGE_CLOSE" -> {
                    binding.bookLayout.hideReadMenu()
                    binding.bookLayout.contentView.stopAutoPage("user-close")
                }
                "MODE_PAGE_ANIM" -> showMenuFragment(binding.bookLayout, PageAnimDialogFragment::class.java)
                "MODE_CLICK_RECT" -> {
                    val bookLayout = binding.bookLayout
                    bookLayout.closeBottomDialog()
                    bookLayout.readMenu?.selectTab(-1)
                    bookLayout.hideReadMenu()
                    showMenuFragment(bookLayout, ClickAreaDialogFragment::class.java)
                }
                "MODE_BACK_COLOR" -> showMenuFragment(binding.bookLayout, BackgroundBottomDialogFragment::class.java)
                "MODE_AUTO_PAGE" -> {
                    // If auto paging is already running, only its menu is shown. Otherwise
                    // ZSAudioManager.requestExclusivePlayback gets the auto-paging and
                    // service-running states and three callbacks. The second stops read-aloud and
                    // the third starts auto paging.
                    if (ReadPageManager2.isAutoPaging()) {
                        binding.bookLayout.showAutoPageMenu()
                    } else {
                        ZSAudioManager.requestExclusivePlayback(
                            supportFragmentManager,
                            this,
                            ListenSource.AUTO_READ,
                            ReadPageManager2.isAutoPaging(),
                            TtsAudioController.serviceRunning.value == true,
                            { },
                            {
                                // Stop reading aloud before auto paging starts
                                ZSAudioManager.session?.resetPlayback()
                                // After the service stop, the manager's book id, play state and
                                // position are set to "", 0 and -1.
                                stopService(Intent(this, ZSReaderAudioService::class.java))
                                ZSAudioManager.currentBookId = ""
                                ZSAudioManager.playState = 0
                                ZSAudioManager.playPosition = -1L
                            },
                            { startAutoPage() }
                        )
                    }
                }
                "MODE_FONT_SETTING" -> showMenuFragment(binding.bookLayout, LayoutSettingsFragment::class.java)
            }
        }
    }

    /**
     * Closes menus, creates the content view's auto worker on first use, and launches its loop
     * unless it is already running. It then sets the read-time auto flag and refreshes the layout
     * config and the header-footer auto mark.
     */
    private fun startAutoPage() {
        binding.bookLayout.closeBottomDialog()
        binding.bookLayout.hideReadMenu()
        val contentView = binding.bookLayout.contentView
        if (contentView.autoWorker == null) {
            val owner = k4_2.findActivity(contentView)!!
            // The worker's scope is the lifecycleScope of the owner found for the content view, so
            // its loop ends with that lifecycle.
            val worker = AutoContentWorker(contentView, owner.lifecycleScope)
            worker.view = contentView
            contentView.autoWorker = worker
        }
        contentView.autoWorker?.let { worker ->
            if (worker.isRunning()) {
                n0_2.debug("start. ignore, because worker is running!", "AutoContentWorker")
            } else {
                // Reset runs before each launch so the loop starts from fresh state. The job is
                // kept on the worker so it can be cancelled later.
                worker.reset()
                worker.job = worker.scope.launch { worker.runLoop() }
            }
        }
        ReadTimeRecorder.autoPaging = true
        ReadLayoutConfig.refresh()
        contentView.headerFooter.refreshAutoMark()
        if (contentView.autoWorker != null) {
            val config = ZSReadConfig
            // The colour refresh is posted only in scroll status, and then only when autoReadColor
            // is non-zero. Posting lets it run after the current work on the view's thread.
            if (config.isScrollStatus()) {
                val scrollStatus = config.isScrollStatus()
                val autoReadColor = config.autoReadColor
                if (!scrollStatus || autoReadColor != 0) {
                    contentView.post { contentView.refreshAutoColor() }
                }
            }
        }
    }

    /**
     * Shows the given bottom menu fragment and hides every other visible one.
     */
    private fun showMenuFragment(bookLayout: ReadBookLayout, fragmentClass: Class<out BaseReadMenuFragment<*>>) {
        // ensureMenu runs first so readMenu exists. With no menu, nothing is shown.
        bookLayout.ensureMenu()
        val menu = bookLayout.readMenu ?: return
        val fragmentManager = bookLayout.host.obtFragmentManager()!!
        val root = menu.menuBinding().root
        val tag = fragmentClass.simpleName
        // A fresh token for each show. It goes into the log lines and into the hide callback,
        // tying that callback to this show.
        val token = menu.tokens.next()
        if (Logger.isEnabled() && Logger.isEnabled()) {
            val current = menu.currentDialog?.javaClass?.simpleName
            val overlay = root.visibility == View.VISIBLE
            Logger.logToFile(
                "ZSReadMenu", "error",
                com.google.android.gms.internal.mlkit_language_id_common.I_2.g(
                    5, "menu.show ",
                    androidx.concurrent.futures.a_2.r(
                        androidx.concurrent.futures.a_2.s("dialog=", token, tag, " token=", " ref="),
                        current, " overlay=", overlay
                    ),
                    "ZSReadMenu"
                )
            )
        }
        menu.prepareShow()
        // Reuses the fragment already added under the class's simple name if it is of that class.
        // Otherwise it creates one with the no-argument constructor and adds it to R.id.container
        // in its own transaction.
        val fragment = fragmentManager.findFragmentByTag(tag)?.takeIf { fragmentClass.isInstance(it) } as BaseReadMenuFragment<*>?
            ?: fragmentClass.newInstance().also {
                fragmentManager.beginTransaction().add(R.id.container, it, tag).commitAllowingStateLoss()
            }
        // Every visible fragment gets onHide and is hidden in the same transaction that shows the
        // target. Errors in that loop are swallowed and the show still commits.
        val transaction = fragmentManager.beginTransaction()
        runCatching {
            fragmentManager.fragments.forEach {
                if (it.isVisible) {
                    (it as? BaseReadMenuFragment<*>)?.onHide()
                    transaction.hide(it)
                }
            }
        }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
        // The hide callback receives the menu, this show's token, the menu root and the fragment.
        fragment.onFinishHide = MenuDismissCallback(menu, token, root, fragment)
        menu.hideTopBar()
        // The top bar is always hidden. The bottom bar follows what the fragment reports.
        if (fragment.hasBottomBar()) {
            menu.showBottomBar()
        } else {
            menu.hideBottomBar()
        }
        // The fragment becomes currentDialog and the cover callback is told true. Then onShown and
        // loadContentData run, in that order.
        menu.currentDialog = fragment
        menu.callback.onBottomDialogCover(true)
        fragment.onShown()
        fragment.loadContentData()
        // The final log line is written only when logging is enabled.
        if (!Logger.isEnabled() || !Logger.isEnabled()) return
        val hasBottomBar = fragment.hasBottomBar()
        Logger.logToFile(
            "ZSReadMenu", "error",
            com.google.android.gms.internal.mlkit_language_id_common.I_2.g(
                5, "menu.show.done ",
                androidx.concurrent.futures.a_2.s("dialog=", token, tag, " token=", " topbar=false bottomBar=")
                    .append(hasBottomBar).toString(),
                "ZSReadMenu"
            )
        )
    }

    private fun jumpChapterPageAction(event: JumpChapterPageEvent) {
        // Opens the given chapter at the page offset carried by the event.
        ReadPositionManager.openChapterPage(event.chapterNo, event.chapterOffsetPage)
    }

    /**
     * 跳转内容
     */
    private fun jumpChapterWordAction(event: JumpChapterWordEvent) {
        // Chapters are matched by chapterNo, not by list position. An unknown number gives index
        // -1, getOrNull returns null, and nothing happens. On a match, the chapter is selected,
        // opened at the word offset with the snippet, and progress is saved.
        val chapterNo = event.chapterNo
        val wordOffset = event.wordOffset
        val snippet = event.snippet
        val chapters = ReadPositionManager.chapters
        if (ReadPositionManager.hasChapters()) {
            val index = chapters.indexOfFirst { it.chapterNo == chapterNo }
            if (chapters.getOrNull(index) != null) {
                ReadPositionManager.selectChapter(index)
                ReadPositionManager.openChapter(index, wordOffset, snippet = snippet)
                ReadPositionManager.saveProgress()
            }
        }
    }

    private fun onBookmarkEvent(event: BookmarkActionEvent) {
        // Without a current book the event is dropped.
        val book = ReadPositionManager.currentBook ?: return

        if (event.remove) {
            // Remove, reload the bookmark cache, then refresh, in that order on one IO coroutine,
            // so the redraw sees the updated cache.
            lifecycleScope.launch(Dispatchers.IO) {
                bookBookmarkRepository.remove(book, event)
                // As saveBookmark: the cache is reloaded and the pages' marks redrawn without it.
                BookmarkCache.loadBookmarks(book.bookId)
                ReadPageManager2.requestHighlightRefresh()
            }
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Any event that is not a removal is saved through saveBookmark on IO.
            saveBookmark(event, book)
        }
    }

    private fun editLabelContent(label: BookHighlightEntity?, create: Boolean) {
        // A null label, or one whose end comes before its start, returns without a dialog.
        label ?: return
        val chapterStart = label.chapterStart
        val chapter = chapterStart..label.chapterEnd
        if (chapter.isEmpty()) return
        // The draft is found by book, chapter and range. If there is none, a new unsaved draft is
        // made with a new upper-case id, empty content and the current time.
        val query = AppDatabaseHolder.getDatabase().ideaDraftDao.find(label.bookId, label.chapterIndex, chapterStart, chapter.last)
            ?: IdeaDraftEntity(
                DeviceIdUtils.generateUpperId(),
                label.bookId,
                label.chapterIndex,
                chapterStart,
                chapter.last,
                "",
                OffsetClock.currentTimeMillis()
            )

        // A new idea on a label without a remark starts from the draft text; otherwise the remark
        // is shown. Example: creating an idea after an unsaved earlier attempt reopens that draft
        // text.
        val content = if (create && label.remark.isEmpty()) query.content else label.remark

        val dialog = ContentEditDialog()
        // The dialog receives the starting text as message and the label's underline as content.
        dialog.arguments = Bundle().apply {
            putString("message", content)
            putString("content", label.underline)
        }
        runCatching {
            dialog.show(supportFragmentManager, "ContentEditDialog")
        }
        dialog.draft = query
        // On success: toast, draft deleted with errors ignored, dialog result copied into the
        // remark, then the label is saved or updated.
        dialog.onSuccess = Runnable {
            if (create) {
                ToastHelper.show("添加成功")
            } else {
                ToastHelper.show("更新成功")
            }
            runCatching {
                AppDatabaseHolder.getDatabase().ideaDraftDao.delete(query)
            }
            label.remark = dialog.resultText
            // A new idea has no row yet: it is saved, an edited one updated.
            if (create) lifecycleScope.launch { saveHighlight(label) } else updateLabelStyle(label)
        }
    }

    private fun updateLabelStyle(bookLabel: BookHighlightEntity?) {
        bookLabel ?: return

        // Only underline labels store their style and colour as the defaults in SPSaveUId.
        if (bookLabel.type == ThemeColors.Underline.value) {
            SPSaveUId.labelStyle = bookLabel.style
            SPSaveUId.labelColor = bookLabel.color
        }

        // Runs the database update and then the highlight reload on one IO coroutine, so the
        // reload sees the updated row.
        lifecycleScope.launch(Dispatchers.IO) {
            AppDatabaseHolder.getDatabase().bookHighlightDao.update(bookLabel)
            // The cache is refilled at once, so the pages redraw in the new style.
            HighlightObserver2.loadHighlights(bookLabel.bookId)
        }
    }

    private fun deleteLabelStyle(bookLabel: BookHighlightEntity?) {
        bookLabel ?: return

        lifecycleScope.launch(Dispatchers.IO) {
            // Deletes on IO; a null label returns before this.
            deleteBookHighlightSuspend(bookLabel)
        }
    }

    /**
     * 打开AI辞书
     */
    fun openAiDictionary(source: String) {
        // Copies the trimmed text to the clipboard only when it is not empty. The AI dictionary
        // page opens either way, even for blank text.
        val speech = source.trim()
        if (speech.isNotEmpty()) {
            ClipboardUtils.copyText(speech)
            ToastHelper.show("复制成功")
        }
        val page = WebPageType.AIDictionary
        WebContentActivity.openUrl(activityThis, page.url, page.title)
    }

    /**
     * AI翻译
     */
    fun requestAiTranslation(source: String) {
        val data = source.trim()
        // Blank text does nothing and leaves any running translation alone.
        if (data.isEmpty()) {
            return
        }
        translationJob?.cancel()
        translationJob = lifecycleScope.launch {
            translateBookText(data)
        }
    }

    override fun onDestroy() {
        // Cancels translation and clears the active flag and preview config. It closes and
        // releases the read stack, with errors ignored, before super.onDestroy, and closes the
        // translators after it.
        translationJob?.cancel()
        translationJob = null
        ReadPositionManager.isActive = false
        ZSReadConfig.clearPreviewConfig(false)
        runCatching {
            val bookLayout = binding.bookLayout
            bookLayout.closeReadStack()
            bookLayout.readStack?.release(false)
        }
        super.onDestroy()
        TranslateModelManager2.closeTranslators()
    }

    fun refreshBottomDialog() {
        // Each menu fragment refreshes separately, so one that throws does not stop the rest.
        supportFragmentManager.fragments.forEach {
            runCatching {
                (it as? BaseReadMenuFragment<*>)?.refreshData()
            }
        }
    }

    /**
     * 刷新状态栏
     */
    override fun refreshSystemBar() {
        // 刷新状态栏颜色
        val isShowing = binding.bookLayout.isMenuShowing()
        // A bar is hidden only when the menu is closed and its reader setting asks for it. While
        // the menu shows, both booleans are false for both bars.
        n0_2.debug("refreshSystemBar. menuShowing = $isShowing", TAG)
        l0_2.g(
            this, windowInsets,
            !isShowing && ZSReadConfig.isHideStatusBar(),
            !isShowing && ZSReadConfig.isHideStatusBar(),
            getStaBarColorCurrent(),
            ThemeColorManager.darkMode
        )
        l0_2.e(
            this, windowInsets,
            !isShowing && ZSReadConfig.isHideNavigateBar(),
            !isShowing && ZSReadConfig.isHideNavigateBar(),
            getNavBarColorCurrent(),
            ThemeColorManager.darkMode
        )
    }

    fun invalidateReadPage() {
        // The chapter title tip is set only when a current chapter has a title. The view is
        // redrawn either way.
        ReadPositionManager.currentChapter?.title?.let {
            binding.bookLayout.contentView.setTipText(BookPageStyle.chapterName, it)
        }
        binding.bookLayout.contentView.invalidate()
    }

    companion object {
        private const val TAG = "BookTestActivityLog"

        /** The posted reload of a new intent's book (app.dispatch2.DispatchRunnable kind 17). */
        @JvmStatic
        fun applyNewIntent(activity: ViewBookActivity, intent: Intent) =
            activity.viewModel.initBook(activity.activityThis, intent) { book -> activity.handleBookReady(book) }
    }

    override fun requestConcatColor(colorMatrix: ColorMatrix) {
        P6_2.a(colorMatrix)
    }

    /**
     * Brightness is supported on this screen; theme switching is not.
     */
    override fun supportBrightness(): Boolean = true
    override fun supportThemeSwitch(): Boolean = false
}
