/*
 * Drives the listening screen for text-to-speech playback. It shows the current book and chapter,
 * the play controls, a seek bar, the sleep timer, the speech rate and the engine name, and it
 * recolours all of these from a theme taken from the book cover. LiveData from TtsAudioController
 * and ReadPositionManager feed the refresh methods. Each control click calls
 * ZSAudioManager.session when a session exists, and otherwise starts ZSReaderAudioService with an
 * action intent. A default theme is published first; requestListenTheme then swaps in a cached
 * theme or starts async cover sampling, guarded by appliedCoverKey and listenSampleGeneration.
 */
package com.galletia.zsread.modules.book

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import color.ColorAlphaHelper
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPUser
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ActivityAudioManagerBinding
import com.galletia.zsread.databinding.DialogBottomConfirmBinding
import com.galletia.zsread.event.bean.CloseBottomDialogEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.event.bean.ListenTimerClosedEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.fragment.ChapterMenuDialog
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.home.HomeNavigator
import com.galletia.zsread.modules.theme.CoverKind
import com.galletia.zsread.modules.theme.ListenCoverChoice
import com.galletia.zsread.modules.theme.ThemeColorWrapper
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.modules.tts.TipView
import com.galletia.zsread.modules.tts.TtsAudioController
import com.galletia.zsread.modules.tts.TtsCustomTimeDialog
import com.galletia.zsread.modules.tts.TtsMoreSettingsDialog
import com.galletia.zsread.modules.tts.TtsCacheUtils
import com.galletia.zsread.modules.tts.TtsSpeedDialog
import com.galletia.zsread.modules.tts.TtsTimerDialog
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.modules.tts.ZSReaderAudioService
import com.galletia.zsread.utils.ImageLoader
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.widget.LoadingView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import text.TitleFormatter
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.reflect.jvm.jvmName

/**
 * The book to show comes from the optional "bookId" intent extra. Back presses close the chapter
 * catalog if it is open, and otherwise finish the activity.
 */
class AudioManagerActivity : BaseActivity<ActivityAudioManagerBinding>() {

    /** 听书页主题（封面任务异步发布；[listenChromeReady]：默认主题首帧可用） */
    private lateinit var listenTheme: ThemeColorWrapper

    /**
     * False until the first publishListenTheme call. refreshSystemBar returns early while it is
     * false, because reading the lateinit listenTheme before then would throw. requestListenTheme
     * also republishes a cached theme when this is still false.
     */
    private var listenChromeReady = false


    /**
     * Incremented once for each async cover-sampling launch, and the new value is handed to that
     * launch, so each launch carries its own number.
     */
    var listenSampleGeneration = 0

    /**
     * Created in setupPlayLoading, which runs after the first theme publish; applyListenChrome
     * checks isInitialized for that reason.
     */
    private lateinit var playLoadingView: LoadingView

    @JvmField
    var isUserSeeking = false


    /**
     * Non-null only while the catalog sheet is considered open. The back handler reads it to
     * decide between hiding the catalog and finishing. onFinishHide and hideChapterCatalog reset
     * it.
     */
    var chapterDialogRef: ChapterMenuDialog? = null

    /**
     * Chapter count picked in the timer dialog but not yet applied. The selection callbacks zero
     * the other pending value, so normally only one of the two is non-zero.
     */
    var pendingTimerChapters = 0

    /**
     * Duration in seconds picked in the timer dialog. It is converted to milliseconds in
     * applyPendingTimer.
     */
    var pendingTimerSeconds = 0


    override val binding by lazy { ActivityAudioManagerBinding.inflate(layoutInflater) }

    override fun useImmersiveMode(): Boolean = true


    override fun hideNavigationBar(): Boolean = true

    override fun getStaBarColorCurrent(): Int = j4_2.e(R.color.translucent_real)

    override fun getNavBarColorCurrent(): Int = j4_2.e(R.color.translucent_real)

    override fun feedsListenLimitTouch(): Boolean = true

    override fun useDefaultBottomInset(): Boolean = false

    override fun supportThemeSwitch(): Boolean = false

    /**
     * The order matters. The default theme must be published before setupPlayLoading, which reads
     * listenTheme.primaryColor() and would hit an uninitialised lateinit otherwise.
     * setupPlayLoading must also run before refreshPlayStatus, which toggles playLoadingView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        publishListenTheme(ThemeResolver.defaultTheme(resources))
        setupTitleBar()
        setupPlayLoading()
        bindClicks()
        setupCatalogBackHandler()
        refreshAudioInfo()
        refreshPlayStatus()
        refreshSpeedLabel()
        refreshEngineLabel()
    }

    /**
     * All observers are bound to this activity's lifecycle. Most of them just rerun a whole
     * refresh method rather than applying the emitted value.
     */
    override fun onDataObserve() {
        TtsAudioController.playState.observe(this) {
            refreshPlayStatus()
        }
        TtsAudioController.serviceRunning.observe(this) {
            refreshPlayStatus()
        }

        ReadPositionManager.bookData.observe(this) {
            refreshAudioInfo()
        }
        ReadPositionManager.chapterData.observe(this) {
            refreshAudioInfo()
        }
        TtsAudioController.chapterFlow.observe(this) {
            refreshAudioInfo()
        }
        // Timeline ticks are dropped while the user drags the seek bar; the next tick after
        // release redraws the bar.
        TtsAudioController.timelineFlow.observe(this) { timeline ->
            if (!isUserSeeking) {
                refreshTimeline(timeline.elapsedMs, timeline.totalMs)
            }
        }
        TtsAudioController.sleepTimerEndMillis.observe(this) {
            refreshTimerTip()
        }
        TtsAudioController.sleepTimerAnchorChar.observe(this) {
            refreshTimerTip()
        }
        // When the timer ends, both pending values are cleared so that a reopened dialog starts
        // from none, and then the screen closes.
        LiveEventBus.get(ListenTimerClosedEvent::class.jvmName, ListenTimerClosedEvent::class.java)
            .observe(this) {
                pendingTimerChapters = 0
                pendingTimerSeconds = 0
                finish()
            }
        // Page jumps requested from elsewhere, such as the catalog, go straight to
        // ReadPositionManager; this screen then picks up the change through its chapterData
        // observer.
        LiveEventBus.get(JumpChapterPageEvent::class.jvmName, JumpChapterPageEvent::class.java).observe(this) {
            ReadPositionManager.jumpChapterOffsetPage(it.chapterNo, it.chapterOffsetPage)
        }
        // Hides the catalog without animation; if no catalog is open, this only hides the host
        // container.
        LiveEventBus.get(CloseBottomDialogEvent::class.jvmName, CloseBottomDialogEvent::class.java).observe(this) {
            hideChapterCatalog(false)
        }
    }

    /**
     * setIntent must come before the refreshes, because getBookId reads the extra from the current
     * intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        refreshAudioInfo()
        refreshPlayStatus()
        refreshSpeedLabel()
        refreshEngineLabel()
    }

    /**
     * Redraws from the last known timeline. With none, passing 0 and 0 puts the seek bar and skip
     * buttons into their disabled state.
     */
    override fun onResume() {
        super.onResume()
        refreshAudioInfo()
        refreshSpeedLabel()
        refreshEngineLabel()
        val p = TtsAudioController.timelineFlow.getValue()
        if (p != null) {
            refreshTimeline(p.elapsedMs, p.totalMs)
        } else {
            refreshTimeline(0, 0)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            refreshSystemBar()
        }
    }

    /**
     * The status bar and the navigation bar both get the listen theme's background colour, so the
     * bars match the recoloured page.
     */
    override fun refreshSystemBar() {
        if (!listenChromeReady) {
            return
        }
        l0_2.g(
            this,
            windowInsets,
            hideStatusBar(),
            useImmersiveMode(),
            getStaBarColorCurrent(),
            listenTheme.backgroundColor()
        )
        l0_2.e(
            this,
            windowInsets,
            hideNavigationBar(),
            useImmersiveMode(),
            getNavBarColorCurrent(),
            listenTheme.backgroundColor()
        )
    }

    private fun setupTitleBar() {
        titleBar.findViews()
        titleBar.setTitle("听书")
        titleBar.setBackgroundColor(R.color.transparent)
        titleBar.setRightImagePadding(j4_2.a(9))
        titleBar.setRightImage(R.drawable.ic_more) {
            TtsMoreSettingsDialog().show(supportFragmentManager, "TtsMoreSettingsDialog")
        }
    }

    /**
     * Moves the play button into a new FrameLayout at the same child index, so that the loading
     * view can sit centred on top of it. The container copies the button's width, height and
     * start/end margins, and the button fills the container.
     */
    private fun setupPlayLoading() {
        val size = resources.getDimensionPixelSize(R.dimen.dp32)
        playLoadingView = LoadingView(this).apply {
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
            visibility = View.INVISIBLE
            setFixedLineSizePx(j4_2.a(3.5f).toFloat())
            setSweepColorInt(listenTheme.primaryColor())
        }
        val controls = binding.layoutAudioControls
        val btn = binding.btnAudioPlay
        val index = controls.indexOfChild(btn)
        val lp = btn.layoutParams as LinearLayout.LayoutParams
        controls.removeView(btn)
        val container = FrameLayout(this).apply {
            layoutParams = LinearLayout.LayoutParams(lp.width, lp.height).apply {
                marginStart = lp.marginStart
                marginEnd = lp.marginEnd
            }
        }
        container.addView(
            btn, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        container.addView(playLoadingView)
        controls.addView(container, index)
    }

    private fun bindClicks() {
        binding.btnAudioPlay.setOnClickListener {
            handlePlayPause()
        }
        binding.ivAudioPrev.setOnClickListener {
            // With a live session, the step goes straight to skipSegment; otherwise the service is
            // started with the previous-chapter action and handles it itself.
            val c = ZSAudioManager.session
            if (c != null) {
                c.skipSegment(-1)
            } else {
                val intent = Intent(this, ZSReaderAudioService::class.java).apply {
                    action = "com.galletia.zsread.audio.action.PREV_CHAPTER"
                }
                startForegroundService(intent)
            }
        }
        binding.ivAudioNext.setOnClickListener {
            val c = ZSAudioManager.session
            if (c != null) {
                c.skipSegment(1)
            } else {
                val intent = Intent(this, ZSReaderAudioService::class.java).apply {
                    action = "com.galletia.zsread.audio.action.NEXT_CHAPTER"
                }
                startForegroundService(intent)
            }
        }
        // 停止听书并关闭服务，回到文字阅读
        binding.llAudioText.setOnClickListener {
            // Resets playback, stops the service and clears the shared manager fields before
            // leaving. confirmSwitchTtsEngine repeats this same sequence.
            ZSAudioManager.session?.resetPlayback()
            stopService(Intent(this, ZSReaderAudioService::class.java))
            ZSAudioManager.currentBookId = ""
            ZSAudioManager.playState = 0
            ZSAudioManager.playPosition = -1
            finish()
        }
        // Releases the controller's session but, unlike the text-reading button, does not stop the
        // service.
        binding.llAudioSource.setOnClickListener {
            TtsAudioController.instance?.releaseSession()
            finish()
        }
        // 切换引擎前先确认；确认后停止播放再打开系统语音设置
        binding.llAudioEngine.setOnClickListener { confirmSwitchTtsEngine() }
        binding.llAudioTimer.setOnClickListener { showTtsTimerDialog() }
        binding.llAudioSpeed.setOnClickListener { showTtsSpeedDialog() }
        binding.llAudioBg.setOnClickListener { backgroundPlayToBookshelf() }
        binding.llAudioCatalog.setOnClickListener { showChapterCatalog() }
        // Rewind and forward share one debounce timestamp, so a rewind followed quickly by a
        // forward also drops the second tap.
        binding.ivAudioRewind.setOnClickListener {
            debouncedSkip {
                val c = ZSAudioManager.session
                if (c != null) {
                    c.seekByDelta(-15)
                } else {
                    val intent = Intent(this, ZSReaderAudioService::class.java).apply {
                        action = "com.galletia.zsread.audio.action.SKIP_BACKWARD_15"
                    }
                    startForegroundService(intent)
                }
            }
        }
        binding.ivAudioForward.setOnClickListener {
            debouncedSkip {
                val c = ZSAudioManager.session
                if (c != null) {
                    c.seekByDelta(15)
                } else {
                    val intent = Intent(this, ZSReaderAudioService::class.java).apply {
                        action = "com.galletia.zsread.audio.action.SKIP_FORWARD_15"
                    }
                    startForegroundService(intent)
                }
            }
        }
        binding.sbAudioProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The progress value is in thousandths of the total, the same scale refreshTimeline
            // writes. For example, progress 250 with totalMs 600000 gives 250*600000/1000/1000 =
            // 150 s, shown as "02:30". Only the start label changes during a drag; playback does
            // not.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                val t = TtsAudioController.timelineFlow.getValue() ?: return
                if (t.totalMs <= 0L) return
                val seconds = (progress * t.totalMs / 1000L / 1000L).toInt()
                binding.tvAudioProgressStart.text =
                    String.format("%02d:%02d", seconds / 60, seconds % 60)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUserSeeking = true
            }

            // isUserSeeking is cleared before the early returns, so timeline updates resume even
            // if no seek is sent. The seek is passed as a relative delta in whole seconds. For
            // example, progress 500 with totalMs 600000 gives a target of 300000 ms; from an
            // elapsed 120000 ms the delta is 180. Integer division drops any part below a second,
            // and nothing is sent when there is no session.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUserSeeking = false
                val t = TtsAudioController.timelineFlow.getValue() ?: return
                if (t.totalMs <= 0L) return
                val targetMs = (seekBar?.progress ?: 0) * t.totalMs / 1000L
                ZSAudioManager.session?.seekByDelta(((targetMs - t.elapsedMs) / 1000L).toInt())
            }
        })
    }

    /**
     * The confirm dialog is themed once its view exists. Only on confirm is playback torn down,
     * the same way as the text-reading button, and the system settings are opened.
     */
    fun confirmSwitchTtsEngine() {
        val dialog = DialogManager.showConfirmDialog(
            supportFragmentManager,
            getString(R.string.switch_tts_engine_message),
            confirmText = getString(R.string.switch_tts_engine_confirm)
        )
        dialog.postViewCreated { dialogBottomConfirmBinding: DialogBottomConfirmBinding ->
            dialog.applyTheme(this@AudioManagerActivity.getListenTheme())
        }
        dialog.onSuccess = Runnable {
            ZSAudioManager.session?.resetPlayback()
            stopService(Intent(this, ZSReaderAudioService::class.java))
            ZSAudioManager.currentBookId = ""
            ZSAudioManager.playState = 0
            ZSAudioManager.playPosition = -1
            openSystemTtsSettings()
        }
    }

    /**
     * Opens the home screen and leaves playback running, since nothing here stops it.
     */
    fun backgroundPlayToBookshelf() {
        HomeNavigator.start(this)
    }

    private var lastSkipClickAt: Long = 0

    /**
     * Returns an empty string when the extra is absent; refreshAudioInfo treats empty as "no
     * particular book requested".
     */
    fun getBookId(): String =
            intent.getStringExtra(EXTRA_BOOK_ID) ?: ""

    /**
     * Drops any tap made less than 300 ms after the last accepted one. For example, if a tap is
     * accepted at 1000, a tap at 1250 is ignored and a tap at 1300 runs.
     */
    private fun debouncedSkip(action: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastSkipClickAt < 300) return
        lastSkipClickAt = now
        action()
    }

    /**
     * Pauses in states 1 and 3, resumes in state 2, and starts listening in any other state. The
     * intent fallback runs whenever the session call yields null, which includes the case where
     * there is no session.
     */
    fun handlePlayPause() {
        when (TtsAudioController.playState.value) {
            1, 3 -> {
                ZSAudioManager.session?.pausePlayback(true)
                    ?: run {
                        Intent(this, ZSReaderAudioService::class.java).apply {
                            action = "com.galletia.zsread.audio.action.PAUSE_PLAYBACK"
                        }.also { startForegroundService(it) }
                    }
            }

            2 -> {
                ZSAudioManager.session?.resumePlayback()
                    ?: run {
                        Intent(this, ZSReaderAudioService::class.java).apply {
                            action = "com.galletia.zsread.audio.action.RESUME_PLAYBACK"
                        }.also { startForegroundService(it) }
                    }
            }
            else -> ZSAudioManager.startListening()
        }
    }

    /**
     * After the rate is applied, the label is redrawn from SPUser.ttsSpeechRate rather than from
     * the value the callback received.
     */
    fun showTtsSpeedDialog() {
        TtsCacheUtils.showSpeedDialog(supportFragmentManager).apply {
            callback =
                    { value ->
                        ZSAudioManager.applySpeechRate(value)
                        refreshSpeedLabel()
                    }
        }
    }

    /**
     * The callbacks only record the choice in the pending fields, and nothing runs until the timer
     * is toggled on. Toggling it off clears the pending values and cancels both timers: the
     * segment-count timer with 0 and the sleep timer with -1.
     */
    fun showTtsTimerDialog() {
        TtsTimerDialog().apply {
            show(supportFragmentManager, "TtsTimerDialog")
            val cur = ReadPositionManager.currentChapter
            chapterName = TitleFormatter.clean(cur?.title.orEmpty())
            onTimeChanged =
                    { chapters, seconds ->
                        pendingTimerChapters = chapters
                        pendingTimerSeconds = seconds
                    }
            onChapterTimerSelected =
                    { chapterCount ->
                        pendingTimerChapters = chapterCount
                        pendingTimerSeconds = 0
                    }
            onDurationTimerSelected =
                    { seconds ->
                        pendingTimerSeconds = seconds
                        pendingTimerChapters = 0
                    }
            onTimerToggled =
                    { confirmed ->
                        if (confirmed) {
                            applyPendingTimer()
                        } else {
                            pendingTimerChapters = 0
                            pendingTimerSeconds = 0
                            ZSAudioManager.playState = 0
                            ZSAudioManager.playPosition = -1
                            ZSAudioManager.session?.startSegmentCountTimer(0)
                            ZSAudioManager.playPosition = -1
                            ZSAudioManager.playState = 0
                            ZSAudioManager.session?.startSleepTimer(-1)
                        }
                    }
        }
    }

    /**
     * A chapter count takes priority over a duration. Each branch first cancels the other kind of
     * timer, so only one runs at a time. For example, 1800 pending seconds become 1800000 ms for
     * both playPosition and startSleepTimer. With nothing chosen, only a toast is shown.
     */
    fun applyPendingTimer() {
        if (pendingTimerChapters > 0) {
            ZSAudioManager.playPosition = -1
            ZSAudioManager.playState = 0
            ZSAudioManager.session?.startSleepTimer(-1)
            ZSAudioManager.playState = pendingTimerChapters
            ZSAudioManager.playPosition = -1
            ZSAudioManager.session?.startSegmentCountTimer(pendingTimerChapters)
        } else if (pendingTimerSeconds > 0) {
            ZSAudioManager.playState = 0
            ZSAudioManager.playPosition = -1
            ZSAudioManager.session?.startSegmentCountTimer(0)
            ZSAudioManager.playPosition = pendingTimerSeconds * 1000L
            ZSAudioManager.playState = 0
            ZSAudioManager.session?.startSleepTimer(pendingTimerSeconds * 1000L)
        } else {
            ToastHelper.showToast("请先选择定时方式")
        }
    }

    /**
     * Reuses the fragment found by tag, so repeated opens do not stack copies.
     * commitNowAllowingStateLoss makes the newly added fragment exist synchronously before the
     * show transaction and showRoot run. onFinishHide is reassigned on every open, and
     * loadContentData reloads the list each time.
     */
    fun showChapterCatalog() {
        val fm = supportFragmentManager
        val tag = ChapterMenuDialog::class.java.simpleName
        binding.flListenDialogHost.isVisible = true
        var dialog = fm.findFragmentByTag(tag) as? ChapterMenuDialog
        if (dialog == null) {
            dialog =
                    ChapterMenuDialog().apply {
                        arguments =
                                Bundle().apply {
                                    putBoolean("enterWithSlide", true)
                                }
                    }
            fm.beginTransaction()
                .add(R.id.fl_listen_dialog_host, dialog, tag)
                .commitNowAllowingStateLoss()
        }
        fm.beginTransaction().show(dialog).commitAllowingStateLoss()
        dialog.apply {
            onFinishHide = {
                chapterDialogRef = null
                this@AudioManagerActivity.binding.flListenDialogHost.isVisible = false
            }
        }.showRoot()
        dialog.loadContentData()
        chapterDialogRef = dialog
    }

    private fun setupCatalogBackHandler() {
        onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (chapterDialogRef != null) {
                            hideChapterCatalog(true)
                        } else {
                            finish()
                        }
                    }
                }
        )
    }

    /**
     * When the sheet root is still visible, this only asks it to hide and leaves the reference
     * alone. The onFinishHide callback set in showChapterCatalog is the path that clears it and
     * hides the host. If the root is already gone, the cleanup is done here directly.
     */
    fun hideChapterCatalog(anim: Boolean) {
        val dialog = chapterDialogRef
        if (dialog == null) {
            binding.flListenDialogHost.isVisible = false
            return
        }

        if (dialog.isRootVisible()) {
            dialog.hideSheet(anim)
            return
        }
        chapterDialogRef = null
        binding.flListenDialogHost.isVisible = false
    }

    /** 打开系统「文字转语音」设置；打不开时提示 */
    private fun openSystemTtsSettings() {
        // runCatching absorbs the exception thrown when no activity handles the settings action.
        // The page finishes only when the launch succeeded.
        if (runCatching {
                    startActivity(Intent("com.android.settings.TTS_SETTINGS"))
                }
                .isSuccess
        ) {
            finish()
        } else {
            ToastHelper.showToast("无法打开系统语音设置")
        }
    }

    /**
     * @param base 副标题
     */
    private fun playStatusHint(base: String): String {
        // The suffix is added only once a positive total duration is known; a missing timeline
        // counts as 0.
        val t = TtsAudioController.timelineFlow.getValue()
        return if ((t?.totalMs ?: 0L) > 0L) {
            "$base · 进度随播放匀速前进"
        } else {
            base
        }
    }

    /**
     * State 3 swaps the button for the loading view; isInvisible keeps the button's space, so the
     * container does not collapse. State 1 shows the pause icon, and every other state shows the
     * play icon.
     */
    fun refreshPlayStatus() {
        when (TtsAudioController.playState.value) {
            3 -> {
                binding.btnAudioPlay.isInvisible = true
                playLoadingView.isVisible = true
            }
            1 -> {
                binding.btnAudioPlay.isVisible = true
                playLoadingView.isInvisible = true
                binding.btnAudioPlay.setImageResource(R.mipmap.ic_audio_pause)
            }
            else -> {
                binding.btnAudioPlay.isVisible = true
                playLoadingView.isInvisible = true
                binding.btnAudioPlay.setImageResource(R.mipmap.ic_audio_play)
            }
        }
    }

    /**
     * The chapter from ReadPositionManager wins whenever it differs from the controller's chapter.
     * The controller's book is kept unless a requested book id differs from it. In that case
     * ReadPositionManager's book is used if it matches, or if no id was requested. Otherwise the
     * book is loaded from the database on IO. For example, with a requested id "b2" and both
     * sources holding "b1", the book resolves to null and the database is queried.
     */
    fun refreshAudioInfo() {
        val story = TtsAudioController.instance
        var book = story?.currentBook
        var chapter = story?.currentContent?.chapter
        val pos = ReadPositionManager.currentChapter
        if (chapter == null || (pos != null && chapter.id != pos.id)) {
            chapter = pos
        }
        if (book == null || (getBookId().isNotEmpty() && book.id != getBookId())) {
            book = when {
                ReadPositionManager.currentBook?.id == getBookId() || getBookId().isEmpty() -> ReadPositionManager.currentBook
                else -> null
            }
        }
        when {
            book == null && getBookId().isNotEmpty() -> {
                lifecycleScope.launch {
                    val loadedBook = withContext(Dispatchers.IO) {
                        AppDatabaseHolder.getDatabase().bookDao.findById(getBookId())
                    }
                    if (loadedBook == null) {
                        showEmptyState()
                    } else {
                        updateBookDisplay(loadedBook, chapter)
                    }
                }
            }

            book == null -> showEmptyState()
            else -> updateBookDisplay(book, chapter)
        }
    }

    /**
     * Passing null makes requestListenTheme fall back to the default cover key.
     */
    fun showEmptyState() {
        titleBar.setTitle("听书")
        binding.tvAudioChapter.text = "暂无正在阅读的书籍"
        binding.ivAudioCover.setImageResource(R.mipmap.ic_logo_round)
        requestListenTheme(null)
    }

    /**
     * The chapter label falls back in order: the cleaned chapter title, then the book's cleaned
     * chapterName, then the book's display name when that is empty.
     */
    fun updateBookDisplay(book: BookEntity, chapter: BookChapterEntity?) {
        titleBar.setTitle(BookTitleFormatter.formatBookTitle(book.showName()))
        binding.tvAudioChapter.text =
                chapter?.title?.let { TitleFormatter.clean(it) }
                    ?: run {
                        val t = TitleFormatter.clean(book.chapterName)
                        if (t.isEmpty()) book.showName() else t
                    }
        ImageLoader.loadCover(book.showCover(), binding.ivAudioCover)
        refreshTimerTip()
        requestListenTheme(book)
    }

    /**
     * A positive timer value is formatted as hours, minutes and seconds and takes precedence over
     * a chapter count. For example, 3725000 gives 3725 s, shown as "01:02:05". Without either
     * value, the label shows the timer entry string.
     */
    fun refreshTimerTip() {
        val d = TtsAudioController.sleepTimerEndMillis.getValue() ?: -1L
        val ch = TtsAudioController.sleepTimerAnchorChar.getValue() ?: 0
        val tip =
                when {
                    d > 0L -> {
                        val ms = if (d < 0) 0L else d
                        val total = ms / 1000
                        val h = total / 3600
                        val m = (total % 3600) / 60
                        val s = total % 60
                        TipView(
                                true,
                                String.format("%02d:%02d:%02d", h, m, s)
                        )
                    }

                    ch > 0 -> {
                        TipView(
                                true,
                                if (ch == 1) "听完本章"
                                else "听完${ch}章"
                        )
                    }

                    else -> TipView(false, "")
                }
        binding.tvAudioTimer.text =
                if (tip.visible) tip.text else getString(R.string.tts_timer_entry)
    }

    /**
     * The rate is shown with one decimal, using the default locale's decimal separator.
     */
    fun refreshSpeedLabel() {
        binding.tvAudioSpeed.text =
                "\u500d\u901fx" + String.format("%.1f", SPUser.ttsSpeechRate)
    }

    /**
     * 读取系统默认 TTS 引擎并显示其应用名；取不到时退回包名末段或「系统 TTS」。
     */
    private fun refreshEngineLabel() {
        val engine: String? =
                try {
                    Settings.Secure.getString(contentResolver, "tts_default_synth")
                } catch (e: Throwable) {
                    null
                }
        val label: CharSequence? = if (engine.isNullOrBlank()) {
            null
        } else try {
            packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(engine, 0)
            )
        } catch (e: Throwable) {
            null
        }
        binding.tvAudioEngineName.text =
                label?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                    ?: engine?.trim()?.takeIf { it.isNotEmpty() }
                            ?.let { w -> w.substringAfterLast('.', w) }
                            ?: "系统 TTS"
    }

    /**
     * The key is "default" for the default cover, or for any cover without a path, and otherwise
     * the cover path. A snapshot is reused only when both the book id and the key match, so a null
     * book never hits the cache.
     */
    private fun requestListenTheme(book: BookEntity?) {
        val choice =
            book?.let {
                ThemeResolver.chooseCover(
                    it.coverCustom,
                    it.cover,
                    it.localCover,
                    FileUtils.isFileExists(it.localCover)
                )
            }
                ?: ListenCoverChoice(CoverKind.Default, null)
        val key = when (choice.kind) {
            CoverKind.Default -> "default"
            else -> choice.path ?: "default"
        }
        var cached: ThemeColorWrapper? = null
        if (book != null) {
            val last = ThemeResolver.snapshot
            if (last != null && last.bookId == book.id && last.coverKey == key) {
                cached = last.theme
            }
        }
        when {
            // A cached theme is republished only when the key changed or no theme has been
            // published yet.
            cached != null -> {
                if (appliedCoverKey != key || !listenChromeReady) {
                    appliedCoverKey = key
                    publishListenTheme(cached)
                }
            }
            // When the key is unchanged and there is no cache, that key is already applied or
            // already being sampled, so a second task is not launched.
            appliedCoverKey == key -> return
            else -> {
                // The key is set before the launch, so calls arriving while sampling runs return
                // early at the branch above. The file check happens here on the main thread,
                // before the coroutine starts.
                appliedCoverKey = key
                val generation = ++listenSampleGeneration
                val fileReady = book != null && FileUtils.isFileExists(book.localCover)
                lifecycleScope.launch {
                    applyCoverThemeContinuation(generation, this@AudioManagerActivity, book, key, fileReady)
                }
            }
        }
    }

    /**
     * Every theme change goes through here: it stores the theme, marks the screen ready, recolours
     * the views, shows the root, updates the system bars and restyles any open sheets.
     */
    fun publishListenTheme(theme: ThemeColorWrapper) {
        listenTheme = theme
        listenChromeReady = true
        applyListenChrome()
        binding.root.visibility = View.VISIBLE
        refreshSystemBar()
        refreshOpenListenSheets()
    }

    /** 听书页换皮后，同步已打开的倍速 / 定时 / 更多设置弹窗与目录的配色。 */
    private fun refreshOpenListenSheets() {
        // These lookups use the tags the sheets were shown with; a sheet that is not open is
        // simply skipped.
        val fm = supportFragmentManager
        (fm.findFragmentByTag("TtsSpeedDialog") as? TtsSpeedDialog)?.applyTheme()
        (fm.findFragmentByTag("TtsTimerDialog") as? TtsTimerDialog)?.applyThemeColors()
        (fm.findFragmentByTag("TtsCustomTimeDialog") as? TtsCustomTimeDialog)?.applyThemeColors()
        (fm.findFragmentByTag("TtsMoreSettingsDialog") as? TtsMoreSettingsDialog)?.applyThemeColors()
        (fm.findFragmentByTag(ChapterMenuDialog::class.java.simpleName) as? ChapterMenuDialog)?.refreshThemeState()
    }

    /**
     * The accent colour goes to titles, icons and the seek bar, and the muted colour goes to the
     * time labels and option captions.
     */
    private fun applyListenChrome() {
        binding.lvListenBack.setBackColor(listenTheme.backgroundColor())
        val accent = listenTheme.primaryColor()
        val muted = listenTheme.contentSubtitleColor()
        titleBar.titleText?.setTextColor(accent)
        findViewById<ImageView>(R.id.iv_title_back)?.setColorFilter(
                accent,
                PorterDuff.Mode.SRC_ATOP
        )
        titleBar.rightImage?.setColorFilter(accent, PorterDuff.Mode.SRC_ATOP)
        binding.tvAudioChapter.setTextColor(accent)
        binding.tvAudioProgressStart.setTextColor(muted)
        binding.tvAudioProgressEnd.setTextColor(muted)
        tintOptionCells(accent, muted)
        k4_2.tintImage(binding.ivAudioRewind, accent)
        k4_2.tintImage(binding.ivAudioPrev, accent)
        k4_2.tintImage(binding.ivAudioNext, accent)
        k4_2.tintImage(binding.ivAudioForward, accent)
        k4_2.tintImage(binding.btnAudioPlay, accent)
        binding.sbAudioProgress.progressTintList = ColorStateList.valueOf(accent)
        binding.sbAudioProgress.thumbTintList = ColorStateList.valueOf(accent)
        binding.sbAudioProgress.progressBackgroundTintList =
                ColorStateList.valueOf(ColorAlphaHelper.withAlpha(accent, 0x66))
        (binding.ivAudioCover.getBackground() as? GradientDrawable)?.setColor(
                ColorAlphaHelper.withAlpha(accent, 0x33)
        )
        // 首次发布主题时加载圈尚未创建
        if (this::playLoadingView.isInitialized) {
            playLoadingView.setSweepColorInt(accent)
        }
        val cellBg = ColorAlphaHelper.withAlpha(Color.WHITE, 0x14)
        for (v in listOf(binding.llAudioEngine, binding.llAudioText)) {
            // mutate() keeps this colour change from spreading to other views that share the same
            // drawable resource. Any border is removed, and a view without a GradientDrawable
            // background gets a new rounded one.
            val bg = v.background?.mutate() as? GradientDrawable
            if (bg != null) {
                bg.setColor(cellBg)
                bg.setStroke(0, 0)
            } else {
                v.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = j4_2.a(10).toFloat()
                    setColor(cellBg)
                }
            }
        }
        binding.tvAudioEngineLabel.setTextColor(accent)
        binding.tvAudioEngineName.setTextColor(muted)
        binding.tvAudioText.setTextColor(accent)
        k4_2.tintImage(binding.ivAudioEngineNext, accent)
    }

    /**
     * Walks only two levels: direct children and their children. Icons get the icon colour and
     * text gets the label colour; views nested deeper are not tinted.
     */
    private fun tintOptionCells(iconColor: Int, labelColor: Int) {
        val cell = binding.layoutAudioOptions
        for (i in 0 until cell.childCount) {
            val child = cell.getChildAt(i)
            when (child) {
                is ImageView -> k4_2.tintImage(child, iconColor)
                is TextView -> child.setTextColor(labelColor)
                is ViewGroup -> {
                    for (j in 0 until child.childCount) {
                        when (val vv = child.getChildAt(j)) {
                            is ImageView -> k4_2.tintImage(vv, iconColor)
                            is TextView -> vv.setTextColor(labelColor)
                        }
                    }
                }
            }
        }
    }

    /**
     * Valid from onActivityCreated on, because the default theme is published as its first step.
     */
    fun getListenTheme(): ThemeColorWrapper = listenTheme

    /**
     * Controls are enabled only when the total is positive. For example, elapsed 95000 with total
     * 600000 shows "01:35" and "10:00", with progress 95000*1000/600000 = 158 of 1000. A negative
     * elapsed value is drawn as 0. The play status is refreshed only when the timeline is ready.
     */
    fun refreshTimeline(elapsedMs: Long, totalMs: Long) {
        val ready = totalMs > 0L
        binding.sbAudioProgress.isEnabled = ready
        binding.ivAudioRewind.isEnabled = ready
        binding.ivAudioForward.isEnabled = ready
        if (ready) {
            val cur = if (elapsedMs < 0) 0L else elapsedMs
            binding.tvAudioProgressStart.text =
                    String.format(
                            "%02d:%02d",
                            ((cur / 1000).toInt().coerceAtLeast(0)) / 60,
                            ((cur / 1000).toInt().coerceAtLeast(0)) % 60
                    )
            binding.tvAudioProgressEnd.text =
                    String.format(
                            "%02d:%02d",
                            ((totalMs / 1000).toInt().coerceAtLeast(0)) / 60,
                            ((totalMs / 1000).toInt().coerceAtLeast(0)) % 60
                    )
            binding.sbAudioProgress.progress =
                    if (totalMs > 0) {
                        (elapsedMs.coerceIn(0L, totalMs) * 1000L / totalMs)
                            .toInt()
                            .coerceIn(0, 1000)
                    } else 0
        } else {
            binding.tvAudioProgressStart.text = "00:00"
            binding.tvAudioProgressEnd.text = "--:--"
            binding.sbAudioProgress.progress = 0
        }
        if (ready) {
            refreshPlayStatus()
        }
    }

    companion object {
        /**
         * The intent extra key that getBookId reads.
         */
        private const val EXTRA_BOOK_ID = "bookId"
    }

    /**
     * Null until the first theme request, so the first call can never match and always publishes
     * or samples.
     */
    private var appliedCoverKey: String? = null
}
