/*
 * Shows a local PDF through CustomPdfView and ties it to the reader's menu, tap grid, volume keys,
 * brightness and screen-awake settings. Book data arrives through viewModel.initBook into
 * handleBookReady and onBookDataChanged, and refreshPage then rebuilds the viewer, whose load,
 * page-change, tap and error callbacks come back to this activity. Reading mode, brightness and
 * the tap grid are read fresh from SPSaveUId each time they are used, so toggles take effect on
 * the next call. Every touch, resume and volume-key page turn refreshes a timer that decides
 * whether window flag 128 stays set. The document is recycled on stop or destroy and reloaded on
 * restart or a new intent.
 */
package com.galletia.zsread.modules.book

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.concurrent.futures.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import debuglog.DebugLogger
import app.pdf.crop.CropRect
import app.pdf.crop.PdfLightState
import app.reader.menu.CompletePage
import app.reader.menu.MenuHideCallback
import app.reader.menu.ReadMenuOverlay
import app.theme.PdfAnimOption
import com.blankj.utilcode.util.BrightnessUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.github.barteksc.pdfviewer.CropPdfPreview
import com.github.barteksc.pdfviewer.PdfTapLink
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.listener.OnTapListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.google.android.gms.internal.mlkit_common.O4_2
import com.google.android.gms.internal.mlkit_common.P6_2
import com.google.android.gms.internal.mlkit_common.d7
import com.google.android.gms.internal.mlkit_common.e7
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_common.n7
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.book.ReadStackModel
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ActivityViewPdfBinding
import com.galletia.zsread.event.bean.CloseBottomDialogEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.modules.base.vm.zsViewModels
import com.galletia.zsread.modules.book.config.ClickActionConfig
import com.galletia.zsread.modules.book.config.ConfigItem
import com.galletia.zsread.modules.book.config.ReadFormat
import com.galletia.zsread.modules.book.fragment.BaseReadMenuFragment
import com.galletia.zsread.modules.book.fragment.ClickAreaDialogFragment
import com.galletia.zsread.modules.book.fragment.MoreSettingDialogFragment
import com.galletia.zsread.modules.book.fragment.PageAnimDialogFragment2
import com.galletia.zsread.modules.book.fragment.PdfSettingDialog
import com.galletia.zsread.modules.book.manager.BookManager
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.model.BookViewModel
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.widget.pdf.CustomPdfView
import readmode.ScreenTimeoutMode
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 用 [com.github.barteksc.pdfviewer.PDFView] 浏览本地 PDF。
 * 使用 `SPSaveUId.pdfAnimStatus` 在「单页 / 连页纵向」之间切换，对应 [refreshPage]。
 */
class ViewPdfActivity : ReadBookBaseActivity<ActivityViewPdfBinding>(), OnLoadCompleteListener,
    OnErrorListener, OnTapListener, OnPageErrorListener, OnPageChangeListener {

    /**
     * Set by the menu callback in onActivityCreated; while true, refreshSystemBar never hides the
     * status or navigation bar.
     */
    @JvmField
    var menuShowing: Boolean = false

    /** 当前 PDF 翻页方式：true=连页纵向，false=单页 */
    private var isPageVertical: Boolean = false

    /** 是否已加载过PDF文档 */
    private var hasPdfLoaded = false

    /** 菜单 ViewHolder */
    @JvmField
    internal var readMenuVH: ReadMenuOverlay? = null
    /**
     * Gates applyPdfScreenAwake: while false, the flag is always cleared and no delayed run is
     * posted.
     */
    private var readerResumed: Boolean = false
    /**
     * Elapsed-realtime stamp of the last touch, key page turn or resume; 0 means none yet, which
     * applyPdfScreenAwake treats as an infinitely old interaction.
     */
    private var lastPdfInteractionMs: Long = 0L
    /**
     * Main-looper handler, so the delayed awake check runs on the UI thread that owns the window.
     */
    private val screenAwakeHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so removeCallbacks can drop a pending run before a new one is posted.
     */
    private val clearPdfScreenAwake: Runnable = Runnable { applyPdfScreenAwake() }

    /** 加载完成异步任务 */
    private var loadCompleteJob: Job? = null

    /**
     * Path of the last document loaded by refreshPage; releasePdfResources evicts it from
     * BookManager unless it is still empty.
     */
    private var lastBookPath: String = ""

    /**
     * Read by restoreReadStack, which jumps back only if its bookPath equals the current book's
     * path.
     */
    private var restoreStackModel: ReadStackModel? = null
    /**
     * Cancelled and nulled by clearRestoreStack.
     */
    private var restoreStackJob: Job? = null
    /**
     * Counts down once per page change while the back-to-progress button is shown;
     * clearRestoreStack resets it to 0.
     */
    private val restoreStackCount: AtomicInteger = AtomicInteger()

    //用于解决滚动中点击冲突的问题
    private var lockFlingTime = 0L

    /**
     * Supplies initBook, which loads the book for the current intent and then calls
     * handleBookReady.
     */
    private val viewModel by zsViewModels<BookViewModel>()

    /**
     * Lazy, so the layout is inflated on first access to binding.
     */
    override val binding: ActivityViewPdfBinding by lazy {
        ActivityViewPdfBinding.inflate(layoutInflater)
    }

    /**
     * Sets or clears window flag 128 from the resume state, SPSaveUId.pdfAwakeMode and the time
     * since the last interaction, then schedules itself again for the moment that window runs out.
     */
    private fun applyPdfScreenAwake() {
        // Drops any pending run first, so at most one delayed check is queued at a time.
        screenAwakeHandler.removeCallbacks(clearPdfScreenAwake)
        // With no interaction yet, Long.MAX_VALUE makes the later comparison fail and the flag is
        // cleared for any limit.
        val pdfInteractionMs: Long =
            if (lastPdfInteractionMs == 0L) Long.MAX_VALUE else SystemClock.elapsedRealtime() - lastPdfInteractionMs
        if (readerResumed) {
            when (val option: Int = SPSaveUId.pdfAwakeMode) {
                // ScreenTimeoutMode.Always sets the flag no matter how long ago the last
                // interaction was.
                ScreenTimeoutMode.Always.value -> window.addFlags(128)
                else -> {
                    // When n7.a gives no value for the mode the flag is cleared; otherwise it
                    // stays only while the elapsed time is under that value.
                    val l: Long? = n7.a(option)
                    if (l != null && pdfInteractionMs < l) window.addFlags(128) else window.clearFlags(128)
                }
            }
        } else {
            // Not resumed: the flag is always dropped.
            window.clearFlags(128)
        }
        if (readerResumed) {
            val pdfAwakeMode: Long? = n7.a(SPSaveUId.pdfAwakeMode)
            // Remaining time is the limit minus elapsed time, floored at 0; e.g. a limit of 60000
            // ms and 15000 ms elapsed leaves 45000 ms, and a first call with Long.MAX_VALUE
            // elapsed floors to 0.
            val pdfInteractionMs2: Long? = if (pdfAwakeMode != null) (pdfAwakeMode - pdfInteractionMs).let {
                if (it > 0) it else 0L
            } else null
            // A remaining time of 0 posts nothing, so once the window expires the chain stops
            // until notePdfInteraction starts it again.
            if (pdfInteractionMs2 != null && pdfInteractionMs2 > 0) {
                screenAwakeHandler.postDelayed(clearPdfScreenAwake, pdfInteractionMs2)
            }
        }
    }

    /**
     * Hides the back-to-progress button and forgets the saved position, resetting the counter and
     * cancelling any pending job so no late result can bring the button back.
     */
    private fun clearRestoreStack() {
        binding.btnBackProgress.visibility = View.GONE
        restoreStackModel = null
        restoreStackCount.set(0)
        restoreStackJob?.cancel()
        restoreStackJob = null
    }

    /**
     * Only ACTION_DOWN refreshes the awake timer, so a whole gesture counts once; the event is
     * always passed on unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            notePdfInteraction()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 跳转章节
     */
    private fun gotoChapterIndex(pageIndex: Int) {
        // Negative indexes are ignored, so callers can pass unresolved or negative results without
        // a range check.
        if (pageIndex >= 0) {
            binding.pdfContent.jumpTo(pageIndex)
        }
    }

    /**
     * Reads the paging mode before any document is loaded, since refreshPage builds the viewer
     * from isPageVertical.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        isPageVertical = SPSaveUId.pdfAnimStatus == PdfAnimOption.ScrollV.value
        //返回阅读进度
        k4_2.setDebouncedClick(binding.btnBackProgress) {
            restoreReadStack()
        }
        //菜单
        val menuVH = ReadMenuOverlay(binding.viewStubMenu)
        menuVH.isNoteMode = true
        menuVH.updateListenButtons()
        readMenuVH = menuVH
        // The callback stores the menu's cover state and reapplies the bars, so bars are shown
        // while the menu covers the page and hidden again per settings afterwards.
        menuVH.menuCallback = ReadMenuOverlay.MenuCallback(androidx.core.view.c_2(this as Any, 28)) { cover ->
            menuShowing = cover
            refreshSystemBar()
        }
        // handleBookReady runs once the view model has resolved the book from the launch intent.
        viewModel.initBook(this, intent) { handleBookReady(it) }
    }

    /**
     * Exposes the viewer to other classes that need the live CustomPdfView.
     */
    fun pdfView(): CustomPdfView {
        return binding.pdfContent
    }

    /**
     * Any change to the book reloads the whole document at the page ReadPositionManager currently
     * holds.
     */
    override fun onBookDataChanged(book: BookEntity) {
        refreshPage(book, ReadPositionManager.pageIndex)
    }

    /**
     * Both observers are bound to this activity's lifecycle, so events arrive only while it is
     * active.
     */
    override fun onDataObserve() {
        super.onDataObserve()
        //跳转到指定章节/页码
        LiveEventBus.get(JumpChapterPageEvent::class.java.name, JumpChapterPageEvent::class.java).observe(this) {
            val chapterNo =
                it.chapterNo //需要跳转的章节，小于 0 时只按 chapterOffsetPage 跳转
            var pageOffset = it.chapterOffsetPage
            val offsetNo = it.chapterNo
            // Pairs each chapter number with its start page, using 0 when staIndex is null.
            val pages = ReadPositionManager.chapters.map {
                val nPageIndex = it.staIndex?.toInt() ?: 0
                Pair(it.chapterNo, nPageIndex)
            }
            // Looks the chapter up first by list position, then by matching chapterNo, and falls
            // back to page 0.
            var page = if (offsetNo >= 0) {
                pages.getOrNull(offsetNo)?.second
                    ?: pages.firstOrNull { it.first == offsetNo }?.second
                    ?: 0
            } else {
                0
            }
            // Example: chapters starting at pages 0, 12 and 30, chapterNo 2 and chapterOffsetPage
            // 3 give page 33; chapterNo -1 with offset 7 goes straight to page 7.
            page = if (chapterNo >= 0) page + pageOffset else pageOffset
            gotoChapterIndex(page)
        }

        //关闭弹窗事件
        LiveEventBus.get(CloseBottomDialogEvent::class.java.name, CloseBottomDialogEvent::class.java).observe(this) {
            // Any close-dialog event also hides the reader menu.
            readMenuVH?.hideMenu()
        }
    }

    /**
     * 刷新页面
     * @param book 当前小说信息
     * @param page 起始页码
     */
    private fun refreshPage(book: BookEntity, page: Int) {
        // Builds the viewer from scratch; any previous document is recycled first, so this is also
        // how a mode change takes effect.
        val bookPath = book.bookPath

        val pageView = binding.pdfContent
        // Strings starting with "content" are parsed as URIs as-is; anything else is treated as a
        // file path.
        val pageUri: Uri = if (bookPath.startsWith("content")) {
            bookPath.toUri()
        } else {
            File(bookPath).toUri()
        }

        lastBookPath = bookPath
        // Recycles the previous document before the builder loads a new one.
        releasePdfContent()
        // In vertical mode, horizontal swipe, page snap, page fling and auto spacing are all off,
        // giving a continuous vertical scroll; in single-page mode all four are on. Pages fit by
        // width, annotations are not rendered, and every callback comes back to this activity.
        pageView
            .fromUri(pageUri)
            .defaultPage(page)
            .enableSwipe(true)
            .swipeHorizontal(!isPageVertical)
            .pageSnap(!isPageVertical)
            .pageFling(!isPageVertical)
            .autoSpacing(!isPageVertical)
            .spacing(8)
            .enableDoubletap(true)
            .onTap(this)
            .onError(this)
            .onLoad(this)
            .onPageError(this)
            .onPageChange(this)
            .enableAnnotationRendering(false)
            .enableAntialiasing(true)
            .linkHandler(DefaultLinkHandler(pageView))
            .pageFitPolicy(FitPolicy.WIDTH)
            .fitEachPage(false)
            .load()
        // Set right after load() is called, which lets releasePdfContent recycle it later.
        hasPdfLoaded = true
    }

    /**
     * Recycles the viewer only when a document was loaded; a failing recycle is swallowed, logged
     * only in debug builds, and the flag is reset either way.
     */
    private fun releasePdfContent() {
        if (!hasPdfLoaded) return
        runCatching {
            binding.pdfContent.recycle()
        }.onFailure { e ->
            if (ZSConfig.isDebug()) {
                I_2.y("releasePdfContent. ", e.message, TAG)
            }
        }
        hasPdfLoaded = false
    }

    /**
     * Job, restore state and document are all released before super.onDestroy.
     */
    override fun onDestroy() {
        // Resets the shared playback flag on ReadPositionManager when the reader goes away.
        ReadPositionManager.ttsPlaying = false
        loadCompleteJob?.cancel()
        loadCompleteJob = null
        clearRestoreStack()
        releasePdfResources()
        readMenuVH = null
        super.onDestroy()
    }

    /**
     * 文档加载异常
     */
    override fun onError(t: Throwable?) {
        // Shows a toast and leaves the viewer as it is.
        t?.printStackTrace()
        ToastHelper.showToast("文档加载失败")
    }

    /**
     * 处理音量键翻页
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume-key paging only applies when pdfPageVolume is 1; in any other mode the keys go to
        // the default handling.
        val pageVolumeMode = SPSaveUId.pdfPageVolume
        if (pageVolumeMode == 1) {
            val mView = binding.pdfContent
            //音量键 +
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // Jumps only when e7.a gives a target page; the key is consumed either way, so the
                // volume never changes while this mode is on.
                e7.a(mView.currentPage, mView.pageCount, -1)?.let {
                    mView.jumpTo(it.toInt())
                    notePdfInteraction()
                }
                return true
            }

            //音量键 -
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                e7.a(mView.currentPage, mView.pageCount, 1)?.let {
                    mView.jumpTo(it.toInt())
                    notePdfInteraction()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * setIntent comes first so onRestart, which re-reads intent, loads the new book and not the
     * old one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Frees the current document before the new one is resolved.
        releasePdfResources()
        viewModel.initBook(this, intent) { handleBookReady(it) }
    }

    /**
     * Runs on every page change, including the first page after load.
     */
    override fun onPageChanged(page: Int, pageCount: Int) {
        //返回进度按钮
        if (binding.btnBackProgress.visibility == View.VISIBLE) {
            // Each page change while the button is shown takes one off the counter; once it goes
            // below 0 the button and saved position are cleared.
            val count = restoreStackCount.decrementAndGet()
            if (count < 0) {
                clearRestoreStack()
            }
        }
        // Keeps the shared reading position in step with the viewer.
        ReadPositionManager.updatePageProgress(page, pageCount)
        //翻到最后一页时显示完结页
        val pdfRoot = binding.pdfRoot
        // With pageCount 0 the completion view is left unchanged.
        if (pageCount > 0) {
            // The completion view appears on the last page only when a current book exists, and
            // any earlier page hides it.
            if (page >= pageCount - 1) {
                if (ReadPositionManager.currentBook != null) {
                    pdfRoot.scrollHandle?.setPageVisible(true)
                }
            } else {
                pdfRoot.scrollHandle?.setPageVisible(false)
            }
        }
    }

    override fun onPageError(page: Int, t: Throwable?) {
        // page is zero-based, so page 0 is reported as page 1.
        ToastHelper.showToast("第${page + 1}页加载失败")
    }

    /**
     * Clears the flag and the pending run immediately; readerResumed false also makes any later
     * applyPdfScreenAwake call clear it.
     */
    override fun onPause() {
        super.onPause()
        readerResumed = false
        window.clearFlags(128)
        screenAwakeHandler.removeCallbacks(clearPdfScreenAwake)
    }

    /**
     * Paired with onStop, which released the document; this reloads the book from the current
     * intent.
     */
    override fun onRestart() {
        super.onRestart()
        viewModel.initBook(this, intent) { handleBookReady(it) }
    }

    /**
     * Seeds the PDF light settings, then applies brightness, screen mode and a fresh interaction
     * stamp, which also restarts the awake timer.
     */
    override fun onResume() {
        super.onResume()
        readerResumed = true
        //首次进入时用阅读器的亮度设置初始化 PDF 亮度设置
        val lightSettings: PdfLightState = PdfLightState(
            SPSaveUId.pdfCustomLight,
            SPSaveUId.pdfFollowSystemLight,
            SPSaveUId.pdfLightSeeded,
            SPSaveUId.pdfDarkMode
        )
        // If the PDF settings were never seeded, the reader's own custom light and follow-system
        // values are copied in and lightSeeded becomes true; dark mode keeps the PDF value.
        val effectiveSettings: PdfLightState =
            if (lightSettings.lightSeeded) lightSettings else lightSettings.copy(
                SPData.customLight,
                SPData.readFollowSystemLight,
                true,
                SPSaveUId.pdfDarkMode
            )
        // Writes back only when seeding changed something, so later resumes keep the user's
        // PDF-specific values.
        if (effectiveSettings != lightSettings) {
            SPSaveUId.pdfCustomLight = effectiveSettings.customLight
            SPSaveUId.pdfFollowSystemLight = effectiveSettings.followSystemLight
            SPSaveUId.pdfLightSeeded = effectiveSettings.lightSeeded
        }
        applyPdfWindowBrightness()
        requestScreenMode()
        notePdfInteraction()
    }

    /**
     * Releasing here means a stop–restart cycle always reloads the document from disk.
     */
    override fun onStop() {
        super.onStop()
        //未结束时释放文档，结束时由 onDestroy 释放
        if (!isFinishing) {
            //释放资源
            releasePdfResources()
        }
    }

    /**
     * 点击监听
     */
    @Suppress("LocalVariableName")
    override fun onTap(e: MotionEvent?): Boolean {
        //处理误触翻页，滑动中禁止翻页
        if (abs(OffsetClock.currentTimeMillis() - lockFlingTime) <= 350) return true
        e ?: return true
        val pdfView = binding.pdfContent

        //上下各三分之一 和 左右各三分之一，形成9宫格
        val clickConfig = ClickActionConfig.parse(SPSaveUId.pdfClickActions)
        val positionArr = ClickActionConfig.resolve(ReadFormat.PDF, clickConfig)
        val x = e.x
        val y = e.y
        val w = pdfView.width
        val h = pdfView.height

        //获取区域
        val indexX = if (w <= 0) 1 else (x / (w / 3f)).toInt().coerceIn(0, 2)
        val indexY = if (h <= 0) 1 else (y / (h / 3f)).toInt().coerceIn(0, 2)
        val action = positionArr[indexY * 3 + indexX]

        when (action) {
            ConfigItem.MENU -> { // 单击显示菜单
                readMenuVH?.showOverlay()
            }

            // Turns only when e7.a gives a page and the tap does not land on a link per
            // PdfTapLink.hits; otherwise nothing happens and the tap is still consumed.
            ConfigItem.NEXT -> { // 下一页
                val nextPage = e7.a(pdfView.currentPage, pdfView.pageCount, 1)?.toInt()
                if (nextPage != null && !PdfTapLink.hits(pdfView, e.x, e.y)) {
                    pdfView.jumpTo(nextPage)
                    return true
                }
            }

            ConfigItem.LAST -> { // 上一页
                val nextPage = e7.a(pdfView.currentPage, pdfView.pageCount, -1)?.toInt()
                if (nextPage != null && !PdfTapLink.hits(pdfView, e.x, e.y)) {
                    pdfView.jumpTo(nextPage)
                    return true
                }
            }

            // Flips night mode and consumes the tap; every path of this method returns true.
            ConfigItem.READ_MODE -> { // 昼夜切换
                togglePdfDayNight()
                return true
            }

            else -> {}
        }

        return true
    }

    /**
     * 主题变化回调
     */
    override fun onThemeUpdate() {
        super.onThemeUpdate()
        readMenuVH?.updateTheme()
        //更新完结页颜色
        val completePage = binding.pdfRoot.scrollHandle
        if (completePage != null && completePage.binding != null) {
            CompletePage.refreshColors(completePage)
        }
    }

    /**
     * Both bar colors come from the same translucent color resource.
     */
    override fun getNavBarColorCurrent(): Int {
        return j4_2.e(R.color.translucent_real)
    }

    override fun getStaBarColorCurrent(): Int {
        return j4_2.e(R.color.translucent_real)
    }

    override fun hideNavigationBar(): Boolean {
        return true
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    /**
     * 载入完成
     */
    override fun loadComplete(nbPages: Int) {
        // A blank pdfCrop string counts as no crop.
        val book = ReadPositionManager.currentBook
        var pdfCrop = book?.pdfCrop

        if (book != null) {
            if (pdfCrop != null && pdfCrop.isBlank()) {
                pdfCrop = null
            }
        }

        val cropConfig: CropRect? = d7.a(pdfCrop)
        // A crop other than CropRect.DEFAULT is applied to the viewer; otherwise any crop still on
        // from an earlier document is removed.
        if (cropConfig != null && cropConfig != CropRect.DEFAULT) {
            CropPdfPreview.applyBox(binding.pdfContent, cropConfig)
        } else if (CropPdfPreview.isEnabled(binding.pdfContent)) {
            CropPdfPreview.clear(binding.pdfContent)
        }

        //在 IO 线程处理
        val book2 = ReadPositionManager.currentBook ?: return
        // Cancels any earlier post-load job so only the latest document's work runs.
        loadCompleteJob?.cancel()
        loadCompleteJob = lifecycleScope.launch(Dispatchers.IO) {
            loadPdfPagesContinuation(book2, this@ViewPdfActivity, nbPages)
        }
    }

    /**
     * 释放所有资源
     */
    private fun releasePdfResources() {
        // Cancels post-load work, recycles the document and evicts its cached entry; lastBookPath
        // is kept, so a later call evicts the same path again.
        loadCompleteJob?.cancel()
        loadCompleteJob = null
        releasePdfContent()
        if (lastBookPath.isNotEmpty()) {
            BookManager.evictBook(lastBookPath)
        }
    }

    /**
     * Jumps back to the saved index only when it belongs to the book now open, then clears the
     * restore state whether or not it jumped.
     */
    private fun restoreReadStack() {
        restoreStackModel?.let {
            if (it.bookPath == ReadPositionManager.currentBook?.bookPath) {
                val chapter = it.chapterIndex
                gotoChapterIndex(chapter)
            }
        }
        clearRestoreStack()
    }

    /**
     * Dims the page colors only when light does not follow the system and the custom value is
     * below 75.
     */
    override fun requestConcatColor(dynamicColor: ColorMatrix) {
        val brightness = if (SPSaveUId.pdfFollowSystemLight) {
            1.0f
        } else {
            // From 1 to 74 the scale rises linearly from 0.875 to about 0.998; e.g. value 1 gives
            // 0.875 and 38 gives 0.875 + 37 * 0.125 / 74 = 0.9375. At 75 and above nothing is
            // concatenated.
            val percent = SPSaveUId.pdfCustomLight.coerceIn(1, 355)
            if (percent < 75) {
                0.875f + (percent - 1) * 0.125f / (75 - 1)
            } else {
                1.0f
            }
        }
        if (brightness < 1.0f) {
            val matrix = ColorMatrix()
            // Scales red, green and blue equally and leaves alpha at 1.
            matrix.setScale(brightness, brightness, brightness, 1f)
            dynamicColor.postConcat(matrix)
        }
    }

    /**
     * Only widens access so other classes can trigger the inherited screen-mode refresh.
     */
    public override fun requestScreenMode() {
        super.requestScreenMode()
    }

    /**
     * Brightness is applied before the screen mode so both read the newly stored dark-mode value.
     */
    fun togglePdfDayNight() {
        SPSaveUId.pdfDarkMode = !SPSaveUId.pdfDarkMode
        applyPdfWindowBrightness()
        requestScreenMode()
    }

    /**
     * Sets window brightness from P6_2.c, makes both bars transparent, and asks for light
     * status-bar icons by turning off light appearance.
     */
    fun applyCropScreenBrightness() {
        val followSystem = SPSaveUId.pdfFollowSystemLight
        val customLight = SPSaveUId.pdfCustomLight
        BrightnessUtils.getBrightness()
        val target = P6_2.c(customLight, followSystem)
        val params = window.attributes
        params.screenBrightness = target
        window.attributes = params
        O4_2.a(window, false)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * Stores the new mode, then reloads the open PDF at the current page so the builder picks up
     * the new swipe settings before the scroll direction is reapplied.
     */
    fun updatePageAnim(item: PdfAnimOption) {
        SPSaveUId.pdfAnimStatus = item.value
        isPageVertical = item == PdfAnimOption.ScrollV
        val book = ReadPositionManager.currentBook ?: return
        if (book.isPdf) {
            refreshPage(book, ReadPositionManager.pageIndex)
            binding.pdfRoot.applyScrollDirection()
        }
    }

    override fun useEdgeToEdge(): Boolean {
        return false
    }

    /**
     * 是否使用沉浸模式
     */
    override fun useImmersiveMode(): Boolean {
        return true
    }

    /**
     * useEdgeToEdge is always false here, so O4_2.a gets true.
     */
    fun restorePdfSystemBars() {
        val useEdgeToEdge = useEdgeToEdge()
        O4_2.a(window, !useEdgeToEdge)
        refreshSystemBar()
    }

    /**
     * Hides a bar only when the menu is closed and its setting is 1; the same flag and color are
     * passed for both pairs of arguments.
     */
    public override fun refreshSystemBar() {
        //菜单未显示且设置了隐藏时，隐藏状态栏/导航栏
        val hideStatusBar = !menuShowing && SPSaveUId.pdfHideStatusBar == 1
        val hideNavBar = !menuShowing && SPSaveUId.pdfHideNavigateBar == 1
        l0_2.g(
            this,
            windowInsets, hideStatusBar, hideStatusBar,
            getStaBarColorCurrent(),
            getStaBarColorCurrent()
        )
        l0_2.e(
            this,
            windowInsets, hideNavBar, hideNavBar,
            getNavBarColorCurrent(),
            getNavBarColorCurrent()
        )

    }

    /**
     * In day mode the value comes from P6_2.c; in dark mode it is capped at 40 / 255.
     */
    fun applyPdfWindowBrightness() {
        val followSystem = SPSaveUId.pdfFollowSystemLight
        val customLight = SPSaveUId.pdfCustomLight
        val pdfDarkMode = SPSaveUId.pdfDarkMode
        val window = this.window
        val systemBrightness = BrightnessUtils.getBrightness()
        val targetScreenBrightness = if (!pdfDarkMode) {
            P6_2.c(customLight, followSystem)
        } else {
            // Following the system uses the system level clamped to 0..255; otherwise 100 is taken
            // off the clamped custom value, never going below 1.
            val nightBrightness = if (followSystem) {
                systemBrightness.coerceIn(0, 255)
            } else {
                maxOf(1, customLight.coerceIn(1, 355) - 100)
            }
            // Example: custom 120 gives 20 / 255 ≈ 0.078; custom 200 gives 100, capped at 40 / 255
            // ≈ 0.157.
            minOf(nightBrightness / 255f, 40f / 255f)
        }
        val params = window.attributes
        params.screenBrightness = targetScreenBrightness
        window.attributes = params
    }

    /**
     * Stamps the interaction and recomputes the awake state right away.
     */
    internal fun notePdfInteraction() {
        lastPdfInteractionMs = SystemClock.elapsedRealtime()
        applyPdfScreenAwake()
    }

    /**
     * 打开底部弹窗
     */
    fun showBottomDialog(fragment: Class<out BaseReadMenuFragment<*>>) {
        // Each branch runs the same steps: take a new token, show the container, reuse the
        // fragment by tag or add a new one to R.id.container, hide every visible fragment, then
        // show the target. A class not listed here is ignored, and nothing happens while
        // readMenuVH is null.
        when (fragment) {
            PageAnimDialogFragment2::class.java -> {
                val menuVH = readMenuVH
                if (menuVH != null) {
                    val fragmentManager = supportFragmentManager
                    val root: ConstraintLayout = menuVH.ensureBinding().root
                    val tag = PageAnimDialogFragment2::class.java.simpleName
                    // The token from pageState is passed to this show's MenuHideCallback, tying
                    // the hide callback to this particular show.
                    val token = menuVH.pageState.increment()
                    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                        val current = menuVH.menuFragment?.javaClass?.simpleName
                        val overlay = root.visibility == View.VISIBLE
                        DebugLogger.log(
                            "ZSReadMenu", "error",
                            I_2.g(
                                5, "menu.show ",
                                a_2.r(a_2.s("dialog=", token, tag, " token=", " ref="), current, " overlay=", overlay),
                                "ZSReadMenu"
                            )
                        )
                    }
                    menuVH.showContainer()
                    // Reuses an existing fragment with this tag; otherwise a new one is added in
                    // its own transaction before the show transaction is built.
                    var menuFragment: BaseReadMenuFragment<*>? =
                        fragmentManager.findFragmentByTag(tag) as? PageAnimDialogFragment2
                    if (menuFragment == null) {
                        menuFragment = PageAnimDialogFragment2::class.java.newInstance()
                        fragmentManager.beginTransaction().add(R.id.container, menuFragment, tag)
                            .commitAllowingStateLoss()
                    }
                    val transaction = fragmentManager.beginTransaction()
                    //隐藏当前可见的弹窗
                    runCatching {
                        for (visible in fragmentManager.fragments) {
                            if (visible.isVisible) {
                                (visible as? BaseReadMenuFragment<*>)?.hideSheet(false)
                                transaction.hide(visible)
                            }
                        }
                    }
                    // If the target was already visible, the same transaction hides and then shows
                    // it.
                    transaction.show(menuFragment)
                    transaction.commitAllowingStateLoss()
                    // Wires the hide callback with the token, overlay root and fragment before the
                    // fragment is shown and filled.
                    menuFragment.onFinishHide = MenuHideCallback(menuVH, token, root, menuFragment)
                    menuVH.hideTitleRoot()
                    // The bottom menu stays visible only for fragments that report themselves as
                    // the regular menu.
                    if (menuFragment.isRegularMenu()) {
                        menuVH.showMenuBottom()
                    } else {
                        menuVH.hideBottomMenu()
                    }
                    menuVH.menuFragment = menuFragment
                    // Tells the menu callback the page is covered, which sets menuShowing and
                    // refreshes the bars.
                    menuVH.menuCallback.onBottomDialogCover(true)
                    menuFragment.showRoot()
                    menuFragment.loadContentData()
                    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                        val bottomBar = menuFragment.isRegularMenu()
                        DebugLogger.log(
                            "ZSReadMenu", "error",
                            I_2.g(
                                5, "menu.show.done ",
                                a_2.s("dialog=", token, tag, " token=", " topbar=false bottomBar=")
                                    .append(bottomBar).toString(),
                                "ZSReadMenu"
                            )
                        )
                    }
                }
            }

            MoreSettingDialogFragment::class.java, PdfSettingDialog::class.java -> {
                val menuVH = readMenuVH
                if (menuVH != null) {
                    val fragmentManager = supportFragmentManager
                    val root: ConstraintLayout = menuVH.ensureBinding().root
                    val tag = fragment.simpleName
                    val token = menuVH.pageState.increment()
                    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                        val current = menuVH.menuFragment?.javaClass?.simpleName
                        val overlay = root.visibility == View.VISIBLE
                        DebugLogger.log(
                            "ZSReadMenu", "error",
                            I_2.g(
                                5, "menu.show ",
                                a_2.r(a_2.s("dialog=", token, tag, " token=", " ref="), current, " overlay=", overlay),
                                "ZSReadMenu"
                            )
                        )
                    }
                    menuVH.showContainer()
                    // A fragment found under this tag is reused only if it is an instance of the
                    // requested class; otherwise a new one is created.
                    var menuFragment: BaseReadMenuFragment<*>? =
                        fragmentManager.findFragmentByTag(tag)?.takeIf { fragment.isInstance(it) } as BaseReadMenuFragment<*>?
                    if (menuFragment == null) {
                        menuFragment = fragment.newInstance()
                        fragmentManager.beginTransaction().add(R.id.container, menuFragment, tag)
                            .commitAllowingStateLoss()
                    }
                    val transaction = fragmentManager.beginTransaction()
                    //隐藏当前可见的弹窗
                    runCatching {
                        for (visible in fragmentManager.fragments) {
                            if (visible.isVisible) {
                                (visible as? BaseReadMenuFragment<*>)?.hideSheet(false)
                                transaction.hide(visible)
                            }
                        }
                    }
                    transaction.show(menuFragment)
                    transaction.commitAllowingStateLoss()
                    menuFragment.onFinishHide = MenuHideCallback(menuVH, token, root, menuFragment)
                    menuVH.hideTitleRoot()
                    if (menuFragment.isRegularMenu()) {
                        menuVH.showMenuBottom()
                    } else {
                        menuVH.hideBottomMenu()
                    }
                    menuVH.menuFragment = menuFragment
                    menuVH.menuCallback.onBottomDialogCover(true)
                    menuFragment.showRoot()
                    menuFragment.loadContentData()
                    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                        val bottomBar = menuFragment.isRegularMenu()
                        DebugLogger.log(
                            "ZSReadMenu", "error",
                            I_2.g(
                                5, "menu.show.done ",
                                a_2.s("dialog=", token, tag, " token=", " topbar=false bottomBar=")
                                    .append(bottomBar).toString(),
                                "ZSReadMenu"
                            )
                        )
                    }
                }
            }

            ClickAreaDialogFragment::class.java -> {
                val menuVH = readMenuVH
                if (menuVH != null) {
                    val fragmentManager = supportFragmentManager
                    val root: ConstraintLayout = menuVH.ensureBinding().root
                    val tag = ClickAreaDialogFragment::class.java.simpleName
                    val token = menuVH.pageState.increment()
                    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                        val current = menuVH.menuFragment?.javaClass?.simpleName
                        val overlay = root.visibility == View.VISIBLE
                        DebugLogger.log(
                            "ZSReadMenu", "error",
                            I_2.g(
                                5, "menu.show ",
                                a_2.r(a_2.s("dialog=", token, tag, " token=", " ref="), current, " overlay=", overlay),
                                "ZSReadMenu"
                            )
                        )
                    }
                    menuVH.showContainer()
                    var menuFragment: BaseReadMenuFragment<*>? =
                        fragmentManager.findFragmentByTag(tag) as? ClickAreaDialogFragment
                    // formatType is set only on a newly created fragment; a reused one keeps the
                    // arguments it already has.
                    if (menuFragment == null) {
                        // The PDF reader's grid is stored apart from the text reader's.
                        menuFragment = ClickAreaDialogFragment::class.java.newInstance()
                            .apply { arguments = bundleOf("formatType" to ReadFormat.PDF) }
                        fragmentManager.beginTransaction().add(R.id.container, menuFragment, tag)
                            .commitAllowingStateLoss()
                    }
                    val transaction = fragmentManager.beginTransaction()
                    //隐藏当前可见的弹窗
                    runCatching {
                        for (visible in fragmentManager.fragments) {
                            if (visible.isVisible) {
                                (visible as? BaseReadMenuFragment<*>)?.hideSheet(false)
                                transaction.hide(visible)
                            }
                        }
                    }
                    transaction.show(menuFragment)
                    transaction.commitAllowingStateLoss()
                    menuFragment.onFinishHide = MenuHideCallback(menuVH, token, root, menuFragment)
                    menuVH.hideTitleRoot()
                    if (menuFragment.isRegularMenu()) {
                        menuVH.showMenuBottom()
                    } else {
                        menuVH.hideBottomMenu()
                    }
                    menuVH.menuFragment = menuFragment
                    menuVH.menuCallback.onBottomDialogCover(true)
                    menuFragment.showRoot()
                    menuFragment.loadContentData()
                    if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                        val bottomBar = menuFragment.isRegularMenu()
                        DebugLogger.log(
                            "ZSReadMenu", "error",
                            I_2.g(
                                5, "menu.show.done ",
                                a_2.s("dialog=", token, tag, " token=", " topbar=false bottomBar=")
                                    .append(bottomBar).toString(),
                                "ZSReadMenu"
                            )
                        )
                    }
                }
            }

            else -> {} //do nothing
        }
    }

    /**
     * Closes the menu, resets its selection with -1 and hides the overlay before opening the
     * tap-area dialog.
     */
    fun showClickAreaConfigDialog() {
        readMenuVH?.hideMenu()
        readMenuVH?.updateMenuSelection(-1)
        readMenuVH?.hideOverlay()
        showBottomDialog(ClickAreaDialogFragment::class.java)
    }

    companion object {
        private const val TAG = "ViewPdfActivity"

        /** The posted screen-awake step: keeps the screen on for the chosen time after the last interaction. */
        fun prepareViewer(activity: ViewPdfActivity) = activity.applyPdfScreenAwake()
    }
}
