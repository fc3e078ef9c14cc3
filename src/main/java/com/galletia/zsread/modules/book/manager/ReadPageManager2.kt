package com.galletia.zsread.modules.book.manager

import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.util.Log
import debuglog.DebugLogger
import readmode.PageNumberMode
import reader.pagenumber.PageNumberModel
import app.reader.model.ChapterContent
import app.reader.model.HighlightModel
import app.reader.model.SelectionResult
import app.reader.page.PageNumberFormatter
import app.task2.RedrawTask
import app.ui2.ChineseConverter
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.m6_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.s6
import com.google.android.gms.internal.mlkit_common.v6_2
import com.galletia.zsread.data.local.ChapterPageModel
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.PageStyle
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import com.galletia.zsread.modules.book.fragment.ReadEventDispatcher
import com.galletia.zsread.modules.book.manager.page.ChapterSegment
import com.galletia.zsread.modules.book.manager.page.LoadingPageLayout
import com.galletia.zsread.modules.book.manager.page.PageSegmentLoader
import com.galletia.zsread.modules.book.manager.page.PageSplitter
import com.galletia.zsread.modules.book.model.TipStyle
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.modules.book.wrap.ReadBookView
import com.galletia.zsread.modules.book.wrap.worker.AutoScrollController
import com.galletia.zsread.modules.book.wrap.worker.HighlightColors
import com.galletia.zsread.modules.theme.ReadPerfLog
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.utils.colorDifference
import com.galletia.zsread.utils.rgbToLab
import com.galletia.zsread.utils.toneColor
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import net.nightwhistler.htmlspanner.HtmlSpanner

object ReadPageManager2 {

    /**
     * Weak so this object does not keep the view alive; after it is collected getReadView returns
     * null and every invalidate, tip draw and refresh here silently does nothing.
     */
    var viewRef: WeakReference<ReadBookView>? = null

    /**
     * Together with loadingTask this makes isLoading true, which switches drawPage to the
     * placeholder for offset 0 and makes routing hold turns.
     */
    @Volatile
    var bootstrapping: Boolean = false

    /** 上一章、当前章、下一章的布局。 */
    @Volatile
    @JvmField
    var prevLayout: PageLayout? = null

    /**
     * The anchor for nearly everything here: routing, drawing, highlight and bookmark lookups all
     * return early or draw nothing when it is null.
     */
    @Volatile
    @JvmField
    var currentLayout: PageLayout? = null

    /**
     * Forward neighbour slot; applyPageChange may fill it from pendingSwitchLayout, or with the
     * old current layout after a backward segment switch.
     */
    @Volatile
    @JvmField
    var nextLayout: PageLayout? = null
    /**
     * Uptime in milliseconds of the last logEmptyDraw output, used only to throttle that output.
     */
    var lastEmptyLogTime: Long = 0L

    /**
     * 当前页面上的高亮状态。
     */
    var highlightState: HighlightModel? = null

    /**
     * 自动阅读使用默认色时，按当前主题重新计算非聆读引导高亮的颜色。
     */
    fun updateListenGuide() {
        // Only acts when the configured auto-read colour normalizes to the same fixed value that
        // computeHighlightColor treats as "derive from theme"; any other colour is left as set.
        if (HighlightColors.normalizeHighlightColor(ZSReadConfig.autoReadColor) != 28036591) return
        val m = highlightState
        if (m == null || m.id == "listen_guide") return

        // The colour is reassigned and the view redrawn only when the theme-derived value actually
        // differs, so repeated calls with an unchanged theme cost no redraw.
        val newC = computeHighlightColor()
        if (m.color != newC) {
            m.color = newC
            invalidateView()
        }
    }

    /**
     * 根据自动阅读进度更新当前布局的高亮范围。
     * @param worker 自动阅读控制器。
     * @return Boolean 是否设置了新的高亮。
     */
    fun updateHighlightFromWorker(worker: AutoScrollController): Boolean {
        val current = currentLayout ?: return false
        // The highlight id is the worker's savedIndex as text; a new model is built only when that
        // id changes, so repeated progress ticks on the same fragment reuse the existing rects and
        // only refresh their colour.
        val wantId = worker.savedIndex.toString()
        if (highlightState?.id != wantId) {
            // Start and end lines come from the layout's StaticLayout; the end offset is
            // currentIndex plus the fragment's lastIndex, i.e. inclusive of its last character
            // (index 100 with a 5-character fragment gives 100..104).
            val lineStart = current.staticLayout.getLineForOffset(worker.currentIndex)
            val lineEnd = current.staticLayout.getLineForOffset(worker.currentIndex + worker.currentFragment.lastIndex)
            val model = HighlightModel(
                wantId,
                1,
                computeHighlightColor(),
                worker.currentIndex,
                worker.currentIndex + worker.currentFragment.lastIndex,
                lineStart,
                lineEnd,
                worker.slideAtStart.toString()
            )

            // Rects are computed on the layout before the model becomes the shared highlightState,
            // so a draw never sees a state whose rects are missing.
            current.updateHighlightRects(model)
            highlightState = model
            return true
        }
        // Same fragment as before: no new highlight, but the colour may still need to follow a
        // theme change.
        updateListenGuide()
        return false
    }

    fun invalidateView() {
        getReadView()?.invalidate()
    }

    fun getReadView(): ReadBookView? = viewRef?.get()

    /**
     * 在指定章节 id 的布局中查找。
     */
    fun findLayoutByChapterId(chapterId: String?, list: List<PageLayout?>): PageLayout? {
        // A null id matches nothing; otherwise the first layout in list order with that chapterId
        // wins, and null list entries are skipped.
        if (chapterId == null) return null
        return list.firstOrNull { it?.chapterId == chapterId }
    }

    /**
     * 查找当前页面范围内的书签。
     * @return BookBookmarkEntity? 当前页对应的书签。
     */
    fun findBookmarkAtPage(): BookBookmarkEntity? {
        // Without reading progress there is no meaningful page index, so no bookmark is looked up.
        if (ReadPositionManager.hasReadProgress()) {
            val wrapper = currentLayout ?: return null
            val lines = wrapper.lineRecords
            // Cheap per-page check first; the range scan below only runs when the layout says this
            // page has a bookmark.
            if (!wrapper.pageHasBookmark(ReadPositionManager.pageIndex)) {
                return null
            }
            // A missing page record gives line -1, which then misses in lineRecords and falls back
            // to body offset 0, so the range degenerates to 0..0.
            val startPageLine = wrapper.pageRecords.getOrNull(ReadPositionManager.pageIndex)?.lineStart ?: -1
            val endPageLine = wrapper.pageRecords.getOrNull(ReadPositionManager.pageIndex)?.lineEnd ?: -1
            val startPageBody = lines.getOrNull(startPageLine)?.staIndex ?: 0
            val endPageBody = lines.getOrNull(endPageLine)?.endIndex ?: 0
            // IntRange includes both ends, so a bookmark at the page's last endIndex still
            // matches; e.g. lines covering 1200..1530 match positions 1200 through 1530.
            val pageRange = IntRange(startPageBody, endPageBody)
            // The first bookmark in pendingHighlights order whose chapterPosition falls on the
            // page is returned, even if several do.
            for (bookMark in wrapper.pendingHighlights) {
                if (bookMark.chapterPosition in pageRange) {
                    return bookMark
                }
            }
        }
        return null
    }

    /**
     * @return SelectionResult? 当前选区，选区文本为空时返回 (-1, -1, "")
     */
    fun getSelection(): SelectionResult? {
        if (ReadPositionManager.hasReadProgress()) {
            val wrapper = currentLayout ?: return null
            val covered = wrapper.selectionHelper
            // The pair from v6_2.a supplies start and end indices in its first and second entries.
            val range = v6_2.a(
                covered.getStartCursorInfo(), covered.getEndCursorInfo()
            )
            val start = range.first.index
            val end = range.second.index
            val result = runCatching {
                // IntRange(start, end) is inclusive, so the character at end is part of the text;
                // an index outside the text throws, is handed to n0_2.error, and the result
                // becomes an empty string.
                wrapper.text.subSequence(IntRange(start, end)).toString()
            }
            result.exceptionOrNull()?.let { n0_2.error("ReadSelection", it) }
            val content = result.getOrDefault("")
            // Both an empty selection and a failed substring end up as the (-1, -1, "") result.
            return if (content.isEmpty()) {
                SelectionResult(-1, -1, "")
            } else {
                SelectionResult(start, end, content)
            }
        }
        return null
    }

    fun isViewReady(): Boolean {
        val view = viewRef?.get() ?: return false
        return view.isReady()
    }

    /**
     * Shifts the canvas to the content rectangle's origin so layouts can draw in content-relative
     * coordinates; callers wrap it in save/restore.
     */
    fun translateToContent(canvas: Canvas) {
        val contentRect = ReadLayoutConfig.contentRect
        canvas.translate(contentRect.left.toFloat(), contentRect.top.toFloat())
    }

    /**
     * Stamped by updatePendingOffset each time it schedules a redraw.
     */
    var lastScrollTime: Long = 0L
    val scrollDuration: Float = j4_2.a(500f) / 1000f
    /**
     * Offset last scheduled through updatePendingOffset; an equal value is ignored there so no
     * redundant redraw is posted.
     */
    var pendingOffset: Int = 0

    /**
     * True when the current layout reports an annotation on the reading position's page index;
     * false when there is no layout.
     */
    fun isCurrentPageComplete(): Boolean {
        val wrapper = currentLayout ?: return false
        val bookPageIndex = ReadPositionManager.pageIndex
        return wrapper.pageHasAnnotation(bookPageIndex)
    }

    /**
     * 直接在 canvas 上绘制页面内容，offset 为相对当前页的偏移。
     * @return Boolean 是否绘制了内容
     */
    fun drawPage(canvas: Canvas, offset: Int): Boolean {
        // Uptime taken before any work so every exit path can report total draw cost through
        // logDrawPerf.
        val startAt = SystemClock.uptimeMillis()
        // Only the page at offset 0 is replaced by the loading placeholder; neighbouring offsets
        // continue to the normal paths.
        if (offset == 0 && drawLoadingState(canvas)) {
            logDrawPerf(offset, "loading", startAt)
            return true
        }
        val styles = ReadLayoutConfig
        val pageRect = ReadLayoutConfig.pageRect
        // The background is drawn before any branch, so even a false return leaves a themed
        // background on the canvas.
        ThemeBookManager.drawBackground(canvas, pageRect.width(), pageRect.height())

        // 滚动模式独立绘制
        if (ZSReadConfig.isScrollStatus()) {
            // Scroll mode draws whole layouts shifted by the scroll offset rather than a single
            // page, so offset plays no part in choosing content here.
            val layout = currentLayout
            if (layout != null) {
                val next = nextLayout
                // An annotation on the page after the current one suppresses tips, auto-progress
                // and the content clip for this frame.
                val isScrollExhausted = layout.pageHasAnnotation(ReadPositionManager.pageIndex + 1)
                if (!isScrollExhausted) {
                    getReadView()?.let { view ->
                        val mgr = view.tipManager
                        mgr.drawAutoProgress(canvas)
                        for (tip in mgr.styles) {
                            tip!!.drawTip(canvas)
                        }
                    }
                }
                if (layout.pageHasBookmark(ReadPositionManager.pageIndex)) {
                    canvas.drawPath(ReadLayoutConfig.scrollBookmarkPath, ReadLayoutConfig.bookmarkPaint)
                }
                // 正文裁剪区：左右按外框，上下按正文区
                val saveCount = canvas.save()
                try {
                    if (!isScrollExhausted) {
                        val outer = ReadLayoutConfig.frameRect
                        val inner = ReadLayoutConfig.contentRect
                        canvas.clipRect(outer.left, inner.top, outer.right, inner.bottom)
                    }
                    translateToContent(canvas)
                    val prev = prevLayout
                    val curH = getLayoutHeight(layout, false)
                    // A negative scroll offset means the view has scrolled above the current
                    // chapter's start, so the previous chapter's layout must fill the top.
                    if (prev != null && ReadPositionManager.scrollOffset < 0f) {
                        prev.draw(canvas)
                    }

                    // 绘制文字内容
                    layout.draw(canvas)

                    // curH is content height minus visible height (floored at 0); e.g. 3000 px of
                    // content in a 1000 px view gives 2000, so the next layout is drawn once the
                    // current one's end reaches the bottom of the viewport.
                    if (next != null && ReadPositionManager.scrollOffset >= curH) {
                        next.draw(canvas)
                    }
                } finally {
                    canvas.restoreToCount(saveCount)
                }

                // 绘制选区
                if (layout.selectionHelper.areCursorsVisible()) {
                    val selectionSave = canvas.save()
                    try {
                        translateToContent(canvas)
                        layout.drawSelectionLayer(canvas)
                    } finally {
                        canvas.restoreToCount(selectionSave)
                    }
                }
                logDrawPerf(offset, if (ZSReadConfig.isScrollStatus()) "scroll" else "normal", startAt)
                return true
            }
        } else {
            // 决定本次 offset 从哪个布局取页：当前布局、相邻布局或待切换布局
            val pair: Pair<PageLayout, Int>? = currentLayout?.let { wrapper ->
                val basePageIndex = wrapper.getCurrentPage()?.index
                // No current page index yields no pair, which sends drawing to the
                // empty/placeholder handling below.
                if (basePageIndex == null) {
                    null
                } else if (offset > 0 && wrapper.pageHasAnnotation(basePageIndex)) {
                    // While the current page is annotated, forward offsets draw nothing from any
                    // layout; the block is logged for diagnosis.
                    ReadPositionManager.logState(
                        "layoutAndIndex block next after complete",
                        "offset=$offset current=${ReadPositionManager.describeWrapperOrNull(wrapper)}"
                    )
                    null
                } else {
                    // Index relative to the current layout's pages; current page 4 with offset 1
                    // gives 5, offset -5 gives -1.
                    val wantIndex = basePageIndex + offset
                    val loading = isLoading()
                    val pageCount = wrapper.pageRecords.size
                    // While loading, out-of-range indices on a non-empty layout are not routed to
                    // neighbours; drawing falls through to the empty handling.
                    if (loading && pageCount > 0 && (wantIndex < 0 || wantIndex >= pageCount)) {
                        return@let null
                    }
                    val isEmptyPage = wantIndex < 0 || wantIndex >= wrapper.pageRecords.size
                    // Out of range and not loading: before routing, the controller's stored page
                    // count for this segment is brought in line with the layout's real page count
                    // if it differs, or whenever the layout has no segment key.
                    if (isEmptyPage && !isLoading()) {
                        val chapterPages = wrapper.pageRecords.size
                        if (chapterPages > 0) {
                            val seg = wrapper.segmentKey
                            val model = if (seg != null) {
                                val book = ReadPositionManager.currentBook
                                // An empty id is used when no book is open.
                                ReadPageManager.getController(book?.id ?: "").getOrCreateModel(seg)
                            } else {
                                null
                            }
                            if (model == null || model.realCount != chapterPages) {
                                ReadPageManager.applyWrapperRealPages(wrapper)
                            }
                        }
                    }
                    // Sign of the wanted index picks the turn direction for the route; index 0
                    // counts as forward but is never out of range.
                    val offsetDirection = if (wantIndex < 0) -1 else 1
                    // A route is built only for out-of-range indices; in-range ones are drawn from
                    // the current layout directly.
                    val request = if (isEmptyPage) {
                        createRequest(offsetDirection)
                    } else {
                        null
                    }
                    val pendingSwitch = matchesPending(request)
                    // In-range pages and INSIDE routes use the current layout; segment routes use
                    // the pending layout only if it matches; neighbour routes use the prev/next
                    // slot when ready, otherwise a matching pending layout, else nothing.
                    val target = if (isEmptyPage && request?.target != RequestKind.INSIDE) {
                        when (request?.target) {
                            RequestKind.SAME_CHAPTER_SEGMENT -> {
                                if (pendingSwitch) ComputeLayoutBlock.PENDING else ComputeLayoutBlock.NONE
                            }
                            RequestKind.NEIGHBOR_CHAPTER -> {
                                when {
                                    request.slotReady -> ComputeLayoutBlock.NEIGHBOR
                                    pendingSwitch -> ComputeLayoutBlock.PENDING
                                    else -> ComputeLayoutBlock.NONE
                                }
                            }
                            else -> ComputeLayoutBlock.NONE
                        }
                    } else {
                        ComputeLayoutBlock.CURRENT
                    }
                    when (target) {
                        ComputeLayoutBlock.CURRENT -> wrapper to wantIndex
                        ComputeLayoutBlock.NEIGHBOR -> {
                            if (wantIndex < 0) {
                                // Backward into the previous layout counts from its end: with 12
                                // pages there, wantIndex -1 becomes page 11.
                                prevLayout?.let { p -> p to (p.pageRecords.size + wantIndex) }
                            } else {
                                // Forward into the next layout subtracts the current page count:
                                // 10 current pages and wantIndex 10 give next page 0.
                                nextLayout?.let { n -> n to (wantIndex - wrapper.pageRecords.size) }
                            }
                        }
                        ComputeLayoutBlock.PENDING -> pendingSwitchLayout?.let { p ->
                            val pendingIndex = if (wantIndex < 0) p.pageRecords.size + wantIndex else wantIndex - wrapper.pageRecords.size
                            // Same mapping for the pending layout, floored at 0; a 3-page pending
                            // layout with wantIndex -5 gives -2, drawn as page 0.
                            p to (pendingIndex.coerceAtLeast(0))
                        }
                        ComputeLayoutBlock.NONE -> null
                    }
                }
            }
            if (pair != null) {
                val (targetLayout, targetIndex) = pair
                // An annotated target page is drawn without tips, auto-progress or the content
                // clip.
                val isPageComplete = targetLayout.pageHasAnnotation(targetIndex)
                if (targetLayout.pageHasBookmark(targetIndex)) {
                    canvas.drawPath(ReadLayoutConfig.bookmarkPath, ReadLayoutConfig.bookmarkPaint)
                }

                if (!isPageComplete) {
                    val chapter = ReadPositionManager.resolveChapter(targetLayout)
                    val chapterTitle = ChineseConverter.convertToCurrentEnv(chapter?.title ?: "")
                    val readBar = PageNumberFormatter.fromCode(ZSReadConfig.pageNumberMode)
                    val chapter2 = ReadPositionManager.resolveChapter(targetLayout)
                    val readBarValue = if (chapter2 == null) {
                        PageNumberModel.EMPTY
                    } else {
                        // 同章节中排在当前分段之前的分段页数
                        val segments = ReadPositionManager.segments
                        val segmentKey = targetLayout.segmentKey
                        var pagesBefore = 0
                        if (segmentKey != null && segments.isNotEmpty()) {
                            val segment = segments.firstOrNull { it.segmentKey == segmentKey }
                            if (segment != null) {
                                val controller = ReadPageManager.getController(
                                    ReadPositionManager.currentBook?.id ?: ""
                                )
                                val earlier = segments.filter {
                                    it.chapterKey == segment.chapterKey && it.segmentIndex < segment.segmentIndex
                                }
                                for (other in earlier) {
                                    pagesBefore += controller.getOrCreateModel(other.segmentKey).getPageCount()
                                }
                            }
                        }
                        val chapterPage = pagesBefore + targetIndex
                        val lastChapter = ReadPositionManager.chapters.lastOrNull()
                        val isLastChapter = lastChapter != null && lastChapter.chapterNo == chapter2.chapterNo
                        val hasProgress = targetLayout.hasAnnotation()
                        // Whole-book numbering needs the controller to be idle and a known total;
                        // otherwise the tip shows the CALCULATING model.
                        if (readBar == PageNumberMode.All) {
                            val bookId = ReadPositionManager.currentBook?.id ?: ""
                            if (!ReadPageManager.getController(bookId).loading && ReadPositionManager.totalPageCount > 0) {
                                var page = chapterPage + ReadPositionManager.getChapterStartPage(chapter2)
                                // On the last chapter, an annotated target page is numbered one
                                // lower, never below 1; e.g. 500 becomes 499.
                                if (isLastChapter && hasProgress && page > 0 && targetLayout.pageHasAnnotation(targetIndex)) {
                                    page--
                                    if (page < 1) {
                                        page = 1
                                    }
                                }
                                PageNumberFormatter.format(page, ReadPositionManager.totalPageCount)
                            } else {
                                PageNumberModel.CALCULATING
                            }
                        } else {
                            // With segments the chapter total comes from the position manager's
                            // per-key count, not just this layout's pages.
                            val total = if (ReadPositionManager.segments.isNotEmpty()) {
                                ReadPositionManager.getPageCountForKey(chapter2.chapterPageKey)
                            } else {
                                targetLayout.pageRecords.size
                            }
                            // Chapter numbering is 1-based: chapterPage 38 shows as page 39.
                            var page = chapterPage + 1
                            if (isLastChapter && hasProgress && page > 0 && targetLayout.pageHasAnnotation(targetIndex)) {
                                page--
                                if (page < 1) {
                                    page = 1
                                }
                            }
                            PageNumberFormatter.format(
                                page,
                                if (isLastChapter && hasProgress && total > 0) total - 1 else total
                            )
                        }
                    }
                    val book = ReadPositionManager.currentBook
                    val bookName = ChineseConverter.convertToCurrentEnv(book?.showName() ?: "")
                    getReadView()?.let { view ->
                        val tips = view.tipManager.styles
                        // 临时替换提示文本，绘制后恢复
                        val originals = ArrayList<Pair<TipStyle, String>>(tips.size)
                        for (decorator in tips) {
                            val providedValue = when (decorator!!.tipConfig) {
                                PageStyle.bookName -> bookName
                                PageStyle.chapterName -> chapterTitle
                                PageStyle.pageProgress -> readBarValue.pageProgress
                                else -> null
                            } ?: continue
                            originals.add(Pair(decorator, decorator.text))
                            decorator.updateText(providedValue)
                        }
                        try {
                            for (decorator in tips) {
                                decorator!!.drawTip(canvas)
                            }
                        } finally {
                            // Restoration happens in finally, so the shared TipStyle objects keep
                            // their configured text for the next draw even if drawing throws.
                            for ((decorator, originalValue) in originals) {
                                decorator.updateText(originalValue)
                            }
                        }
                    }

                    // The auto-reading progress indicator belongs only on the visible page, not on
                    // neighbours drawn during a turn.
                    if (offset == 0 && isViewReady() && !ZSReadConfig.isScrollStatus()) {
                        getReadView()?.tipManager?.drawAutoProgress(canvas)
                    }
                }

                val saveCount = canvas.save()
                try {
                    // Non-annotated pages are clipped horizontally to the frame and vertically to
                    // the content area, matching the scroll branch.
                    if (!isPageComplete) {
                        val outer = ReadLayoutConfig.frameRect
                        val inner = ReadLayoutConfig.contentRect
                        canvas.clipRect(outer.left, inner.top, outer.right, inner.bottom)
                    }
                    translateToContent(canvas)
                    targetLayout.drawPageAt(canvas, targetIndex)
                } finally {
                    canvas.restoreToCount(saveCount)
                }
                if (targetLayout.selectionHelper.areCursorsVisible()) {
                    val selectionSave = canvas.save()
                    try {
                        translateToContent(canvas)
                        targetLayout.drawSelectionLayer(canvas)
                    } finally {
                        canvas.restoreToCount(selectionSave)
                    }
                }
                logDrawPerf(offset, if (ZSReadConfig.isScrollStatus()) "scroll" else "normal", startAt)
                return true
            }
        }
        // Reached when no layout or page could be chosen, including scroll mode without a current
        // layout.
        val mode = if (ZSReadConfig.isScrollStatus()) "scroll-empty" else "normal-empty"
        // For a neighbour offset past the current layout, the route is re-evaluated; if nothing
        // can supply that page, false is returned so the caller knows nothing was drawn. Unlike
        // above, an INSIDE route counts as drawable here.
        if (offset != 0) {
            currentLayout?.let { mWrapper ->
                val basePageIndex = mWrapper.getCurrentPage()?.index
                if (basePageIndex != null) {
                    val wantIndex = basePageIndex + offset
                    if (wantIndex < 0 || wantIndex >= mWrapper.pageRecords.size) {
                        val direction = if (offset < 0) -1 else 1
                        val request = createRequest(direction)
                        val pendingSwitch = matchesPending(request)
                        val target = when (request?.target) {
                            RequestKind.INSIDE -> ComputeLayoutBlock.CURRENT
                            RequestKind.SAME_CHAPTER_SEGMENT -> {
                                if (pendingSwitch) ComputeLayoutBlock.PENDING else ComputeLayoutBlock.NONE
                            }
                            RequestKind.NEIGHBOR_CHAPTER -> {
                                when {
                                    request.slotReady -> ComputeLayoutBlock.NEIGHBOR
                                    pendingSwitch -> ComputeLayoutBlock.PENDING
                                    else -> ComputeLayoutBlock.NONE
                                }
                            }
                            else -> ComputeLayoutBlock.NONE
                        }
                        if (target == ComputeLayoutBlock.NONE) {
                            logDrawPerf(offset, mode, startAt)
                            logEmptyDraw(offset, mode)
                            return false
                        }
                    }
                }
            }
        }
        // A neighbour offset that some layout will supply but that is not drawable now gets the
        // placeholder, drawn through s6.a with the same clip, size, colour and text size as
        // drawLoadingState.
        if (offset != 0) {
            val saveCount = canvas.save()
            try {
                canvas.clipRect(
                    ReadLayoutConfig.frameRect.left,
                    ReadLayoutConfig.contentRect.top,
                    ReadLayoutConfig.frameRect.right,
                    ReadLayoutConfig.contentRect.bottom
                )
                translateToContent(canvas)
                s6.a(
                    canvas,
                    styles.visibleWidth,
                    styles.visibleHeight,
                    ZSReadConfig.getTextColorInt(),
                    ReadLayoutConfig.textPaint.textSize
                )
            } finally {
                canvas.restoreToCount(saveCount)
            }
            logDrawPerf(offset, "placeholder", startAt)
            return true
        }
        // The visible page with nothing to draw returns false after logging.
        logDrawPerf(offset, mode, startAt)
        logEmptyDraw(offset, mode)
        return false
    }

    /**
     * 绘制耗时不少于 16ms 时输出性能日志。
     */
    fun logDrawPerf(offset: Int, mode: String, startAt: Long) {
        // Costs under 16 ms return immediately, so only slow draws are reported.
        val cost = SystemClock.uptimeMillis() - startAt
        if (cost < 16L) return
        val wrapper = currentLayout
        val threadName = Thread.currentThread().name
        val readChapterIndex = ReadPositionManager.chapterIndex
        val readPageIndex = ReadPositionManager.pageIndex
        val layoutChapterNo = wrapper?.chapterNo
        val layoutPages = wrapper?.pageRecords?.size
        val isLoading = isLoading()
        // Same condition as isLoading, recomputed at report time.
        val isFallback = loadingTask != null || bootstrapping

        // The message, tagged ZSReadPerf, carries the cost, mode, offset, thread, reading
        // position, layout chapter and page count, and loading state.
        m4.g(
            "ZSReadPerf",
            "drawPageContent cost=" +
                cost +
                "ms mode=" +
                mode +
                " offset=" +
                offset +
                " thread=" +
                threadName +
                " readChapterIndex=" +
                readChapterIndex +
                " readPageIndex=" +
                readPageIndex +
                " layoutChapterNo=" +
                layoutChapterNo +
                " pages=" +
                layoutPages +
                " loading=" +
                isLoading +
                " fallback=" +
                isFallback
        )
    }

    /**
     * 空白绘制日志，1 秒内最多输出一次。
     */
    fun logEmptyDraw(offset: Int, mode: String) {
        val now = SystemClock.uptimeMillis()
        // At most one report per 1000 ms of uptime; since lastEmptyLogTime starts at 0, the first
        // call passes once uptime exceeds one second.
        if (now - lastEmptyLogTime < 1000L) return
        lastEmptyLogTime = now

        val threadName = Thread.currentThread().name
        val readChapterIndex = ReadPositionManager.chapterIndex
        val readPageIndex = ReadPositionManager.pageIndex
        // Each slot is described through ReadPositionManager, which is passed null for an empty
        // slot.
        val layoutDesc = ReadPositionManager.describeWrapperOrNull(currentLayout)
        val prevDesc = ReadPositionManager.describeWrapperOrNull(prevLayout)
        val nextDesc = ReadPositionManager.describeWrapperOrNull(nextLayout)
        val isLoading = isLoading()
        val isFallback = loadingTask != null || bootstrapping

        m4.g(
            "ZSReadPerf",
            "drawPageContent empty mode=" +
                mode +
                " offset=" +
                offset +
                " thread=" +
                threadName +
                " readChapterIndex=" +
                readChapterIndex +
                " readPageIndex=" +
                readPageIndex +
                " curr=" +
                layoutDesc +
                " prev=" +
                prevDesc +
                " next=" +
                nextDesc +
                " loading=" +
                isLoading +
                " fallback=" +
                isFallback
        )
    }

    /**
     * 切章请求序号；每次开始新请求或取消请求时递增。
     */
    @Volatile
    var requestSerial: Int = 0

    /**
     * 正在进行的切章请求，用于防止重复触发。
     */
    var pendingRequest: InflightLanding? = null

    /** Told whether a turn's layout (direction) could be built. */
    var activeJob: ((Int, Boolean) -> Unit)? = null

    /**
     * Non-null means a load is in progress; isLoading, drawLoadingState, exitBootstrap and the
     * performance reports all test it.
     */
    @Volatile
    var loadingTask: LoadingPageLayout? = null

    /**
     * 后台准备好、等待切换到前台的布局。
     */
    @Volatile
    var pendingSwitchLayout: PageLayout? = null

    val layoutQueue = ReadEventDispatcher(6)

    /**
     * Posted by updatePendingOffset; one shared instance, so removeCallbacks can cancel an earlier
     * posting.
     */
    val redrawTask = RedrawTask(3)

    /**
     * One spanner shared by every content load in loadChapterModel and createLayoutForSegment.
     */
    var htmlSpanner = HtmlSpanner()

    /**
     * SupervisorJob keeps one failed layout load from cancelling other loads launched in this
     * scope; work starts on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * @return Boolean 是否正在加载
     */
    fun isLoading(): Boolean = loadingTask != null || bootstrapping

    fun enterBootstrap() {
        // Idempotent: a second enter neither restarts the PageSplitter timer nor redraws.
        if (bootstrapping) return
        bootstrapping = true
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(Log.WARN, "ZSInstantOpen", "bootstrap enter")
            DebugLogger.logToFile("ZSInstantOpen", "error", "bootstrap enter")
        }
        // The splitter's start time is initialized on entry, and a redraw is requested so the
        // placeholder shows at once.
        PageSplitter.initStartUptime()
        invalidateView()
    }

    fun exitBootstrap() {
        if (!bootstrapping) return
        bootstrapping = false
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(Log.WARN, "ZSInstantOpen", "bootstrap exit")
            DebugLogger.logToFile("ZSInstantOpen", "error", "bootstrap exit")
        }
        // The splitter's start time is cleared only when no loadingTask is still running, so an
        // ongoing load keeps its timer.
        if (loadingTask == null) {
            PageSplitter.startUptimeMillis = 0L
        }
        invalidateView()
    }

    fun resetLayoutCache() {
        // Clears the loading task and splitter timer but not bootstrapping, so isLoading may still
        // be true afterwards.
        loadingTask = null
        PageSplitter.startUptimeMillis = 0L
    }

    /**
     * 将当前布局跳到指定页，页码限制在有效范围内。
     */
    fun setPageIndex(index: Int) {
        // Without reading progress nothing changes and no redraw is requested.
        if (!ReadPositionManager.hasReadProgress()) return
        val wrapper = currentLayout
        if (wrapper != null) {
            // Clamped into 0..lastIndex: with 12 pages, 20 becomes 11 and -3 becomes 0; with no
            // pages lastIndex is -1, so page 0 is requested.
            wrapper.switchPage(max(min(index, wrapper.pageRecords.lastIndex), 0))
        }
        invalidateView()
    }

    /**
     * 取消进行中的切章请求。
     */
    fun cancelPendingRequest() {
        // Bumping the serial makes any load launched for the cancelled request discard its result
        // in LoadLayoutCoroutine; with no pending request the serial is left unchanged.
        if (pendingRequest == null) return
        requestSerial++
        pendingRequest = null
    }

    /**
     * 收集当前布局的翻页决策参数。
     * @param direction 翻页方向（正数向后，负数向前）
     * @return PageStart? 布局未就绪时返回 null
     */
    fun buildRequest(direction: Int): PageStart? {
        // Null when there is no layout, no current page or no page records, which every caller
        // treats as "cannot turn".
        val current = currentLayout ?: return null
        val basePageIndex = current.getCurrentPage()?.index ?: return null
        if (current.pageRecords.size <= 0) return null
        // A snapshot copy, so indexOfFirst and the mapped segment list below describe the same
        // list even if the shared one changes meanwhile.
        val segments = ReadPositionManager.segments.toList()
        var currentSegmentIndex = -1
        val segmentKey = current.segmentKey
        if (segmentKey != null) {
            // Stays -1 when the layout has no segment key or its key is not in the list.
            val index = segments.indexOfFirst { it.segmentKey == segmentKey }
            if (index >= 0) {
                currentSegmentIndex = index
            }
        }
        // Both the chapter the reading position sees next to it and the chapter actually held in
        // the neighbour slot are passed, so the route can tell whether the slot already holds the
        // right chapter.
        val neighborChapter = ReadPositionManager.getChapterByOffset(direction)
        val neighborLayout = if (direction < 0) prevLayout else nextLayout
        // The final flag is whether the current page carries an annotation.
        return PageStart(
            direction,
            canMoveBy(current, direction),
            isLoading(),
            current.chapterId,
            ReadPositionManager.currentChapter?.id,
            segments.map { LandingSegment(it.chapterId, it.segmentKey) },
            currentSegmentIndex,
            neighborLayout?.chapterId,
            neighborChapter?.id,
            neighborChapter != null,
            current.pageHasAnnotation(basePageIndex)
        )
    }

    /**
     * @param direction 翻页方向（正数向后，负数向前）
     * @return PageStatus 页面状态
     */
    fun requestPageChange(direction: Int): PageStatus {
        val current = currentLayout
        // Extra gate applied only to forward turns off the last page of the current layout.
        if (direction > 0 && current != null && !canMoveBy(current, direction)) {
            val currentChapterId = current.chapterId
            val currentReadId = ReadPositionManager.currentChapter?.id
            val preferSwitchChapter = current.segmentKey == null && !isLoading()
            val allowSegmentAdvance = current.segmentKey != null
            // Loading, or a layout whose chapter id is empty or not the reading chapter, holds the
            // turn; otherwise a segmentless layout may switch chapter and a segmented one may
            // advance its segment, and both simply continue to routing.
            val action = when {
                isLoading() -> ImportFailure.HOLD
                currentChapterId.isEmpty() ||
                    currentReadId.isNullOrEmpty() ||
                    currentChapterId != currentReadId -> ImportFailure.HOLD
                preferSwitchChapter -> ImportFailure.SWITCH_CHAPTER
                allowSegmentAdvance -> ImportFailure.ADVANCE_SEGMENT
                else -> ImportFailure.HOLD
            }
            if (action == ImportFailure.HOLD) {
                cancelPendingRequest()
                return PageStatus.REJECTED
            }
        }
        // The same data createRequest uses, built here so direction and fields are available to
        // the route below.
        val request = buildRequest(direction)
        if (request == null) {
            cancelPendingRequest()
            return PageStatus.REJECTED
        }
        val route = m6_2.a(
            request.direction,
            request.canMove,
            request.loading,
            request.chapterId,
            request.readingChapterId,
            request.segments,
            request.segmentIndex,
            request.neighborLayoutChapterId,
            request.neighborChapterId,
            request.hasNeighborChapter,
            request.currentPageComplete
        )
        // A load is needed for a neighbour chapter not already in its slot, and always for a
        // segment of the same chapter.
        val needsLoad = when (route.target) {
            RequestKind.NEIGHBOR_CHAPTER -> !route.slotReady
            RequestKind.SAME_CHAPTER_SEGMENT -> true
            else -> false
        }
        if (needsLoad) {
            // Identity of the wanted layout, e.g. "NEIGHBOR_CHAPTER:c42:null" when no segment key
            // applies.
            val key = route.target.name + ":" + route.chapterId + ":" + route.segmentKey
            val inFlight = pendingRequest
            // A repeat of the in-flight request (same direction and key) is reported as preparing
            // without starting a second load.
            if (inFlight != null && inFlight.direction == direction && inFlight.identity == key) {
                return PageStatus.PREPARING
            }
            // Any other load bumps the serial first, so results of older in-flight loads are
            // dropped when they finish.
            val serialNo = ++requestSerial
            pendingRequest = InflightLanding(direction, key)
            scope.launch {
                LoadLayoutCoroutine(route, serialNo, direction)
            }
            return PageStatus.PREPARING
        }
        // Nothing to load: any stale pending request is cancelled, then REJECT maps to REJECTED
        // and all other routes to READY.
        cancelPendingRequest()
        if (route.target == RequestKind.REJECT) {
            return PageStatus.REJECTED
        }
        return PageStatus.READY
    }

    /**
     * 执行翻页：章内翻页、切换相邻章节或切换到已准备好的分段布局。
     * @return Boolean 是否完成翻页
     */
    fun applyPageChange(direction: Int): Boolean {
        // Cleared without bumping requestSerial, so a load already in flight can still publish
        // into pendingSwitchLayout afterwards.
        pendingRequest = null
        val current = currentLayout ?: return false
        // The route is recomputed from the current state rather than reused from
        // requestPageChange, so it reflects any layout that has landed since.
        val route = createRequest(direction) ?: return false
        when (route.target) {
            RequestKind.INSIDE -> {
                var moved = false
                val page = current.getCurrentPage()
                // An INSIDE turn moves exactly one page whatever the magnitude of direction, and
                // redraws only if the page changed.
                if (direction < 0) {
                    if (page != null) {
                        val targetIndex = page.index - 1
                        if (targetIndex >= 0) {
                            current.switchPage(targetIndex)
                            moved = true
                        }
                    }
                } else {
                    if (page != null) {
                        val targetIndex = page.index + 1
                        if (targetIndex <= current.pageRecords.lastIndex) {
                            current.switchPage(targetIndex)
                            moved = true
                        }
                    }
                }
                if (moved) {
                    invalidateView()
                }
                return moved
            }
            RequestKind.NEIGHBOR_CHAPTER -> {
                // The neighbour slot is not ready: only a pending layout of the target chapter can
                // fill it, placed on the side of the turn and then consumed.
                if (!route.slotReady) {
                    val pending = pendingSwitchLayout
                    if (pending == null || pending.chapterId != route.chapterId) {
                        return false
                    }
                    if (direction < 0) {
                        prevLayout = pending
                    } else {
                        nextLayout = pending
                    }
                    pendingSwitchLayout = null
                }
                // The leaving layout's real page count is written back before the chapter switch.
                ReadPageManager.applyWrapperRealPages(current)
                val targetChapter = ReadPositionManager.chapterIndex + direction
                if (direction < 0) {
                    // The chapter switch is delegated to ReadPositionManager with the target
                    // index; the callback forwards to an EventDispatchAction built with the code
                    // for that direction.
                    return ReadPositionManager.switchPrevChapter(targetChapter) { EventDispatchAction(13)(it) }
                }
                return ReadPositionManager.switchNextChapter(targetChapter) { EventDispatchAction(14)(it) }
            }
            RequestKind.SAME_CHAPTER_SEGMENT -> {
                val pending = pendingSwitchLayout
                // A segment switch needs the prepared layout for exactly that segment; otherwise
                // the turn fails with false.
                if (pending != null && pending.segmentKey == route.segmentKey) {
                    val previous = currentLayout
                    // The old current layout becomes the neighbour on the side being left
                    // (previous when moving forward), replacing whatever was in that slot.
                    if (direction < 0) {
                        nextLayout = previous
                    } else {
                        prevLayout = previous
                    }
                    currentLayout = pending
                    // Moving backward lands on the segment's last page, forward on its first; an
                    // empty layout gives -1, skips switchPage and reports page 0.
                    val pageIndex = if (direction < 0) pending.pageRecords.lastIndex else 0
                    if (pageIndex >= 0) {
                        pending.switchPage(pageIndex)
                    }
                    val segmentIndex = ReadPositionManager.segments.toList().indexOfFirst {
                        it.segmentKey == route.segmentKey
                    }
                    if (segmentIndex >= 0) {
                        val segment = ReadPositionManager.segments.getOrNull(segmentIndex)
                        if (segment != null) {
                            ReadPositionManager.segmentIndex = segmentIndex
                            // The new segment index and page, with the segment's sourceStart, are
                            // pushed to the reading position.
                            ReadPositionManager.postPageChanged(pending, pageIndex.coerceAtLeast(0), segment.sourceStart, true)
                        }
                    }
                    pendingSwitchLayout = null
                    invalidateView()
                    return true
                }
            }
            else -> {}
        }
        // REJECT routes, unknown kinds and unmatched segment layouts all end here without turning.
        return false
    }

    /**
     * @return Boolean 当前布局内能否按 offset 方向继续翻页
     */
    fun canMoveBy(
        wrapper: PageLayout,
        offset: Int
    ): Boolean {
        // No current page or no pages means no movement either way.
        val basePageIndex = wrapper.getCurrentPage()?.index ?: return false
        val pages = wrapper.pageRecords
        if (pages.size <= 0) return false
        if (offset < 0) {
            // Backward is possible from any page after the first.
            return basePageIndex > 0
        }
        // Forward is possible only before the last page: with 10 pages, index 8 gives
        // NEXT_IN_CHAPTER and index 9 gives AT_CHAPTER_END, so false.
        val size = pages.size
        val boundary = if (size <= 0) {
            ArchiveSelection.LAYOUT_NOT_READY
        } else if (basePageIndex < size - 1) {
            ArchiveSelection.NEXT_IN_CHAPTER
        } else {
            ArchiveSelection.AT_CHAPTER_END
        }
        return boundary == ArchiveSelection.NEXT_IN_CHAPTER
    }

    /**
     * 加载中时绘制占位内容。
     * @return Boolean 是否绘制
     */
    fun drawLoadingState(canvas: Canvas): Boolean {
        // Nothing is drawn and false returned unless a load or bootstrap is active.
        if (loadingTask == null && !bootstrapping) return false
        val styles = ReadLayoutConfig
        val pageRect = ReadLayoutConfig.pageRect
        // Background first, then the placeholder clipped horizontally to the frame and vertically
        // to the content area.
        ThemeBookManager.drawBackground(canvas, pageRect.width(), pageRect.height())
        val saveCount = canvas.save()
        try {
            canvas.clipRect(
                ReadLayoutConfig.frameRect.left,
                ReadLayoutConfig.contentRect.top,
                ReadLayoutConfig.frameRect.right,
                ReadLayoutConfig.contentRect.bottom
            )
            translateToContent(canvas)
            s6.a(
                canvas,
                styles.visibleWidth,
                styles.visibleHeight,
                ZSReadConfig.getTextColorInt(),
                ReadLayoutConfig.textPaint.textSize
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
        return true
    }

    /**
     * @return Boolean 待切换布局是否就是该请求的目标
     */
    fun matchesPending(route: PageTurnLanding?): Boolean {
        // Neighbour routes match on chapter id and segment routes on segment key; any other route,
        // or no pending layout, never matches.
        val pending = pendingSwitchLayout ?: return false
        if (route == null) return false
        return when (route.target) {
            RequestKind.NEIGHBOR_CHAPTER -> pending.chapterId == route.chapterId
            RequestKind.SAME_CHAPTER_SEGMENT -> pending.segmentKey == route.segmentKey
            else -> false
        }
    }

    suspend fun resolveLayout(
        route: PageTurnLanding
    ): PageLayout? {
        // Only the current chapter and its immediate neighbours (offsets -1 and +1) can be
        // resolved; any other chapter id yields null and no layout.
        val book = ReadPositionManager.currentBook ?: return null
        var chapter = ReadPositionManager.currentChapter
        if (chapter?.id != route.chapterId) {
            val prevChapter = ReadPositionManager.getChapterByOffset(-1)
            if (prevChapter?.id == route.chapterId) {
                chapter = prevChapter
            } else {
                val nextChapter = ReadPositionManager.getChapterByOffset(1)
                if (nextChapter?.id == route.chapterId) {
                    chapter = nextChapter
                } else {
                    chapter = null
                }
            }
        }
        val cur = chapter ?: return null
        val segment = route.segmentKey?.let { ReadPositionManager.findSegmentByKey(it) }
        // The segment-only path applies just to same-chapter segment routes whose key is found;
        // everything else builds the whole chapter.
        if (route.target == RequestKind.SAME_CHAPTER_SEGMENT && segment != null) {
            return createLayoutForSegment(book, cur, segment)
        }
        return createLayout(book, cur)
    }

    /**
     * 后台创建待切换的布局。
     */
    private suspend fun LoadLayoutCoroutine(
        landing: PageTurnLanding,
        request: Int,
        direction: Int
    ) {
        // A null layout returns without publishing and leaves pendingRequest set, so an identical
        // request keeps reporting PREPARING.
        val layout = resolveLayout(landing) ?: return
        // Publication happens on the main thread, where drawing reads pendingSwitchLayout.
        withContext(Dispatchers.Main) {
            // Stale results are dropped: if request 5 was launched and a later turn made the
            // serial 6, layout 5 is never published.
            if (request != requestSerial) return@withContext
            pendingSwitchLayout = layout
            invalidateView()
        }
    }

    /**
     * 加载章节内容并创建该章节的布局。
     */
    suspend fun createLayout(
        book: BookEntity,
        chapter: BookChapterEntity,
    ): PageLayout {
        val startAt = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "createLayout start chapter=${chapter.chapterNo}/${chapter.title} id=${chapter.id.truncateForLog()} thread=${Thread.currentThread().name}"
        )
        // Content is loaded with spans, since the layout needs the styled text.
        val data = loadChapterModel(book, chapter, true)
        // Construction runs inside runInterruptible, so cancelling the coroutine interrupts the
        // blocking work; null text becomes an empty string.
        val layout = runInterruptible(Dispatchers.Default) { ReadLayoutConfig.createLayout(data.chapter.chapterNo, data.chapter.id, data.text ?: "").also { it.chapterContent = data } }
        val wrapEndAt = SystemClock.uptimeMillis()
        val wrapCost = wrapEndAt - startAt
        m4.g(
            "ZSReadPerf",
            "createLayout wrapper cost=${wrapCost}ms chapter=${chapter.chapterNo}/${chapter.title} spanLen=${data.text?.length} thread=${Thread.currentThread().name}"
        )
        ReadPerfLog.write("createLayout wrapper cost=${wrapCost}ms spanLen=${data.text?.length} chapter=${chapter.chapterNo}")
        // Annotations are applied after construction and before requestLayout; pageRecords is read
        // only after requestLayout.
        PageLayoutCache.applyAnnotations(layout, false)
        val overlayEndAt = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "createLayout overlay cost=${overlayEndAt - wrapEndAt}ms total=${overlayEndAt - startAt}ms chapter=${chapter.chapterNo}/${chapter.title}"
        )
        runInterruptible(Dispatchers.Default) { layout.requestLayout() }
        val chapterCost = SystemClock.uptimeMillis() - startAt
        m4.g(
            "ZSReadPerf",
            "createLayout end cost=${chapterCost}ms pages=${layout.pageRecords.size} chapter=${chapter.chapterNo}/${chapter.title}"
        )
        ReadPerfLog.write("createLayout requestLayout end cost=${chapterCost}ms pages=${layout.pageRecords.size} chapter=${chapter.chapterNo}")
        return layout
    }

    /**
     * 创建章节内某个分段的布局。
     */
    suspend fun createLayoutForSegment(
        book: BookEntity,
        chapter: BookChapterEntity,
        segment: ChapterSegment,
    ): PageLayout {
        val startAt = SystemClock.uptimeMillis()
        // Segments that allow estimated text skip the full content load and use the extracted
        // segment text with an empty HTML string.
        val estimated = segment.allowsEstimatedText
        m4.g(
            "ZSReadPerf",
            "createLayoutForSegment start chapter=${chapter.chapterNo}/${chapter.title} segment=${segment.segmentKey} bodyLinks=${segment.bodyLinks.truncateForLog()} estimated=$estimated thread=${Thread.currentThread().name}"
        )
        val chapterContent: ChapterContent
        val contentText: CharSequence
        if (estimated) {
            // 允许使用估算文本的分段直接取预读结果
            contentText = PageSegmentLoader.extractSegmentText(book, chapter, segment).text
            chapterContent = ChapterContent(book, chapter, "", contentText)
        } else {
            val preReadStartAt = SystemClock.uptimeMillis()
            // Runs to completion before the segment's content is fetched below.
            PageSegmentLoader.loadEpubSegment(book, chapter, segment)
            val preReadCost = SystemClock.uptimeMillis() - preReadStartAt
            val totalCost = SystemClock.uptimeMillis() - startAt
            m4.g(
                "ZSReadPerf",
                "createLayoutForSegment preRead end cost=${preReadCost}ms total=${totalCost}ms segment=${segment.segmentKey}"
            )
            // 分段自带正文链接时，用它替换章节的正文链接
            val bodyLinks = segment.bodyLinks?.trim()?.takeIf { it.isNotEmpty() }
            // A segment's own body links replace the chapter's only when non-blank after trimming;
            // the chapter entity is copied, not changed.
            val contentChapter = if (bodyLinks != null) chapter.copy(bodyLinks = bodyLinks) else chapter
            val contentStartAt = SystemClock.uptimeMillis()
            chapterContent = BookContentManager.obtainCurrentChapterContent(book, contentChapter, htmlSpanner)
            val contentCost = SystemClock.uptimeMillis() - contentStartAt
            m4.g(
                "ZSReadPerf",
                "createLayoutForSegment content end cost=${contentCost}ms htmlLen=${chapterContent.htmlContent.length} spanLen=${chapterContent.text?.length} segment=${segment.segmentKey}"
            )
            contentText = chapterContent.text ?: ""
        }
        val layout = runInterruptible(Dispatchers.Default) { ReadLayoutConfig.createLayout(chapter.chapterNo, chapter.id, contentText) }
        layout.segmentKey = segment.segmentKey
        layout.chapterContent = chapterContent
        PageLayoutCache.applyAnnotations(layout, false)
        runInterruptible(Dispatchers.Default) { layout.requestLayout() }
        // Once the segment is paginated, its real page count is recorded under its key.
        ReadPageManager.setSegmentRealPages(layout.pageRecords.size, segment.segmentKey)
        val chapterCost = SystemClock.uptimeMillis() - startAt
        m4.g(
            "ZSReadPerf",
            "createLayoutForSegment end cost=${chapterCost}ms pages=${layout.pageRecords.size} segment=${segment.segmentKey} contentLen=${contentText.length}"
        )
        return layout
    }

    /**
     * @param book 书籍
     * @param chapter 章节
     * @param loadBody 是否同时生成 Span 文本
     * @return ChapterContent 章节模型
     */
    suspend fun loadChapterModel(
        book: BookEntity,
        chapter: BookChapterEntity,
        loadBody: Boolean,
    ): ChapterContent {
        val startAt = SystemClock.uptimeMillis()
        m4.g(
            "ZSReadPerf",
            "loadChapterModel start withSpan=$loadBody chapter=${chapter.chapterNo}/${chapter.title} url=${chapter.chapterUrl.truncateForLog()} next=${chapter.nextChapterUrl.truncateForLog()} bodyLinks=${chapter.bodyLinks.truncateForLog()} thread=${Thread.currentThread().name}"
        )
        // loadBody picks a span-producing content load, using the shared spanner, over a plain
        // HTML load.
        val data = if (loadBody) {
            BookContentManager.obtainCurrentChapterContent(book, chapter, htmlSpanner)
        } else {
            BookContentManager.loadChapterHtml(book, chapter)
        }
        val cost = SystemClock.uptimeMillis() - startAt
        m4.g(
            "ZSReadPerf",
            "loadChapterModel end cost=${cost}ms withSpan=$loadBody chapter=${chapter.chapterNo}/${chapter.title} htmlLen=${data.htmlContent.length} spanLen=${data.text?.length} thread=${Thread.currentThread().name}"
        )
        return data
    }

    /**
     * 滚动模式下按 deltaY 更新滚动位置，越界时切换相邻章节或回弹。
     */
    fun scrollBy(deltaY: Float, z: Boolean) {
        val mCurrent = currentLayout ?: return
        val mNextLayout = nextLayout
        val mPrevLayout = prevLayout
        val isScrollStatus = ZSReadConfig.isScrollStatus()
        // Only scroll mode handles drags here; in paged mode the call does nothing.
        if (!isScrollStatus) return
        val newScrollOffset = ReadPositionManager.scrollOffset + deltaY
        val height = mCurrent.getContentHeight().toFloat()
        // Crossing into the next chapter needs both a filled next slot and the position manager
        // reporting a next page.
        val hasNext = mNextLayout != null && ReadPositionManager.hasNextPage()
        // pageHeight is the scroll limit within the chapter: full content height when the layout
        // has an annotation, otherwise content minus visible height.
        val pageHeight = getLayoutHeight(mCurrent, mCurrent.hasAnnotation())
        // The overscroll allowed above the chapter start: e.g. content 5000, visible 1200, no
        // annotation gives pageHeight 3800 and maxVScroll 1200; with an annotation it is 0.
        val maxVScroll = if ((height - pageHeight) < 0.0f) 0.0f else (height - pageHeight)
        when {
            // Branch order matters; z enables crossing into neighbour chapters, and scrolling 1200
            // or more above the start (in the example) switches to the previous chapter when its
            // layout exists.
            z && newScrollOffset <= 0 - maxVScroll -> {
                // 有上一章布局时切到上一章
                if (mPrevLayout != null && ReadPositionManager.hasReadProgress()) {
                    val prevChapterNo = ReadPositionManager.chapterIndex - 1
                    // The previous chapter is switched in with the unclamped offset carried by
                    // ScrollOffsetAction; without a previous layout or progress the offset snaps
                    // to 0.
                    ReadPositionManager.switchPrevChapter(prevChapterNo, ScrollOffsetAction(mPrevLayout, newScrollOffset, 0))
                    return
                }
                ReadPositionManager.updateScrollOffset(mCurrent, 0.0f)
                invalidateView()
                return
            }
            z && newScrollOffset < 0f -> {
                // A small upward overscroll is kept so the previous layout shows above, unless
                // there is no reading progress.
                ReadPositionManager.updateScrollOffset(mCurrent, if (!ReadPositionManager.hasReadProgress()) 0.0f else newScrollOffset)
                invalidateView()
                return
            }
            // Without z, scrolling above the start always clamps to 0.
            !z && newScrollOffset < 0f -> {
                ReadPositionManager.updateScrollOffset(mCurrent, 0.0f)
                invalidateView()
                return
            }
            // Any offset from 0 up to pageHeight stays within the current chapter.
            newScrollOffset <= pageHeight -> {
                ReadPositionManager.updateScrollOffset(mCurrent, newScrollOffset)
                invalidateView()
                return
            }
            // With z and a next chapter, the offset may run past pageHeight up to the full content
            // height while the next layout is drawn below.
            z && hasNext && newScrollOffset <= height -> {
                ReadPositionManager.updateScrollOffset(mCurrent, newScrollOffset)
                invalidateView()
                return
            }
            // Past the content height, the next chapter is switched in with the offset carried
            // over, or the offset stops at pageHeight.
            z && newScrollOffset > height -> {
                // 超出当前章：有下一章时切到下一章，否则停在末尾
                if (hasNext) {
                    val nextChapterNo = ReadPositionManager.chapterIndex + 1
                    ReadPositionManager.switchNextChapter(nextChapterNo, ScrollOffsetAction(mCurrent, newScrollOffset, 1))
                    return
                } else {
                    ReadPositionManager.updateScrollOffset(mCurrent, pageHeight)
                    invalidateView()
                    return
                }
            }
            // 兜底
            else -> {
                // Covers the rest, e.g. without z and offset 3900 against pageHeight 3800, which
                // clamps to 3800.
                val clamped = newScrollOffset.coerceIn(0F, pageHeight)
                ReadPositionManager.updateScrollOffset(mCurrent, clamped)
                invalidateView()
                return
            }
        }
    }

    /**
     * With the flag set, returns the full content height; otherwise content minus visible height,
     * floored at 0 (800 px content in a 1200 px view gives 0).
     */
    fun getLayoutHeight(pageLayout: PageLayout, isScrollStatus: Boolean): Float {
        val layoutHeight = pageLayout.getContentHeight()
        pageLayout.getContentHeight()
        val pageHeight = ReadLayoutConfig.visibleHeight
        return if (isScrollStatus) layoutHeight.toFloat() else { max(0, layoutHeight - pageHeight).toFloat() }
    }

    /**
     * 通知阅读视图当前内容已变化；没有可用内容时只刷新进度文本。
     */
    fun refreshHighlight() {
        val view = getReadView() ?: return
        // Prefers the current layout's content; without it, a content object with empty HTML and
        // text is built from the current book and chapter.
        val content = currentLayout?.chapterContent ?: run {
            val book = ReadPositionManager.currentBook
            val chapter = if (book != null) ReadPositionManager.currentChapter else null
            if (book != null && chapter != null) {
                ChapterContent(book, chapter, "", "")
            } else {
                null
            }
        }
        // With neither a layout nor a book and chapter, only the progress text is refreshed.
        if (content != null) {
            view.contentCallback.notifyContentChanged(content)
        } else {
            view.refreshProgressText()
        }
    }

    /**
     * 更新待刷新的偏移，并在 24ms 后执行一次重绘任务。
     */
    fun updatePendingOffset(offset: Int) {
        // Acts only when the offset changes and a view exists; without a view pendingOffset is
        // left alone, so a later call retries.
        if (pendingOffset != offset) {
            val view = getReadView()
            if (view != null) {
                pendingOffset = offset
                // Removing the earlier posting first coalesces rapid changes: several updates
                // within 24 ms produce a single redraw.
                view.removeCallbacks(redrawTask)
                lastScrollTime = SystemClock.uptimeMillis()
                view.postDelayed(redrawTask, 24L)
            }
        }
    }

    /**
     * 计算高亮颜色：非默认色直接使用；默认色时在背景色与文字色之间二分查找，
     * 取与背景色距离达到 20 的最小亮度偏移。
     */
    fun computeHighlightColor(): Int {
        val autoReadColor = ZSReadConfig.autoReadColor
        val normalized = HighlightColors.normalizeHighlightColor(autoReadColor)
        // A colour that normalizes differently is written back, so the configuration holds the
        // normalized value.
        if (normalized != autoReadColor) {
            ZSReadConfig.autoReadColor = normalized
        }
        val background = ZSReadConfig.getBackColorInt()
        val textColor = ZSReadConfig.getTextColorInt()
        val resolved = HighlightColors.normalizeHighlightColor(normalized)
        // Any colour other than the fixed theme-derived marker is returned unchanged.
        if (resolved != 28036591) {
            return resolved
        }
        val lab = rgbToLab(background)
        val lightness = lab[0]
        // The search step is 35% of the lightness gap between text and background; e.g. background
        // L 90 and text L 20 give -24.5.
        val delta = (rgbToLab(textColor)[0] - lightness) * 0.35
        // Text and background with nearly equal lightness leave nothing to tone toward, so the
        // background's RGB is returned opaque.
        if (abs(delta) < 0.01) {
            return Color.rgb(Color.red(background), Color.green(background), Color.blue(background))
        }
        var high = 1.0
        var low = 0.0
        // Twenty halvings narrow the [0,1] factor interval to about 1e-6; factors whose colour is
        // still under 20 from the background raise low, the others lower high.
        for (i in 0 until 20) {
            val mid = (low + high) / 2.0
            if (background.colorDifference(lab.toneColor(lightness, delta, mid)) < 20.0) {
                low = mid
            } else {
                high = mid
            }
        }
        // high is the smallest factor found whose colour reaches difference 20, assuming the
        // difference grows with the factor; if none does, high stays 1.0.
        return lab.toneColor(lightness, delta, high)
    }

    /** The route can be taken now: inside the layout, or its layout is loaded or pending. */
    fun isRequestReady(route: PageTurnLanding): Boolean = when (route.target) {
        RequestKind.INSIDE -> true
        // A neighbour chapter is ready when its slot is filled or a matching pending layout
        // exists; a segment only when its pending layout matches.
        RequestKind.NEIGHBOR_CHAPTER -> route.slotReady || matchesPending(route)
        RequestKind.SAME_CHAPTER_SEGMENT -> matchesPending(route)
        else -> false
    }

    /**
     * The route for a turn from the current state, computed exactly as in requestPageChange; null
     * when the layout is not ready.
     */
    fun createRequest(direction: Int): PageTurnLanding? {
        val pageStart = buildRequest(direction) ?: return null
        return m6_2.a(
            pageStart.direction,
            pageStart.canMove,
            pageStart.loading,
            pageStart.chapterId,
            pageStart.readingChapterId,
            pageStart.segments,
            pageStart.segmentIndex,
            pageStart.neighborLayoutChapterId,
            pageStart.neighborChapterId,
            pageStart.hasNeighborChapter,
            pageStart.currentPageComplete
        )
    }

    fun String?.truncateForLog(): String {
        val value = this
        // Null or blank gives an empty string; up to 160 characters pass unchanged, longer text is
        // cut, e.g. 200 characters become the first 160 plus "...(200)".
        if (value.isNullOrBlank()) return ""
        if (value.length <= 160) return value
        return value.take(160) + "...(" + value.length + ")"
    }

    suspend fun cacheBookPages(book: BookEntity, pages: IntArray) {
        // PreloadChaptersTask is called on Dispatchers.Default, and this function returns only
        // when that block finishes.
        withContext(Dispatchers.Default) {
            PreloadChaptersTask(pages, book)
        }
    }

    suspend fun requestHighlightRefresh() {
        if (DebugLogger.isEnabled()) {
            val msg = "[DRAW] requestHighlight prev=${prevLayout != null} curr=${currentLayout != null} next=${nextLayout != null} currCh=${currentLayout?.chapterContent?.chapter?.chapterNo} currBook=${currentLayout?.chapterContent?.book?.bookId}"
            DebugLogger.printToLogcat(Log.DEBUG, "ZSHlObserve", msg)
            DebugLogger.logToFile("ZSHlObserve", "debug", msg)
        }
        // Annotations are re-applied to each filled slot with the flag set to true, on the
        // caller's context, before the view is told on the main thread.
        prevLayout?.let { PageLayoutCache.applyAnnotations(it, true) }
        currentLayout?.let { PageLayoutCache.applyAnnotations(it, true) }
        nextLayout?.let { PageLayoutCache.applyAnnotations(it, true) }
        withContext(Dispatchers.Main) {
            refreshHighlight()
        }
    }

    // ---------------- as the reading screen names them ----------------

    /** Tells the page view its content changed (tips and progress follow). */
    fun refresh() = refreshHighlight()

    fun autoHighlightColor(): Int = computeHighlightColor()

    /**
     * False when there is no view or when the view reports that auto-reading is not running.
     */
    fun isAutoPaging(): Boolean = getReadView()?.isAutoRunning() == true

    /** Moves the current layout to the page auto reading is on. */
    fun markAutoPage(pageIndex: Int) = setPageIndex(pageIndex)

    @JvmStatic
    fun isAutoRead(): Boolean = isAutoPaging()

    /**
     * 滚动模式下视图顶部在该页内的偏移：滚动位置减去页顶部偏移（页不存在时为 0）。
     */
    @JvmStatic
    fun getPageTop(layout: PageLayout, pageIndex: Int): Float {
        // A missing page gives 0; otherwise scroll offset 1500 and a page top of 1200 give 300.
        val page = layout.pageRecords.getOrNull(pageIndex) ?: return 0f
        return ReadPositionManager.scrollOffset - page.pageOffsetTop
    }
}
