/*
 * Keeps the reading position of the open book in one process-wide object: the chapter list, its
 * page segments, the current chapter, segment, page and word offset, and the jobs that load and
 * lay out chapters. initBook must run first; on a book change it clears layouts and jobs, then
 * loads and repairs the chapter list and arms tryInstantOpen. Navigation calls such as the jumps,
 * the chapter moves and switchPrevChapter or switchNextChapter set chapterIndex through
 * updateChapterIndex and then start loadChapterDisplay through refreshContentData. Page callbacks
 * from the layouts feed postPageChanged or updatePageProgress, which cache a ProgressEntry that
 * two delayed jobs and flushProgress write to the database unless the stored copy is newer.
 * Book-wide page numbers come from each segment model's staIndex plus the pages of earlier
 * segments of the same chapter.
 */
package com.galletia.zsread.modules.book.manager

import androidx.lifecycle.MutableLiveData
import app.database.schema.AppDatabaseHolder
import com.google.android.gms.internal.mlkit_common.X6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.i6_2
import com.google.android.gms.internal.mlkit_common.j6_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.o6_2
import com.google.android.gms.internal.mlkit_common.r6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.repository.BookRepository
import com.galletia.zsread.database.repository.DirtyMarker
import com.galletia.zsread.event.bean.PageChangedEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.modules.book.manager.page.PageProgressEvent
import com.galletia.zsread.modules.book.config.ReadLayoutConfig
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.helper.BookFontResolver
import com.galletia.zsread.modules.book.helper.BookmarkCache
import com.galletia.zsread.modules.book.helper.HighlightObserver2
import com.galletia.zsread.modules.book.helper.ReadFinishHelper
import com.galletia.zsread.modules.book.manager.book.EpubReader
import com.galletia.zsread.modules.book.manager.page.ChapterSegment
import com.galletia.zsread.modules.book.manager.page.PageSplitter
import com.galletia.zsread.modules.book.wrap.PageLayout
import app.reader.menu.CompletePage
import com.galletia.zsread.modules.theme.ThemeResolver.Companion.logStep
import com.galletia.zsread.modules.tts.TtsAudioController
import com.galletia.zsread.modules.tts.ZSAudioManager
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import debuglog.DebugLogger
import app.dispatch3.ReaderHtmlHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.jvm.jvmName
import net.nightwhistler.htmlspanner.HtmlSpanner

object ReadPositionManager {
    /**
     * Observed holder of the open book; currentBook reads its value, and initBook sets it on the
     * main thread when the same book is opened again.
     */
    val bookData = MutableLiveData<BookEntity?>()
    /**
     * Receives the selected chapter through postValue in setReadChapter, so observers get it later
     * on the main thread and may see only the last of several quick changes.
     */
    val chapterData = MutableLiveData<BookChapterEntity?>()
    /**
     * Unsaved progress per book id, written by cacheProgress and read or removed by coroutines on
     * Dispatchers.IO; an entry is removed only while its modifyTime still matches the one just
     * handled, so a newer entry cached meanwhile is kept.
     */
    val progressCache = ConcurrentHashMap<String, ProgressEntry>()
    /**
     * Held by tryInstantOpen around openChapterWithLock so that two instant opens cannot run at
     * the same time.
     */
    val mutex = Mutex()
    val switchMutex = Mutex()
    /**
     * Job of the latest loadChapterDisplay run, or of the restore that relayoutAfterOpen starts;
     * refreshContentData and cancelRefreshJobs cancel it.
     */
    var refreshJob: Job? = null
    var flushJob: Job? = null
    /**
     * Scroll position accepted by updateScrollOffset for the current chapter's layout; initBook
     * resets it to 0 when the book changes.
     */
    var scrollOffset = 0f
    var adjacentJob: Job? = null
    var switchJob: Job? = null
    var persistJob: Job? = null
    var preloadJob: Job? = null
    /**
     * Index into segments of the segment being read; getPageOffsetInChapter and syncSegmentIndex
     * move it back to the current chapter's first segment when it points at another chapter.
     */
    var segmentIndex: Int = 0
    /**
     * SupervisorJob lets one child coroutine fail without cancelling the others; launches that
     * name no dispatcher run on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob())
    /**
     * Set to the target chapter id by switchPrevChapter and switchNextChapter before they try to
     * swap in a cached layout.
     */
    val pendingChapterId = AtomicReference<String?>(null)
    @JvmStatic
    val currentBook: BookEntity? get() = bookData.value
    /**
     * Null while chapterIndex is -1 or past the end of chapters.
     */
    val currentChapter: BookChapterEntity? get() = chapters.getOrNull(chapterIndex)
    /**
     * Chapters in list order; chapterIndex, each segment's chapterListIndex and the chapter stored
     * with a book's progress all index into this list.
     */
    val chapters = ArrayList<BookChapterEntity>()
    /**
     * Page segments of all chapters in chapter order, built by rebuildSegments; while it is empty,
     * page lookups fall back to one page model per chapterPageKey.
     */
    val segments = ArrayList<ChapterSegment>()
    /**
     * -1 until a chapter is chosen; setReadChapter changes it and posts the new chapter to
     * chapterData.
     */
    var chapterIndex: Int = -1
    /**
     * Page inside the current segment for non-PDF books, and the book-wide page for PDFs.
     */
    var pageIndex: Int = 0
    /**
     * Word position inside the current chapter; cacheProgress stores it as the position for
     * non-PDF books.
     */
    var wordOffset: Int = 0
    /**
     * Page count of the PDF, taken from a positive staIndex in updatePageProgress;
     * isPageCountReady needs it above zero for PDFs.
     */
    var pdfPageCount: Int = 0
    /**
     * Shown as current/total, for example 45/180, and stored with each cached progress entry.
     */
    var progressText: String = ""
    var readProgress: Double = 0.0
    /**
     * Read by isCurrentTts from other threads, so the flag is volatile.
     */
    @Volatile
    var ttsPlaying: Boolean = false
    /**
     * Cleared at the start of initBook and set again only after a non-PDF book is ready, so
     * tryInstantOpen does nothing while a book loads or when it is a PDF.
     */
    @Volatile
    var armed: Boolean = false

    /**
     * Walks the segment keys in reading order and asks each key's page model whether the 0-based
     * book page falls inside it. A hit is mapped to a chapter through the segment's
     * chapterListIndex, or, when no segment has that key, by matching chapterPageKey. An empty
     * chapter list gives null.
     */
    fun getChapterAtPage(pageOffset: Int): BookChapterEntity? {
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        val src = chapters
        val segmentKeys = getSegmentKeys()
        for (chapSeg in segmentKeys) {
            if (ctrl.getOrCreateModel(chapSeg).inChapter(pageOffset)) {
                if (segments.isNotEmpty()) {
                    val seg = segments.firstOrNull { it.segmentKey == chapSeg }
                    if (seg != null) {
                        return src.getOrNull(seg.chapterListIndex)
                    }
                }
                return src.firstOrNull { it.chapterPageKey == chapSeg }
            }
        }
        // No segment contains the page: fall back to the last chapter
        return src.lastOrNull()
    }
    /**
     * Page number shown to the reader, counted from 1. On the last chapter of a layout with an
     * annotation page, a reader standing on that page gets the number of the page before it:
     * global page 120 becomes 119, and 1 stays 1 because the result is clamped.
     */
    fun getCurrentPageNumber(): Int {
        val currentLayout = ReadPageManager2.currentLayout
        var pageNum = getGlobalPageOffset()
        val page = pageIndex
        val isLastChapter = chapterIndex == chapters.lastIndex
        val hasAnnotation = currentLayout?.hasAnnotation() == true
        return if (isLastChapter && hasAnnotation && pageNum > 0 && currentLayout?.pageHasAnnotation(page) == true) {
            pageNum--
            if (pageNum < 1) 1 else pageNum
        } else {
            pageNum
        }
    }
    /**
     * Book-wide page of the reader: the chapter's start page plus the page inside the chapter. For
     * example, staIndex 40 gives start 41, and 25 pages into the chapter gives 66. Without a
     * current chapter it returns 0.
     */
    fun getGlobalPageOffset(): Int {
        val ch = currentChapter ?: return 0
        val start = getChapterStartPage(ch)
        val offsetInChapter = getPageOffsetInChapter()
        return start + offsetInChapter
    }
    /**
     * Writes one line with the chapter, segment, page, word and scroll state; extra is appended
     * after a space only when it is non-empty.
     */
    fun logState(
        reason: String,
        extra: String
    ) {
        val ch = currentChapter
        val seg = segments.getOrNull(segmentIndex)
        val state = buildString {
            append("chapter=").append(chapterIndex)
            append(" chapter=").append(ch?.let { describeChapter(it) })
            append(" segmentIndex=").append(segmentIndex)
            append(" segment=").append(seg?.segmentKey)
            append(" page=").append(pageIndex)
            append(" word=").append(wordOffset)
            append(" scroll=").append(scrollOffset)
        }
        val suffix = extra.takeIf { it.isNotEmpty() }?.let { " $it" } ?: ""
        m4.g("ZSReadState", "$reason state=$state$suffix")
    }
    /**
     * Total pages shown to the reader. Outside the last chapter, or without an annotation layout,
     * it is the controller's count. Inside it the annotation page is left out: with offset 120 and
     * count 130, standing on the annotation page gives 119 and standing just before it gives 120.
     * Otherwise the count drops by one to 129, but never below the current offset or 1.
     */
    val totalPageCount: Int get() {
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        val currentLayout = ReadPageManager2.currentLayout
        val offset = getGlobalPageOffset()
        var count = ctrl.pageCount
        val page = pageIndex
        val isLastChapter = chapterIndex == chapters.lastIndex
        val hasAnnotation = currentLayout?.hasAnnotation() == true

        if (isLastChapter && hasAnnotation && offset > 0) {
            return if (currentLayout?.pageHasAnnotation(page) == true) {
                val res = offset - 1
                if (res < 1) 1 else res
            } else if (currentLayout?.pageHasAnnotation(page + 1) == true) {
                offset
            } else {
                count--
                var minCount = offset
                if (minCount < 1) minCount = 1
                if (count < minCount) minCount else count
            }
        }
        return count
    }

    /**
     * Pages the reader is into the current chapter, counted over all of the chapter's segments:
     * the page counts of its earlier segments plus pageIndex. With earlier segments of 10 and 12
     * pages and pageIndex 3 it returns 25; with no segment at segmentIndex it returns pageIndex
     * alone.
     */
    fun getPageOffsetInChapter(): Int {
        val seg = segments.getOrNull(segmentIndex)
        // A segmentIndex left on another chapter would add the wrong segments' pages, so it is
        // moved back to this chapter's first segment before counting.
        if (seg?.chapterListIndex != chapterIndex) {
            logState("ensureSegmentMatchesReadChapter", "currentSegment=${seg?.segmentKey} segmentChapter=${seg?.chapterListIndex}")
            syncSegmentIndex(chapterIndex)
        }
        val current = segments.getOrNull(segmentIndex) ?: return pageIndex
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        var total = 0
        // Pages of the earlier segments of the same chapter
        segments.filter { it.chapterKey == current.chapterKey && it.segmentIndex < current.segmentIndex }
            .forEach { total += ctrl.getOrCreateModel(it.segmentKey).getPageCount() }
        return total + pageIndex
    }
    /**
     * Pages of a chapter or segment key: a chapter key that has segments gives the sum of its
     * segments' page counts, and any other key uses its own page model.
     */
    fun getPageCountForKey(key: String): Int {
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        if (segments.isNotEmpty()) {
            val subSegments = segments.filter { it.chapterKey == key }
            if (subSegments.isNotEmpty()) {
                var total = 0
                subSegments.forEach { total += ctrl.getOrCreateModel(it.segmentKey).getPageCount() }
                return total
            }
            val hit = segments.firstOrNull { it.segmentKey == key }
            if (hit != null) return ctrl.getOrCreateModel(key).getPageCount()
        }
        return ctrl.getOrCreateModel(key).getPageCount()
    }
    /**
     * First page of the chapter in the book, counted from 1: the staIndex of its first segment's
     * model plus one, or of the chapter key's model when no segment belongs to it.
     */
    fun getChapterStartPage(chapter: BookChapterEntity): Int {
        val key = chapter.chapterPageKey
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        if (segments.isNotEmpty()) {
            val subSegments = segments.filter { it.chapterKey == key }
            if (subSegments.isNotEmpty()) {
                val firstSeg = subSegments.first()
                return ctrl.getOrCreateModel(firstSeg.segmentKey).staIndex + 1
            }
            if (segments.any { it.segmentKey == key }) {
                return ctrl.getOrCreateModel(key).staIndex + 1
            }
            return ctrl.getOrCreateModel(key).staIndex + 1
        }
        return ctrl.getOrCreateModel(key).staIndex + 1
    }
    fun describeChapter(chapter: BookChapterEntity): String {
        return "id=${chapter.id} no=${chapter.chapterNo} title=${chapter.title}"
    }
    fun describeWrapper(wrapper: PageLayout): String {
        return "id=${wrapper.chapterId} no=${wrapper.chapterNo} pages=${wrapper.pageRecords.size} segment=${wrapper.segmentKey}"
    }
    fun describeWrapperOrNull(wrapper: PageLayout?): String {
        return wrapper?.let { describeWrapper(it) } ?: "null"
    }
    /**
     * Points segmentIndex at the first segment of the chapter at the given list index, or at 0
     * when that chapter has no segment; only a real change is logged.
     */
    fun syncSegmentIndex(chapterIndex: Int) {
        val targetSegmentIndex = segments
            .indexOfFirst { it.chapterListIndex == chapterIndex }
            .takeIf { it >= 0 } ?: 0
        if (targetSegmentIndex != segmentIndex) {
            logState(
                "syncSegmentIndexToChapter",
                "from=$segmentIndex to=$targetSegmentIndex chapterIndex=$chapterIndex"
            )
            segmentIndex = targetSegmentIndex
        }
    }
    /**
     * Callbacks from a layout of another chapter are told apart by comparing the layout's
     * chapterId with the current chapter's id.
     */
    fun isWrapperCurrent(wrapper: PageLayout): Boolean {
        return currentChapter?.id == wrapper.chapterId
    }
    /**
     * Finds the chapter a layout was built from, trying the chapter on its loaded content first,
     * then a match by id, then a match by chapterNo.
     */
    fun resolveChapter(wrapper: PageLayout): BookChapterEntity? {
        return wrapper.chapterContent?.chapter
            ?: chapters.find { it.id == wrapper.chapterId }
            ?: chapters.find { it.chapterNo == wrapper.chapterNo }
    }
    /**
     * Setting the chapter and then the segment keeps segmentIndex on the new chapter; the jumps
     * and chapter moves go through this pair.
     */
    fun updateChapterIndex(chapterIndex: Int) {
        setReadChapter(chapterIndex)
        syncSegmentIndex(chapterIndex)
    }

    fun findChapterById(id: String): BookChapterEntity? {
        return chapters.find { id == it.id }
    }
    fun findSegmentByKey(segmentKey: String): ChapterSegment? {
        return segments.find { it.segmentKey == segmentKey }
    }
    /**
     * Keys whose page models together cover the book, in reading order. Without segments it is
     * each chapter's chapterPageKey. With segments, a chapter joins wholeChapterKeys when the
     * model for its first segment key, the chapter key followed by #0, reports
     * replacesWholeChapter; the segments and that set both go to o6_2.a.
     */
    fun getSegmentKeys(): ArrayList<String> {
        if (segments.isEmpty()) {
            return ArrayList(chapters.map { it.chapterPageKey })
        }
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        val firstSegmentKeys = segments.filter { it.segmentIndex == 0 }.map { it.chapterKey }
        // Chapters whose first segment model stands for the whole chapter
        val wholeChapterKeys = firstSegmentKeys.filter { chapKey ->
            ctrl.getOrCreateModel("$chapKey#0")?.replacesWholeChapter == true
        }
        return o6_2.a(segments, wholeChapterKeys.toSet())
    }
    /**
     * Compares the chapter at the given distance from the current one with an id; a distance
     * outside the list gives false.
     */
    fun isChapterAt(offset: Int, chapterId: String): Boolean {
        return getChapterByOffset(offset)?.id == chapterId
    }
    /**
     * Returns true when no layout task runs and the layout is not bootstrapping; otherwise it
     * shows a toast and returns false, which stops jumpToHtml.
     */
    fun isLayoutIdle(): Boolean {
        if (ReadPageManager2.loadingTask == null && !ReadPageManager2.bootstrapping) return true
        ToastHelper.showToast("当前页面排版中，请稍后再试")
        return false
    }
    /**
     * Prepares a book for reading and returns false only when a non-PDF book ends up with no
     * chapters. On a book change, jobs, preloader, layouts, cached pages and request state are
     * cleared before the new book loads, so nothing laid out for the old book can be shown. For a
     * new non-PDF book the chapter list is read from the database or built and inserted, EPUB
     * hrefs are repaired, and the chapter data is published last, after which tryInstantOpen is
     * armed.
     */
    suspend fun initBook(book: BookEntity): Boolean {
        // Disarming first keeps tryInstantOpen from opening a chapter while the lists below are
        // being replaced.
        armed = false
        val sameBook = currentBook?.id == book.id
        val switching = !sameBook
        if (DebugLogger.isEnabled()) {
            val msg = "initBook start book=${book.id} prev=${currentBook?.id} switching=$switching"
            DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        if (!sameBook) {
            // Cancels the old book's switch, load and preload jobs so they cannot write into the
            // new book's state.
            switchJob?.cancel()
            refreshJob?.cancel()
            preloadJob?.cancel()
            ContentPreloader.current().setIndex(-1)
            ContentPreloader.pending.clear()
            ReadPageManager2.prevLayout = null
            ReadPageManager2.currentLayout = null
            ReadPageManager2.nextLayout = null
            PageLayoutCache.cache.evictAll()
            ReadPageManager2.invalidateView()
            ReadPageManager2.pendingRequest = null
            // requestSerial restarts at 0 together with the cleared pending request.
            ReadPageManager2.requestSerial = 0
            ResetReadStateCoroutine()()
            scrollOffset = 0f
            withContext(Dispatchers.Main) {
                ClearLayoutCoroutine()()
            }
        }
        // The cache reset runs on the main thread only for a non-PDF book whose id differs from
        // the current book's.
        if (!book.isPdf && currentBook?.id != book.id) {
            withContext(Dispatchers.Main) {
                CacheResetTask.run()
            }
        }
        // PDF chapters come only from the database; a null result becomes an empty list rather
        // than an abort.
        if (book.isPdf) {
            ReadPageManager.initLocalStore(book)
            val pdfChapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id) ?: ArrayList()
            withContext(Dispatchers.Main) {
                PdfChapterInit(pdfChapters, book).run()
            }
        } else if (currentBook?.id != book.id) {
            ReadPageManager.initLocalStore(book)
            // Each new book gets its own HtmlSpanner that uses the book's fonts, strips extra
            // whitespace, replaces the root font with the default and ignores font sizes from
            // styles.
            val spanner = HtmlSpanner(BookFontResolver(book))
            spanner.setStripExtraWhiteSpace(true)
            spanner.setReplaceRootFontWithDefault(true)
            spanner.setUseFontSizeFromStyle(false)
            ReadPageManager2.htmlSpanner = spanner
            var chapterList: List<BookChapterEntity>? = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(book.id)
            // When the database has no chapters they are built from the book; a chapter whose
            // bookId differs from the book's id is rewritten before the list is inserted, so later
            // lookups by book id find it.
            if (chapterList.isNullOrEmpty()) {
                val loaded = BookManager.getChapters(book)
                chapterList = loaded
                if (loaded.isNotEmpty()) {
                    for (chapter in loaded) {
                        if (chapter.bookId != book.id) {
                            logState(
                                "initBook fix chapter bookId",
                                "was=${chapter.bookId} now=${book.id} path=${book.bookPath}"
                            )
                            chapter.bookId = book.id
                        }
                    }
                    AppDatabaseHolder.getDatabase().bookChapterDao.insertList(loaded)
                }
            }
            val list = chapterList
            // No chapters even after building them: the reader state is reset on the main thread
            // and the open fails.
            if (list.isNullOrEmpty()) {
                logState("initBook abort", "empty chapters bookId=${book.id} path=${book.bookPath}")
                withContext(Dispatchers.Main) {
                    bookResetCoroutine()
                }
                return false
            }
            // Repair chapter hrefs of epub books against the book's resources
            val reader = BookManager.getReader(book) as? EpubReader
            // Each chapter URL is resolved against the book's content hrefs, with two caches
            // shared by all chapters, and the result goes through fixAnchorHrefs so that entry i
            // of repaired belongs to chapter i.
            if (reader != null && list.isNotEmpty()) {
                val epubBook = reader.epub
                if (epubBook != null) {
                    val resources = epubBook.getContents()
                    val hrefs = resources.map { it.getHref() }
                    val hrefCache = HashMap<String, String>()
                    val indexCache = HashMap<String, Any>()
                    val resolved = list.map {
                        reader.computeAnchor(it.chapterUrl, hrefs, hrefCache, indexCache, resources)
                    }
                    val repaired = ReaderHtmlHelper.fixAnchorHrefs(ArrayList(resolved))
                    // A chapter is rewritten when its own href changed or when the next chapter's
                    // repaired href differs from its stored nextChapterUrl. The last chapter has
                    // no next entry, so only its own href can trigger a rewrite, and its stored
                    // nextChapterUrl then bounds the slice.
                    for (i in list.indices) {
                        val chapter = list[i]
                        val href = repaired[i]
                        var next = repaired.getOrNull(i + 1)
                        val sameHref = href == chapter.chapterUrl
                        val nextChanged = next != null && next != chapter.nextChapterUrl
                        if (!sameHref || nextChanged) {
                            if (!sameHref) {
                                m4.g(
                                    "ZSEpubOpen",
                                    "toc repair title=${chapter.title} from=${chapter.chapterUrl} to=$href"
                                )
                                chapter.chapterUrl = href
                                chapter.staBlockId = ReaderHtmlHelper.decodeFragment(href)
                            }
                            if (next != null) {
                                chapter.nextChapterUrl = next
                                chapter.endBlockId = ReaderHtmlHelper.decodeFragment(next)
                            } else {
                                next = chapter.nextChapterUrl
                            }
                            // bodyLinks lists the content hrefs from this chapter's URL up to the
                            // next one, joined by semicolons.
                            chapter.bodyLinks = ReaderHtmlHelper.sliceBetweenAnchors(chapter.chapterUrl, next, hrefs).joinToString(";")
                            chapter.updateTime = OffsetClock.currentTimeMillis()
                            // A failed database update goes to n0_2.error and does not stop the
                            // loop.
                            runCatching {
                                AppDatabaseHolder.getDatabase().bookChapterDao.update(chapter)
                            }.exceptionOrNull()?.let { n0_2.error("", it) }
                        }
                    }
                }
            }
            BookManager.removeBook(book, true)
            // Books whose bookTotalCount is 10 or less are handed to BookPreloader.preloadIfShort.
            if (book.bookTotalCount <= 10) {
                BookPreloader.preloadIfShort(book)
            }
            BookmarkCache.loadBookmarks(book.bookId)
            HighlightObserver2.loadHighlights(book.bookId)
            // Chapter data is published on the main thread only after bookmarks and highlights are
            // loaded.
            withContext(Dispatchers.Main) {
                initBookCoroutine(list, book)
            }
        } else {
            // Same book opened again: chapters and layouts are kept, and only the store, bookmarks
            // and highlights are reloaded before bookData is set again.
            ReadPageManager.initLocalStore(book)
            BookmarkCache.loadBookmarks(book.bookId)
            HighlightObserver2.loadHighlights(book.bookId)
            withContext(Dispatchers.Main) {
                bookData.value = book
            }
        }
        // PDFs return here, so they are never armed and their highlights are not observed.
        if (book.isPdf) {
            if (DebugLogger.isEnabled()) {
                val msg = "[INIT] skip observe pdf bookId=${book.bookId} id=${book.id}"
                DebugLogger.printToLogcat(3, "ZSHlObserve", msg)
                DebugLogger.logToFile("ZSHlObserve", "debug", msg)
            }
            return true
        }
        armed = true
        val view = ReadPageManager2.getReadView()
        if (DebugLogger.isEnabled()) {
            val msg = "initBook arm book=${book.id} view=${view?.width}x${view?.height} ui=${ReadLayoutConfig.isUILayout()} vis=${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight}"
            DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        // A view already measured larger than 10 by 10 pixels is asked to lay out again on the
        // main thread.
        if (view != null && view.width > 10 && view.height > 10) {
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(5, "ZSInstantOpen", "initBook remeasure before peek")
                DebugLogger.logToFile("ZSInstantOpen", "error", "initBook remeasure before peek")
            }
            withContext(Dispatchers.Main) {
                view.requestLayout()
            }
        }
        HighlightObserver2.observe(book.bookId)
        return true
    }
    /**
     * Logs the page arithmetic of the current position (start, local, global and total pages) and
     * the page models of the current and previous chapter segments; it does nothing without a
     * current chapter.
     */
    fun logPageState(reason: String) {
        val ch = currentChapter ?: return
        val seg = segments.getOrNull(segmentIndex)
        val chapterPageKey = ch.chapterPageKey
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        // The segment key falls back to the chapter's first segment and then to the chapter key
        // itself.
        val segmentKey = seg?.segmentKey ?: segments.find { it.chapterKey == chapterPageKey }?.segmentKey ?: chapterPageKey
        val staIndex = ctrl.getOrCreateModel(segmentKey).staIndex
        val chapterStart = staIndex + 1
        val localPage = getPageOffsetInChapter()
        val readPage = pageIndex
        val expectedGlobal = chapterStart + localPage
        val total = totalPageCount

        val logMsg =
            "chIdx=${chapterIndex} ch=${ch.chapterNo}/${ch.title?.take(12)} seg=${seg?.segmentKey} " +
                    "readPage=$readPage start=$chapterStart local=$localPage global=$expectedGlobal total=$total"
        r6_2.a("bookPageIndex", logMsg)

        r6_2.a(
            "chapterStart",
            "chapterKey=${chapterPageKey} segKey=${segmentKey} staIndex=$staIndex start=$chapterStart"
        )

        val prevChapter = chapters.getOrNull(chapterIndex - 1)
        if (prevChapter != null) {
            val prevSegmentKey = segments.find { it.chapterKey == prevChapter.chapterPageKey }?.segmentKey ?: "${prevChapter.chapterPageKey}#0"
            r6_2.c("prevChapterSegment", prevSegmentKey, ctrl.getOrCreateModel(prevSegmentKey))
        }

        r6_2.c("currChapterSegment", segmentKey, ctrl.getOrCreateModel(segmentKey))
    }
    fun isCurrentChapter(chapterId: String): Boolean {
        val current = currentChapter ?: return false
        return current.id == chapterId
    }
    /**
     * Opens the chapter that holds an HTML resource path and element id, returning false while
     * layout is busy or when no chapter matches. With moveListIdx and an id, the EPUB resource
     * text is read to find the chapter, which then opens at that id as its anchor; otherwise the
     * found chapter opens at its first page.
     */
    fun jumpToHtml(htmlPath: String, htmlId: String, moveListIdx: Boolean): Boolean {
        if (!isLayoutIdle()) return false
        val list = chapters
        var entity: BookChapterEntity? = null
        if (moveListIdx && htmlId.isNotEmpty()) {
            val html = currentBook?.let {
                val reader = BookManager.getReader(it)
                if (reader is EpubReader) reader.readResourceText(htmlPath) else null
            }
            entity = if (html != null) i6_2.a(htmlPath, htmlId, html, list) else i6_2.b(htmlPath, htmlId, list)
        } else {
            entity = i6_2.b(htmlPath, htmlId, list)
        }
        if (entity == null) return false
        // The anchor route needs the chapter's list index, and a found chapter missing from the
        // list returns false.
        if (moveListIdx && htmlId.isNotEmpty()) {
            var targetIndex = -1
            for (index in list.indices) {
                if (list[index].id == entity.id) {
                    targetIndex = index
                    break
                }
            }
            if (targetIndex < 0) return false
            updateChapterIndex(targetIndex)
            refreshContentData(
                chapterIndex = targetIndex,
                anchor = htmlId
            )
            scheduleRefreshContent()
            return true
        }
        return jumpChapterOffsetPage(list.indexOfFirst { it.id == entity.id }, 0)
    }
    /**
     * Writes a cached entry through BookRepository, but writes nothing when the database already
     * holds a newer, different position. In that stale case the cache entry is removed only while
     * it is still the same entry (same modifyTime), so a newer one cached meanwhile waits for the
     * next save.
     */
    suspend fun persistProgressToRepo(bookId: String, entry: ProgressEntry, source: String) {
        if (checkProgressStale(bookId, entry.chapter, entry.chapterIndex, entry.modifyTime)) {
            val cached = progressCache[bookId]
            if (cached != null && cached.modifyTime != entry.modifyTime) return
            progressCache.remove(bookId)
            return
        }
        // Failures are caught so the outcome still reaches j6_2.b and the error reaches
        // n0_2.error; the cache entry is removed only after a successful write.
        val result = runCatching {
            val repository = BookRepository()
            repository.updateProgressAndReading(
                bookId,
                entry.chapter,
                entry.chapterName,
                entry.chapterIndex,
                entry.totalReadProgress,
                entry.totalPageProgress,
                OffsetClock.currentTimeMillis(),
            )
            val cached = progressCache[bookId]
            if (cached != null && cached.modifyTime == entry.modifyTime) {
                progressCache.remove(bookId)
            }
        }
        j6_2.b(j6_2.a(entry.chapter, entry.chapterIndex, source, bookId, entry.chapterName, result.isSuccess))
        result.exceptionOrNull()?.let { n0_2.error("ZSReads_TAG", it) }
    }
    /**
     * Stamps the group's last read time and marks bookGroup dirty; a null group does nothing, and
     * errors only go to n0_2.error.
     */
    suspend fun updateBookGroupReadTime(groupId: String?) {
        if (groupId == null) return
        try {
            val now = OffsetClock.currentTimeMillis()
            val db = AppDatabaseHolder.getDatabase()
            db.bookGroupDao.updateLastReadTimeById(groupId, now)
            DirtyMarker.markDirty("bookGroup")
        } catch (throwable: Throwable) {
            n0_2.error("ZSReads_TAG", throwable)
        }
    }

    // True when the stored progress differs and is newer than the given one
    suspend fun checkProgressStale(bookId: String, chapterNo: Int, pageIndex: Int, modifyTime: Long): Boolean {
        // A book missing from the database is never stale. For example, a stored chapter 3 at
        // offset 500 with an updateTime later than modifyTime makes an entry for chapter 4 stale,
        // while the same chapter and offset, or an older stored time, is not.
        val book = AppDatabaseHolder.getDatabase().bookDao.findById(bookId) ?: return false
        return !(chapterNo == book.chapter && pageIndex == book.chapterIndex || book.updateTime <= modifyTime)
    }

    /**
     * Chapter at a distance from the current one, for example -1 for the previous; null outside
     * the list.
     */
    fun getChapterByOffset(offset: Int): BookChapterEntity? {
        return chapters.getOrNull(chapterIndex + offset)
    }
    fun isCurrentPdf(): Boolean {
        return currentBook?.isPdf == true
    }
    /**
     * Debounced save: each call cancels the previous wait, so only the last of a burst of page
     * turns writes, one second after it, and only the current book's entry.
     */
    fun scheduleFlush() {
        val book = currentBook ?: return
        val bookId = book.id ?: return
        flushJob?.cancel()
        flushJob = scope.launch(Dispatchers.IO) {
            delay(1000)
            progressCache[bookId]?.let { persistProgressToDb(bookId, it) }
        }
    }
    /**
     * Snapshots the position into progressCache under bookId: chapter list index, chapter title,
     * word offset (page for PDFs), progress text, percentage and the wall-clock time that later
     * identifies this entry.
     */
    fun cacheProgress(bookId: String) {
        val book = currentBook
        val pageIdx = if (book != null && book.isPdf) pageIndex else wordOffset
        val list = chapterIndex

        val data = ProgressEntry(
            list,
            currentChapter?.title ?: "",
            pageIdx,
            progressText,
            readProgress,
            System.currentTimeMillis()
        )
        progressCache[bookId] = data

        val msg = "cache book=$bookId list=$chapterIndex no=${currentChapter?.chapterNo} title=${currentChapter?.title} idx=$pageIdx word=$wordOffset page=$pageIndex"
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(5, "BookProgressDbg", msg)
            DebugLogger.logToFile("BookProgressDbg", "error", msg)
        }
    }

    /**
     * False when the layout's current page is complete, or when the reader is on the last chapter
     * at or past the last page of its chapter key; with 30 pages, pageIndex 29 gives false. With
     * no chapters, lastIndex is -1 and the limit is 0, so it also gives false.
     */
    fun hasNextPage(): Boolean {
        if (ReadPageManager2.isCurrentPageComplete() ||
            (chapterIndex >= chapters.lastIndex && pageIndex >=
                    (chapters.lastOrNull()?.let { getPageCountForKey(it.chapterPageKey) - 1 } ?: 0))) {

            return false
        } else return true
    }
    /**
     * Loads and shows the chapter at targetIndex; negative offsetWord and offsetPage and empty
     * anchors mean not given, and a missing chapter resets the reader. It first tries
     * peekCachedPage on IO and, when that succeeds, only completes the refresh. Otherwise it may
     * show a loading page and then runs the full content refresh, whose layouts reach
     * LoadChapterDisplayAction with the requested position.
     */
    suspend fun loadChapterDisplay(
        targetIndex: Int,
        offsetWord: Int,
        offsetPage: Int,
        positionLast: Boolean,
        loadFromScroll: Boolean,
        fallbackAnchor: String,
        anchor: String,
    ) {
        val book = currentBook ?: return
        val target = chapters.getOrNull(targetIndex)
        if (target == null) {
            logState(
                "loadChapterDisplay abort",
                "no chapter chapterNo=$targetIndex size=${chapters.size} bookId=${book.id}"
            )
            withContext(Dispatchers.Main) {
                bookResetCoroutine()
            }
            return
        }
        logState(
            "loadChapterDisplay start",
            "targetIndex=$targetIndex target=${describeChapter(target)} offsetWord=$offsetWord offsetPage=$offsetPage positionLast=$positionLast"
        )
        val before = segments.getOrNull(segmentIndex)
        // When the current segment already belongs to the target chapter, segmentIndex is kept, so
        // a reader on a later segment is not moved back to the chapter's first segment.
        val injectSameChapter =
            before != null && before.chapterListIndex == targetIndex
        setReadChapter(targetIndex)
        if (!injectSameChapter) {
            syncSegmentIndex(targetIndex)
        }

        // A negative offsetPage becomes null for the cached-page peek, and the loading page then
        // starts at 0.
        val pendingPageForChapter = if (offsetPage >= 0) offsetPage else null
        val onLayout: (PageLayout) -> Unit = { wrapper ->
            LoadChapterDisplayAction(
                targetIndex, offsetWord, offsetPage, anchor, fallbackAnchor, positionLast
            ).invoke(wrapper)
        }
        val content = ReadPageManager2.loadChapterModel(book, target, false)
        val loadFromFile = withContext(Dispatchers.IO) {
            peekCachedPage(content, book, target, pendingPageForChapter, onLayout)
        }

        if (loadFromFile) {
            withContext(Dispatchers.Main) {
                RefreshCompleteCoroutine().run()
            }
            relayoutAfterOpen()
            return
        }

        // With no layout on screen a loading page appears at once; with one on screen, a
        // placeholder is used only when moving to another chapter whose HTML is at least 262144
        // characters long.
        if (ReadPageManager2.currentLayout == null) {
            withContext(Dispatchers.Default) {
                loadLoadingPage(target, pendingPageForChapter ?: 0, true)
            }
        } else {
            val htmlLength = content.htmlContent.length
            val currentChapterId = ReadPageManager2.currentLayout?.chapterId
            // Very large chapters show a placeholder page while they are laid out
            if (currentChapterId != null && currentChapterId != target.id && htmlLength >= 262144) {
                m4.g(
                    "ZSReadPerf",
                    "heavy chapter placeholder chapter=${target.chapterNo}/${target.title} htmlLen=$htmlLength"
                )
                withContext(Dispatchers.Default) {
                    loadLoadingPage(target, pendingPageForChapter ?: 0, false)
                }
            }
        }
        // waitForSync is true only when no anchor, word, page or last-page target was given.
        val waitForSync = anchor.isEmpty() && offsetWord < 0 && offsetPage < 0 && !positionLast
        val layoutCallback: (PageLayout) -> Unit = { onLayout(it) }

        withContext(Dispatchers.IO) {
            RefreshContentCoroutine(target, !loadFromScroll, book, waitForSync, layoutCallback)()
        }

        // Only loads started by scrolling restart the adjacent-layout job, and they cancel the
        // previous one first.
        if(loadFromScroll){
            adjacentJob?.cancel()
            adjacentJob =scope.launch(Dispatchers.IO) {
                AdjacentLayoutCoroutine.run()
            }
        }
        // The refresh completes on the main thread before any pending size relayout starts.
        withContext(Dispatchers.Main) {
            RefreshCompleteCoroutine().run()
        }
        relayoutAfterOpen()
    }

    /**
     * Changes chapterIndex and posts the new chapter; calling it with the current index does
     * nothing, so chapterData gets no repeated value.
     */
    fun setReadChapter(chapterIndex: Int) {
        val oldIndex = this.chapterIndex
        if (oldIndex != chapterIndex) {
            val old = chapters.getOrNull(oldIndex)?.let { describeChapter(it) }
            val target = chapters.getOrNull(chapterIndex)?.let { describeChapter(it) }
            m4.g(
                "ZSReadState",
                "readChapterNo $oldIndex->$chapterIndex old=$old new=$target page=$pageIndex word=$wordOffset"
            )
            this.chapterIndex = chapterIndex
            chapterData.postValue(chapters.getOrNull(chapterIndex))
        }
    }
    /**
     * Replaces segments with PageSplitter's split of every chapter, passing each chapter's list
     * index, and then moves segmentIndex to the current chapter.
     */
    fun rebuildSegments(book: BookEntity) {
        segments.clear()
        val path = book.bookPath
        val all = ArrayList<ChapterSegment>()
        chapters.forEachIndexed { index, chapter ->
            all.addAll(PageSplitter.split(chapter, path, index))
        }
        segments.addAll(all)
        syncSegmentIndex(chapterIndex)
    }
    /**
     * Runs a layout restore on IO only when ZSReadConfig.takePendingSizeRelayout() returns true
     * and a chapter is selected; the job replaces refreshJob, so the next refreshContentData or
     * cancelRefreshJobs cancels it.
     */
    fun relayoutAfterOpen() {
        if (!ZSReadConfig.takePendingSizeRelayout() || chapterIndex < 0) return
        logStep("FLAG_SIZE pending relayout after open")
        refreshJob = scope.launch(Dispatchers.IO) {
            LayoutRestoreCoroutine.run()
        }
    }
    /**
     * Stores the scroll offset only for the current chapter's layout; offsets from another
     * chapter's layout are logged and dropped.
     */
    fun updateScrollOffset(wrapper: PageLayout, offset: Float) {
        if (!isWrapperCurrent(wrapper)) {
            logState("postScrollChanged drop stale", "wrapper=${describeWrapper(wrapper)} scroll=$offset")
            return
        }
        logState("postScrollChanged apply", "wrapper=${describeWrapper(wrapper)} scroll=$offset")
        scrollOffset = offset
    }
    /**
     * Handles a page turn reported by a layout. Layouts of another chapter are dropped, and
     * without autoRequest only a log line is written. With it, the finished state is refreshed and
     * an annotation page marks the book finished; then the indices are stored, the text and
     * percentage are recomputed, a PageChangedEvent is posted, and the position is cached and
     * saved by both delayed jobs.
     */
    fun postPageChanged(wrapper: PageLayout, pageIndex: Int, wordOffset: Int, autoRequest: Boolean) {
        val book = currentBook ?: return
        if (!isWrapperCurrent(wrapper)) {
            logState("postPageChanged drop stale", "wrapper=${describeWrapper(wrapper)} page=$pageIndex word=$wordOffset")
            return
        }
        logState("postPageChanged apply", "wrapper=${describeWrapper(wrapper)} page=$pageIndex word=$wordOffset persist=$autoRequest")

        if (autoRequest) {
            ReadFinishHelper.refreshBook(book.bookId)
            if( wrapper.pageHasAnnotation(pageIndex)) {
                ReadFinishHelper.autoMarkFinished(book)
            }
            // Any page other than an annotation page hides the CompletePage target when the layout
            // queue holds one.
            if(!wrapper.pageHasAnnotation(pageIndex)){
                (ReadPageManager2.layoutQueue.target as? CompletePage)?.setPageVisible(false)
            }
            this.pageIndex = pageIndex
            this.wordOffset = wordOffset
            ReadPageManager.applyWrapperRealPages(wrapper)
            logPageState("postPageChanged")
            val total = totalPageCount
            val current = getCurrentPageNumber()
            // Percentage from the shown numbers: page 45 of 180 passes 25.0 to X6.b, and a total
            // of 0 gives 0.
            val pageProgress = if (total > 0) X6.b(current * 100.0 / total).toDouble() else 0.0
            progressText = "$current/$total"
            readProgress = pageProgress
            LiveEventBus.get<PageChangedEvent>(PageChangedEvent::class.jvmName).post(
                PageChangedEvent(chapterIndex, this.pageIndex, this.wordOffset)
            )
            // Both saves follow: the debounced flush for this book and the single pending save of
            // all cached books.
            cacheProgress(book.id)
            scheduleFlush()
            schedulePageSave()
        }
    }
    /**
     * Applies a stored book position. The chapter list index is clamped into the list: 25 with 20
     * chapters becomes 19, and an empty list gives 0. For PDFs the stored offset is the page; for
     * other books it is the word offset, and the page is looked up in the current layout only when
     * that layout shows the same chapterNo, otherwise pageIndex keeps its old value.
     */
    fun restoreProgress(book: BookEntity, phase: String) {
        val rawChapter = book.chapter
        val offset = book.chapterIndex
        val size = chapters.size
        val bounded = if (size > 0) rawChapter.coerceIn(0, size - 1) else 0
        updateChapterIndex(bounded)
        val wrapper = ReadPageManager2.currentLayout
        val isPdf = book.isPdf
        val currentEntity = if (isPdf || wrapper == null) null else currentChapter
        val mappedPage = if (isPdf || wrapper == null || currentEntity == null || wrapper.chapterNo != currentEntity.chapterNo) {
            null
        } else {
            wrapper.findPageForOffset(offset)?.index
        }
        pageIndex = if (book.isPdf) offset else mappedPage ?: pageIndex
        if (!book.isPdf) {
            wordOffset = offset
        }
        readProgress = book.totalReadProgress ?: 0.0
        progressText = book.totalPageProgress ?: ""
        val message = buildString {
            append("restore").append(" src=")
                .append(phase).append(" book=").append(book.id)
                .append(" raw=").append(book.chapter).append("/").append(book.chapterIndex)
                .append(" resolved=").append(rawChapter).append("/").append(offset)
                .append(" clamped=").append(bounded).append("/").append(size)
                .append(" no=").append(currentChapter?.chapterNo)
                .append(" title=").append(currentChapter?.title)
                .append(" word=").append(wordOffset)
                .append(" page=").append(pageIndex)
                .append(" pdf=").append(book.isPdf)
        }
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(5, "BookProgressDbg", message)
            DebugLogger.logToFile("BookProgressDbg", "error", message)
        }
    }
    /**
     * Opens a chapter at a page. The argument is first taken as a list index and, when that is out
     * of range, as a chapterNo; the list index is then found by id. Returns false only when
     * neither lookup finds a chapter.
     */
    fun jumpChapterOffsetPage(
        chapterIndex: Int,
        offsetPage: Int,
    ): Boolean {
        val target = chapters.getOrNull(chapterIndex) ?: chapters.firstOrNull { it.chapterNo == chapterIndex }
        if (target == null) {
            if (ZSConfig.isHrefDebug()) {
                n0_2.debug("jumpChapterOffsetPage. miss chapterIndex=$chapterIndex size=${chapters.size}", "ZSReads_TAG")
            }
            return false
        }
        val targetIndex = chapters.indexOfFirst { it.id == target.id }
        if (targetIndex < 0) return false
        if (ZSConfig.isHrefDebug()) {
            n0_2.debug(
                "jumpChapterOffsetPage. ok listIndex=$targetIndex chapterNo=${target.chapterNo} title=${target.title} url=${target.chapterUrl}",
                "ZSReads_TAG"
            )
        }
        // The index is set first, then the load starts, then the preload job restarts.
        updateChapterIndex(targetIndex)
        refreshContentData(
            chapterIndex = targetIndex,
            offsetPage = offsetPage,
        )
        scheduleRefreshContent()
        return true
    }
    /**
     * Handles a PDF page change: pageIndex is the book page and staIndex the page count when
     * positive. Reaching the last page (pageIndex at least staIndex - 1) marks the book finished,
     * and the text and percentage change only when a count is known.
     */
    fun updatePageProgress(
        pageIndex: Int,
        staIndex: Int,
    ) {
        val book = currentBook ?: return
        ReadFinishHelper.refreshBook(book.bookId)
        if(staIndex > 0 && pageIndex >= staIndex - 1){
            ReadFinishHelper.autoMarkFinished(book)
        }
        this.pageIndex = pageIndex
        if (staIndex > 0) {
            pdfPageCount = staIndex
        }
        // Last chapter that starts at or before the page
        val targetChapter = chapters.fold(null as BookChapterEntity?) { current, chapter ->
            val start = chapter.staIndex?.toInt() ?: 0
            // With chapters starting at 0, 5 and 12, page 7 gives the chapter starting at 5 and
            // page 12 the one starting at 12. When several chapters start on the page itself, the
            // first of them is kept, and a chapter with no staIndex counts as starting at 0.
            when {
                current != null && (current.staIndex?.toInt() ?: 0) == pageIndex -> current
                start == pageIndex -> chapter
                start > pageIndex -> current
                else -> chapter
            }
        } ?: chapters.firstOrNull()
        // The target is null only when there are no chapters, and index 0 is used then.
        updateChapterIndex(targetChapter?.let { chapters.indexOf(it) } ?: 0)
        if (staIndex > 0) {
            progressText = "$pageIndex/$staIndex"
            readProgress = X6.b(pageIndex * 100.0 / staIndex).toDouble()
        }
        LiveEventBus.get<PageChangedEvent>(PageChangedEvent::class.jvmName).post(
            PageChangedEvent(chapterIndex, this.pageIndex, wordOffset)
        )
        cacheProgress(book.id)
        scheduleFlush()
        schedulePageSave()
    }
    /**
     * Opens the next chapter at word 0; returns false on the last chapter.
     */
    fun moveToNextChapter(): Boolean {
        val target = chapterIndex + 1
        val chapter = chapters.getOrNull(target)
        if (target > chapters.lastIndex || chapter == null) return false
        updateChapterIndex(target)
        refreshContentData(
            chapterIndex = target,
            offsetWord = 0,
        )
        scheduleRefreshContent()
        return true
    }
    /**
     * Opens the previous chapter at its start or, with positionLast, at word -1 with the last-page
     * flag; returns false on the first chapter.
     */
    fun moveToPrevChapter(positionLast: Boolean): Boolean {
        val target = chapterIndex - 1
        val chapter = chapters.getOrNull(target)
        if (target < 0 || chapter == null) return false
        updateChapterIndex(target)
        refreshContentData(
            chapterIndex = target,
            offsetWord = if (positionLast) -1 else 0,
            positionLast = positionLast,
        )
        scheduleRefreshContent()
        return true
    }
    /**
     * Tries to show the previous chapter from the already built prevLayout without loading it.
     * chapterIndex moves first so that the callback sees the new chapter. When prevLayout belongs
     * to the target, the layouts shift one place (current becomes next, previous becomes current)
     * and a job lays out the new previous neighbour. Otherwise the mismatched layout is dropped,
     * the old index comes back and false tells the caller to load instead.
     */
    fun switchPrevChapter(
        targetIndex: Int,
        callback: (PageLayout) -> Unit,
    ): Boolean {
        val book = currentBook ?: return false
        val target = chapters.getOrNull(targetIndex)
        logState("switchPrevChapter request", "targetIndex=$targetIndex")
        if (target == null || targetIndex < 0) {
            ToastHelper.showToast("已是第一章")
            return false
        }
        val oldIndex = chapterIndex
        pendingChapterId.set(target.id)
        updateChapterIndex(targetIndex)
        val expectedChapterId = target.id
        val candidate = ReadPageManager2.prevLayout
        if (candidate != null) {
            if (candidate.chapterId == expectedChapterId) {
                logState(
                    "ZSDisplay.switchPrevChapter before",
                    "prev=${describeWrapperOrNull(ReadPageManager2.prevLayout)} curr=${describeWrapperOrNull(ReadPageManager2.currentLayout)} next=${describeWrapperOrNull(ReadPageManager2.nextLayout)}"
                )
                // The callback gets the layout before it becomes currentLayout, so at that moment
                // ReadPageManager2 still holds the old current layout.
                ReadPageManager2.nextLayout = ReadPageManager2.currentLayout
                callback(candidate)
                ReadPageManager2.currentLayout = candidate
                ReadPageManager2.prevLayout = null
                ReadPageManager2.invalidateView()
                logState(
                    "ZSDisplay.switchPrevChapter after",
                    "prev=${describeWrapperOrNull(ReadPageManager2.prevLayout)} curr=${describeWrapperOrNull(ReadPageManager2.currentLayout)} next=${describeWrapperOrNull(ReadPageManager2.nextLayout)}"
                )
                logState("switchPrevChapter switched", "targetIndex=$targetIndex")
                switchJob?.cancel()
                switchJob = scope.launch(Dispatchers.IO) {
                    PrevNeighborLayoutCoroutine.run(book)
                }
                return true
            }
            logState(
                "ZSDisplay.switchPrevChapter reject mismatch",
                "expected=$expectedChapterId prev=${describeWrapperOrNull(ReadPageManager2.prevLayout)}"
            )
            ReadPageManager2.prevLayout = null
        }
        updateChapterIndex(oldIndex)
        logState("switchPrevChapter no cached layout", "targetIndex=$targetIndex")
        return false
    }
    /**
     * Mirror of switchPrevChapter for nextLayout: on a match, current becomes previous, next
     * becomes current and the next neighbour is laid out again; on a miss the old chapter index
     * comes back and false is returned.
     */
    fun switchNextChapter(
        targetIndex: Int,
        callback: (PageLayout) -> Unit,
    ): Boolean {
        val book = currentBook ?: return false
        val target = chapters.getOrNull(targetIndex)
        logState("switchNextChapter request", "targetIndex=$targetIndex")
        if (target == null || targetIndex > chapters.lastIndex) {
            ToastHelper.showToast("已是最后一章")
            return false
        }
        val oldIndex = chapterIndex
        pendingChapterId.set(target.id)
        updateChapterIndex(targetIndex)
        logPageState("switchNextChapter beforeLayout")
        val expectedChapterId = target.id
        val candidate = ReadPageManager2.nextLayout
        if (candidate != null) {
            if (candidate.chapterId == expectedChapterId) {
                logState(
                    "ZSDisplay.switchNextChapter before",
                    "prev=${describeWrapperOrNull(ReadPageManager2.prevLayout)} curr=${describeWrapperOrNull(ReadPageManager2.currentLayout)} next=${describeWrapperOrNull(ReadPageManager2.nextLayout)}"
                )
                ReadPageManager2.prevLayout = ReadPageManager2.currentLayout
                callback(candidate)
                ReadPageManager2.currentLayout = candidate
                ReadPageManager2.nextLayout = null
                ReadPageManager2.invalidateView()
                logState(
                    "ZSDisplay.switchNextChapter after",
                    "prev=${describeWrapperOrNull(ReadPageManager2.prevLayout)} curr=${describeWrapperOrNull(ReadPageManager2.currentLayout)} next=${describeWrapperOrNull(ReadPageManager2.nextLayout)}"
                )
                logState("switchNextChapter switched", "targetIndex=$targetIndex")
                switchJob?.cancel()
                switchJob = scope.launch(Dispatchers.IO) {
                    NextNeighborLayoutCoroutine.run(book)
                }
                return true
            }
            logState(
                "ZSDisplay.switchNextChapter reject mismatch",
                "expected=$expectedChapterId next=${describeWrapperOrNull(ReadPageManager2.nextLayout)}"
            )
            ReadPageManager2.nextLayout = null
        }
        updateChapterIndex(oldIndex)
        logState("switchNextChapter no cached layout", "targetIndex=$targetIndex")
        return false
    }
    /**
     * Unlike scheduleFlush this does not restart: while a save job is active, further calls return
     * at once, and one second after it starts the job writes every cached book's entry.
     */
    fun schedulePageSave() {
        val workerJob = persistJob
        if (workerJob != null && workerJob.isActive) return
        persistJob = scope.launch(Dispatchers.IO) {
            delay(1000)
            for ((bookId, entry) in progressCache) {
                persistProgressToDb(bookId, entry)
            }
        }
    }
    /**
     * Same stale and cache rules as persistProgressToRepo, but it writes through
     * bookDao.updateProgressById, records the source as pending, and leaves the cache entry in
     * place after a successful write.
     */
    suspend fun persistProgressToDb(bookId: String, entry: ProgressEntry) {
        if (checkProgressStale(bookId, entry.chapter, entry.chapterIndex, entry.modifyTime)) {
            val cached = progressCache[bookId]
            if (cached != null && cached.modifyTime != entry.modifyTime) return
            progressCache.remove(bookId)
            return
        }
        val result = runCatching {
            AppDatabaseHolder.getDatabase().bookDao.updateProgressById(
                bookId,
                entry.chapter,
                entry.chapterName,
                entry.chapterIndex,
                entry.totalReadProgress,
                entry.totalPageProgress,
            )
        }
        j6_2.b(j6_2.a(entry.chapter, entry.chapterIndex, "pending", bookId, entry.chapterName, result.isSuccess))
        result.exceptionOrNull()?.let { n0_2.error("ZSReads_TAG", it) }
    }
    /**
     * Saves the current book now: the pending debounce is cancelled, and an IO job writes the
     * cached entry through the repository and then stamps the book group. groupId is read before
     * the launch, so a later book change cannot alter which group is stamped; without a cached
     * entry only the group time changes.
     */
    fun flushProgress() {
        val book = currentBook ?: return
        val bookId = book.id ?: return
        val groupId = currentBook?.groupId
        val pendingFlush = flushJob
        pendingFlush?.cancel()
        flushJob = null
        val cacheHit = progressCache[bookId] != null
        val msg = "flush begin book=$bookId cacheHit=$cacheHit mem=${chapterIndex}/${currentChapter?.chapterNo} word=${wordOffset} page=${pageIndex}"
        if (DebugLogger.isEnabled()) {
            DebugLogger.printToLogcat(5, "BookProgressDbg", msg)
            DebugLogger.logToFile("BookProgressDbg", "error", msg)
        }
        scope.launch(Dispatchers.IO) {
            progressCache[bookId]?.let { persistProgressToRepo(bookId, it, "flush") }
            updateBookGroupReadTime(groupId)
        }
    }
    /**
     * True for a non-empty book id when local playback is flagged, or when the player state is 1,
     * 2 or 3 and ZSAudioManager holds that same book id.
     */
    fun isCurrentTts(targetBookId: String): Boolean {
        val state = TtsAudioController.playState.value
        val playing = ttsPlaying
        val ttsBookId = ZSAudioManager.currentBookId
        val serviceTts = state == 1 || state == 2 || state == 3
        return targetBookId.isNotEmpty() &&
                (playing || serviceTts && ttsBookId.isNotEmpty() && ttsBookId == targetBookId)
    }
    /**
     * False only when chapterIndex and pageIndex are both 0 or below.
     */
    fun hasReadProgress(): Boolean {
        return chapterIndex > 0 || pageIndex > 0
    }
    /**
     * Stops the content load, adjacent-layout and preload jobs; the switch and save jobs keep
     * running.
     */
    fun cancelRefreshJobs() {
        logStep("cancelRefreshContent active=${refreshJob?.isActive} adjacent=${adjacentJob?.isActive} preload=${preloadJob?.isActive}")
        refreshJob?.cancel()
        refreshJob = null
        adjacentJob?.cancel()
        adjacentJob = null
        preloadJob?.cancel()
        preloadJob = null
    }
    /**
     * Opens the current chapter straight away once a non-PDF book is armed and the UI layout is
     * ready; each failed check is logged and ends the call.
     */
    fun tryInstantOpen() {
        if (!armed) {
            if (DebugLogger.isEnabled()) {
                val msg = "open skip: not armed ui=${ReadLayoutConfig.isUILayout()} ${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight}"
                DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
                DebugLogger.logToFile("ZSInstantOpen", "error", msg)
            }
            return
        }
        val book = currentBook
        if (book == null) {
            if (DebugLogger.isEnabled()) {
                val msg = "open skip: no readBook"
                DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
                DebugLogger.logToFile("ZSInstantOpen", "error", msg)
            }
            return
        }
        if (book.isPdf) {
            return
        }
        if (!ReadLayoutConfig.isUILayout()) {
            if (DebugLogger.isEnabled()) {
                val msg = "open skip: not ui vis=${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight}"
                DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
                DebugLogger.logToFile("ZSInstantOpen", "error", msg)
            }
            return
        }
        val chapter = currentChapter ?: run {
            if (DebugLogger.isEnabled()) {
                val msg = "open skip: no chapter book=${book.id}"
                DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
                DebugLogger.logToFile("ZSInstantOpen", "error", msg)
            }
            return
        }
        if (DebugLogger.isEnabled()) {
            val msg = "open try book=${book.id} ch=${chapter.id} no=${chapter.chapterNo} vis=${ReadLayoutConfig.visibleWidth}x${ReadLayoutConfig.visibleHeight} word=$wordOffset"
            DebugLogger.printToLogcat(5, "ZSInstantOpen", msg)
            DebugLogger.logToFile("ZSInstantOpen", "error", msg)
        }
        // Book and chapter are checked again inside the lock, because either may change between
        // this call and the moment the lock is taken.
        scope.launch {
            mutex.withLock {
                if (currentBook?.id != book.id) return@launch
                if (currentChapter?.id != chapter.id) return@launch
                openChapterWithLock(chapter, book)
            }
        }
    }

    /**
     * Starts loadChapterDisplay on IO after cancelling the previous load, so only the latest
     * request reaches the screen; -1 and empty strings mean not given.
     */
    fun refreshContentData(
        chapterIndex: Int,
        offsetWord: Int = -1,
        offsetPage: Int = -1,
        positionLast: Boolean = false,
        loadFromScroll: Boolean = false,
        fallbackAnchor: String = "",
        anchor: String = "",
    ) {
        logState(
            "refreshContentData request",
            "chapterNo=$chapterIndex offsetWord=$offsetWord offsetPage=$offsetPage positionLast=$positionLast anchor=$anchor"
        )
        logStep("refreshContentData cancel previous active=${refreshJob?.isActive}")
        refreshJob?.cancel()
        refreshJob = scope.launch(Dispatchers.IO) {
            loadChapterDisplay(chapterIndex, offsetWord, offsetPage, positionLast, loadFromScroll, fallbackAnchor, anchor)
        }
    }
    /**
     * Restarts the preload job, and a newer call cancels an older one.
     */
    fun scheduleRefreshContent() {
        preloadJob?.cancel()
        preloadJob = scope.launch(Dispatchers.IO) {
            BookLoadCoroutine().run()
        }
    }
    /**
     * PDFs are ready once a page count is known; other books need the controller to report more
     * than 10 pages and to have finished loading.
     */
    fun isPageCountReady(): Boolean {
        val pdf = isCurrentPdf()
        val count = pdfPageCount
        val ctrl = ReadPageManager.getController(currentBook?.id ?: "")
        val ready = ctrl.pageCount > 10 && !ctrl.loading
        return if (pdf) count > 0 else ready
    }

    // ---------------- as the reading screen names them ----------------

    /** True while the reading screen is open. */
    var isActive: Boolean = false

    /**
     * Chapter list index under the name the reading screen uses.
     */
    val durChapterIndex: Int get() = chapterIndex

    /**
     * Word offset in the current chapter.
     */
    val durChapterPos: Int get() = wordOffset

    fun isPaginated(): Boolean = isPageCountReady()

    fun hasChapters(): Boolean = chapters.isNotEmpty()

    fun selectChapter(index: Int) = updateChapterIndex(index)

    fun openChapterPage(chapterNo: Int, offsetPage: Int): Boolean = jumpChapterOffsetPage(chapterNo, offsetPage)

    /** Opens chapter [index] at [wordOffset]; [snippet] is the text expected there. */
    fun openChapter(index: Int, wordOffset: Int, snippet: String = "") =
        refreshContentData(chapterIndex = index, offsetWord = wordOffset, fallbackAnchor = snippet)

    fun saveProgress() = flushProgress()

    /** The current page counted over the whole book. */
    @get:JvmName("globalPageOffsetValue") val globalPageOffset: Int get() = getGlobalPageOffset()

    /** The progress bar moves the reader only once the book's pages are counted. */
    fun isPageSwipeEnabled(): Boolean = isPageCountReady()

    /** A drag on the progress bar previews pages only once they are counted. */
    fun isPagingReady(): Boolean = isPageCountReady()

    /** The PDF reader turns to [page] (0-based). */
    fun doPdfJump(page: Int) {
        // Posts a jump with chapter -1 and the page, and then the progress event.
        val book = currentBook ?: return
        LiveEventBus.get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
            .post(JumpChapterPageEvent(book.id, -1, page))
        LiveEventBus.get<PageProgressEvent>(PageProgressEvent::class.jvmName).post(PageProgressEvent(page))
    }

    /** Opens [page] of the whole book, counted from 1 as the bar counts (the chapters' page ranges count from 0). */
    fun jumpToGlobalPage(page: Int) {
        // For example, page 66 looks up the chapter at page 65, and if that chapter starts at 41
        // it opens offset 25.
        val chapter = getChapterAtPage((page - 1).coerceAtLeast(0)) ?: return
        jumpChapterOffsetPage(chapters.indexOf(chapter), page - getChapterStartPage(chapter))
        LiveEventBus.get<PageProgressEvent>(PageProgressEvent::class.jvmName).post(PageProgressEvent(page))
    }

    /** Opens page [page] of the current chapter. */
    fun updateChapterPageOffset(page: Int) {
        // Without a current chapter neither the jump nor the event is posted.
        if (currentChapter == null) return
        jumpChapterOffsetPage(chapterIndex, page)
        LiveEventBus.get<PageProgressEvent>(PageProgressEvent::class.jvmName).post(PageProgressEvent(page))
    }

    /** 滚动模式下长按靠近顶/底边缘即滚动翻页的边缘带高度。 */
    @JvmField
    val edgeThreshold: Float = j4_2.a(40).toFloat()

    /** 滚动模式能否滚入下一章（与 [ReadPageManager2.scrollBy] 的条件一致）。 */
    @JvmStatic
    fun canScrollNext(): Boolean = hasNextPage()

    /** 滚动模式能否滚回上一章。 */
    @JvmStatic
    fun canScrollPrev(): Boolean = hasReadProgress()
}
