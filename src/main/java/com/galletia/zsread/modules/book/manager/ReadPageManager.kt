/*
 * Keeps one PageController per book id and feeds it real page counts reported by the renderer.
 * Reports enter through applyWrapperRealPages, which routes to the segment or whole-chapter path.
 * Both paths end in applyRealPageSize, which rejects bad counts, persists the count, recalculates
 * totals and posts the controller on LiveEventBus. Counts go to the store chosen by the latest
 * initLocalStore call, or to a shared store before any call. PDF books get their chapter list from
 * the document outline or from fixed page ranges.
 */
package com.galletia.zsread.modules.book.manager

import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.p6_2
import com.google.android.gms.internal.mlkit_common.r6_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.google.android.gms.internal.mlkit_language_id_common.LocalStoreEnv
import com.jeremyliao.liveeventbus.LiveEventBus
import app.storage.KeyValueStore
import app.storage.PreferencesStore
import app.database.schema.AppDatabaseHolder
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.book.manager.page.PageController
import com.galletia.zsread.modules.book.manager.page.PageState
import com.galletia.zsread.modules.book.wrap.PageLayout
import com.galletia.zsread.utils.DeviceIdUtils
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.widget.pdf.CustomPdfView
import debuglog.DebugLogger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

object ReadPageManager {

    private val supervisorJob: CompletableJob = SupervisorJob()

    /**
     * 适用协程作用域
     */
    val scope: CoroutineScope = I_2.r(supervisorJob)

    /**
     * Keyed by book id; entries are added by getOrCreateController and are never removed in this
     * object.
     */
    private val controllers = ConcurrentHashMap<String, PageController>()
    /**
     * This is the shared fallback that getController returns for unknown ids. It is a single
     * instance, so any state set on it is seen by every such caller.
     */
    private val emptyController = PageController("", "", 0, 0, true, ConcurrentHashMap())

    @Volatile
    var activeBookId: String = ""

    /**
     * Set by initLocalStore and replaced on each successful call, so it points at the store of the
     * most recently initialised book.
     */
    private var localStore: KeyValueStore? = null

    @Volatile
    var scopeJob: Job? = null

    fun getController(bid: String): PageController {
        return controllers[bid] ?: emptyController
    }

    private val localStoreLazy: KeyValueStore by lazy { PreferencesStore.open("sp_page_count") }

    /**
     * 初始化记录真实页数
     */
    fun initLocalStore(book: BookEntity) {
        book.id
        val spKey = "sp_page_count_${book.id}"
        // When LocalStoreEnv.is64Bit is false, the store needs LocalStoreEnv.context. If that is null, this throws
        // IllegalStateException instead of falling back.
        val localStore: KeyValueStore = if (LocalStoreEnv.is64Bit) {
            PreferencesStore.open(spKey)
        } else {
            LocalStoreEnv.context?.let { PreferencesStore(it, spKey) }
                ?: throw IllegalStateException("32-bit local store requires Context")
        }
        this.localStore = localStore
        // Creating the controller here lets later getController lookups find the real controller
        // instead of emptyController.
        getOrCreateController(book.id)
    }

    /**
     * 获取或创建 PageController，优先通过双检锁尝试读取已存在实例，不存在则加锁初始化并加入缓存。
     *
     * @param bid 书籍 ID，用于唯一标识对应的阅读控制器
     * @return 与该书籍绑定的 PageController 实例
     */
    fun getOrCreateController(bid: String): PageController {
        // The unsynchronised read serves the common hit. The second read inside the class lock
        // stops two threads racing on a new id from each storing a different controller.
        return controllers[bid]
            ?: synchronized(ReadPageManager::class.java) {
                controllers[bid] ?: PageController(bid, "", 0, 0, true, ConcurrentHashMap())
                    .also { controllers[bid] = it }
            }
    }

    /**
     * Returns true only when the count was accepted and stored, and false when there is no current
     * book or the model rejects it. pageSize only forms part of the store key; callers pass a
     * segment index or 0.
     */
    fun applyRealPageSize(position: String, cid: String, pageSize: Int, realPageSize: Int, method: String, previousPosition: String): Boolean {
        val book = ReadPositionManager.currentBook ?: return false
        val versionMD5 = ZSReadConfig.obtVersionMD5()
        val controller = getOrCreateController(book.id)
        val model = controller.getOrCreateModel(position)
        if (!model.shouldAcceptRealPageUpdate(realPageSize)) {
            // The log reason is picked in this order. For example, realPageSize 10 against a model
            // with 12 pages gives the downgrade text, while 0 gives the non-positive one.
            val reason =  when {
                realPageSize <= 0 -> "non-positive realSize"
                realPageSize < model.getPageCount() -> "would downgrade from pages=${model.getPageCount()} real=${model.realCount}"
                else -> "realCount already ${model.realCount}"
            }
            r6_2.d(method, position, cid, realPageSize, true, reason)
            return false
        }
        model.realCount = realPageSize
        model.pageState = PageState.REAL_READY
        // The key combines the chapter id, the pageSize slot and the ZSReadConfig.obtVersionMD5()
        // value, so a different version value writes under a new key and older entries are not
        // read back through it.
        storeRealPageSize(realPageSize, "v1_ps3_${cid}_${pageSize}_${versionMD5}_0")
        recalculateTotals(controller, previousPosition)
        // 此处PageController刷新通知数据即可
        LiveEventBus.get<PageController>(PageController::class.java.name).post(controller)
        r6_2.d(method, position, cid, realPageSize, false, "")
        r6_2.c("after" + method, position, model)
        return true
    }

    fun recalculateTotals(controller: PageController, previousPosition: String) {
        val segmentKeys = ReadPositionManager.getSegmentKeys()
        if (segmentKeys.isEmpty()) {
            if (DebugLogger.isEnabled()) {
                DebugLogger.printToLogcat(5, "PageIndexDbg", "recalculateTotals | skipped: no page index keys")
                DebugLogger.logToFile("PageIndexDbg", "error", "recalculateTotals | skipped: no page index keys")
            }
            return
        }
        controller.layoutChapters(segmentKeys)
        r6_2.b(controller.pageCount, segmentKeys, controller, previousPosition)
    }

    /**
     * 以chapterId作为区分 采用总页数做真实页数
     */
    fun setChapterRealPages(realSize: Int, bookCid: String) {
        // An unknown chapter id or a missing current book ends the call silently, storing nothing.
        val chapter = ReadPositionManager.chapters.firstOrNull { it.id == bookCid } ?: return
        val book = ReadPositionManager.currentBook
        book?.id?.let { bookId ->
            val segmentKey = chapter.chapterPageKey + "#0"
            val controller = getOrCreateController(bookId)
            val model = controller.getOrCreateModel(segmentKey)
            model.replacesWholeChapter = true
            storeRealPageSize(1, p6_2.b(bookCid, ZSReadConfig.obtVersionMD5()))
            // On rejection the model was still marked above, so the totals are re-run here. On
            // success, applyRealPageSize has already re-run them.
            if (!applyRealPageSize(segmentKey, bookCid, 0, realSize, "setChapterRealPages", chapter.chapterPageKey)) {
                recalculateTotals(controller, chapter.chapterPageKey)
            }
        }
    }

    /**
     * @param segmentKey 此时需要分段号去判断处理真实页数
     */
    fun setSegmentRealPages(realSize: Int, segmentKey: String) {
        val identity = ReadPositionManager.findSegmentByKey(segmentKey)
        if (identity == null) {
            n0_2.debug(
                "setSegmentRealPages drop stale segmentKey=$segmentKey realSize=$realSize",
                "ReadPageManager"
            )
            return
        }
        // The segment index fills the pageSize slot of the store key, and the chapter key becomes
        // previousPosition for the recalculation.
        applyRealPageSize(segmentKey, identity.chapterId, identity.segmentIndex, realSize, "setSegmentRealPages", identity.chapterKey)
    }

    /**
     * 应用渲染器报告的真实页数。
     * @param wrapper 一个包含渲染器报告的真实页数的 PageLayout 对象。
     */

    fun applyWrapperRealPages(wrapper: PageLayout) {
        // The real page count is the number of page records the renderer produced; an empty layout
        // changes nothing.
        val realPages = wrapper.pageRecords.size
        if (realPages > 0) {
            val segmentKey = wrapper.segmentKey
            if (segmentKey != null) {
                setSegmentRealPages(realPages, segmentKey)
            } else {
                // 如果没有 segmentKey，则回退到旧的章节模式下更新
                setChapterRealPages(realPages, wrapper.chapterId)
            }
        }
    }

    /**
     * 读取 [storeRealPageSize] 记下的页数；没有记录或读取失败时为 -1。
     */
    fun readCachedCount(key: String): Int {
        // Reads from the store set by initLocalStore, or from the shared sp_page_count store
        // before that.
        return kotlin.runCatching {
            (localStore ?: localStoreLazy).getInt(key, -1)
        }.getOrDefault(-1)
    }

    fun storeRealPageSize(realPageSize: Int, key: String) {
        // putInt takes the value first and the key second. A failed write is only logged, so
        // callers carry on without knowing it failed.
        kotlin.runCatching {
            (localStore ?: localStoreLazy).putInt(realPageSize, key)
        }.exceptionOrNull()?.let {
            n0_2.error("ReadPageManager", it)
        }
    }

    /** One entry of a PDF's table of contents: its title and its 0-based page. */
    class PdfTocEntry(val title: String, val pageIdx: Long)

    /**
     * The PDF's top-level table of contents. PDFView hands out pdfium's PdfDocument.Bookmark, a
     * class of the pdfium-android library that this build does not compile against, so its title
     * and pageIdx are read by name. An unreadable table gives an empty list.
     */
    fun pdfTableOfContents(pdfView: CustomPdfView): List<PdfTocEntry> = runCatching {
        val entries = pdfView.javaClass.getMethod("getTableOfContents").invoke(pdfView) as? List<*>
        /**
         * Null bookmarks are skipped. A missing title becomes an empty string, and a missing or
         * non-numeric page becomes -1, which parsePdfChapters later drops.
         */
        entries.orEmpty().mapNotNull { bookmark ->
            bookmark ?: return@mapNotNull null
            val type = bookmark.javaClass
            val title = type.getMethod("getTitle").invoke(bookmark) as? String ?: ""
            val page = (type.getMethod("getPageIdx").invoke(bookmark) as? Number)?.toLong() ?: -1L
            PdfTocEntry(title, page)
        }
    }.getOrElse {
        n0_2.error("ReadPageManager", it)
        emptyList()
    }

    /**
     * 解析 PDF 书籍的章节列表：目录多于一项时以书名根章节加目录项替换数据库章节；最终无章节时按每 10 页合成虚拟章节。
     */
    suspend fun parsePdfChapters(entity: BookEntity, pdfView: CustomPdfView): List<BookChapterEntity> {
        val chapters = AppDatabaseHolder.getDatabase().bookChapterDao.findBookChapters(entity.id)
        val toc = pdfTableOfContents(pdfView)
        val result = arrayListOf<BookChapterEntity>().apply {
            addAll(chapters ?: arrayListOf())
        }

        // An outline with at least two entries replaces the stored chapters with a root chapter
        // titled by the book name at page 0, and the outline entries are appended after it.
        if(toc.size > 1){
            result.clear()
            result.add(
                BookChapterEntity(
                    id = DeviceIdUtils.generateId(),
                    createTime = OffsetClock.currentTimeMillis(),
                    updateTime = OffsetClock.currentTimeMillis()
                ).apply {
                    bookId = entity.id
                    title = entity.name
                    staIndex = 0L
                    endIndex = 0L
                }
            )
        }
        // Reached with the root-only list, or when storage held at most one chapter. Two or more
        // stored chapters with a short outline are kept as they are, without renumbering.
        if(result.size <= 1){
            toc.forEach { elem ->
                n0_2.debug("realParsePdfChapters. name = ${elem.title}, ind = ${elem.pageIdx}", "realParsePdfChapters")
                // Entries with page -1 are left out; each kept entry starts and ends at its single
                // page index.
                if(elem.pageIdx >= 0){
                    result.add(
                        BookChapterEntity(
                            id = DeviceIdUtils.generateId(),
                            bookId = entity.id,
                            title = elem.title,
                            staIndex = elem.pageIdx,
                            endIndex = elem.pageIdx,
                            createTime = OffsetClock.currentTimeMillis(),
                            updateTime = OffsetClock.currentTimeMillis()
                        )
                    )
                }
            }
            // Renumbers the whole list, root included, so chapterNo and the pdf_ url follow list
            // order from 0.
            result.forEachIndexed { index, bookChapterEntity ->
                bookChapterEntity.chapterNo = index
                bookChapterEntity.chapterUrl = "pdf_$index"
            }
        }

        // An empty list here means no stored chapters and no outline entry with a usable page, so
        // chapters are built from the page count.
        if(result.isEmpty()){
            val totalPages = pdfView.pageCount
            // For example, 25 pages gives ranges 0-9, 10-19 and 20-24, titled with their 1-based
            // bounds 1-10, 11-20 and 21-25 and numbered 0 to 2. A non-positive page count gives no
            // chapters.
            val addPages = if(totalPages > 0){
                val pdfPreCount = 10
                var i = 0
                (0 until totalPages step pdfPreCount).map { start ->
                    val end = minOf(start + pdfPreCount, totalPages)
                    BookChapterEntity(
                        id = DeviceIdUtils.generateId(),
                        bookId = entity.id,
                        title = "第${start + 1}-${end}页",
                        staIndex = start.toLong(),
                        endIndex = (end - 1).toLong(),
                        createTime = OffsetClock.currentTimeMillis(),
                        updateTime = OffsetClock.currentTimeMillis()
                    ).apply {
                        chapterNo = i
                        chapterUrl = "pdf_$i"
                        i++
                    }
                }
            }else{
                emptyList()
            }
            result.addAll(addPages)
        }
        return result
    }
}
