/*
 * Shows a book's chapter catalogue as a list inside the reading page's bottom sheet. Chapters load
 * on an IO coroutine from the book held by ReadPositionManager, and a search key and sort order
 * can restart that load. Tapping a row posts a chapter-jump event and then a close-sheet event.
 * Scrolling to the current chapter happens in two posted steps: the row is first brought to the
 * top, then moved to the middle. After any scroll, the sheet's drag lock is kept in line with
 * whether the list is at its top.
 */
package com.galletia.zsread.modules.book.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.FragmentChaptersBinding
import com.galletia.zsread.event.bean.CloseBottomDialogEvent
import com.galletia.zsread.event.bean.JumpChapterPageEvent
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.book.adapter.ChapterListAdapter
import com.galletia.zsread.modules.book.adapter.ChapterSelectListener
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.widget.behavior.BehaviorProvider
import app.res.ColorResources
import app.res.DrawableIds
import debuglog.DebugLogger
import kotlin.reflect.jvm.jvmName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** 阅读页底部面板中的目录列表。*/
class ChaptersFragment :
    BaseFragment<FragmentChaptersBinding>(),
    ChapterSelectListener {

    /**
     * Set with searchKey by setChapterQuery just before the list is reloaded.
     */
    var isAscSort: Boolean = true
    var searchKey: String = ""

    /**
     * Set to true on every setChapterQuery call, so the next load knows the query changed.
     */
    var scrollToEdgeOnNextLoad: Boolean = false
    /**
     * Holds the current load; loadContentData cancels it before launching a new one.
     */
    private var loadContentJob: Job? = null
    /**
     * Assigned in onFragmentCreated; the scroll helpers throw if they are called before that.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /** 提供底部面板 Behavior，按列表是否在顶部同步其拖拽状态 */
    var behaviorProvider: BehaviorProvider? = null

    /**
     * The fragment is the adapter's listener, so row taps come back to clickChapter.
     */
    val chaptersAdapter by lazy { ChapterListAdapter(this) }

    override val binding: FragmentChaptersBinding by lazy {
        FragmentChaptersBinding.inflate(layoutInflater)
    }

    companion object {
        /** The catalogue's first step: the row at [position] to the top, then centred on the next post. */
        @JvmStatic
        fun scrollCatalogToPosition(fragment: ChaptersFragment, position: Int) {
            // An offset of 0 puts the row at the top so that it gets laid out; centring waits for
            // the posted step.
            fragment.layoutManager.scrollToPositionWithOffset(position, 0)
            fragment.binding.rvContent.post(ChapterPostRunnable(fragment, position, 1))
        }

        /** The catalogue's second step: the laid-out row moves toward the middle. */
        @JvmStatic
        fun centerCatalogRow(fragment: ChaptersFragment, position: Int) {
            // The holder is null if the row is still not laid out, which skips centring, but the
            // drag lock is still synced.
            fragment.binding.rvContent.findViewHolderForAdapterPosition(position)?.itemView?.let { item ->
                fragment.scrollCurrentRowTowardCenter(item)
            }
            fragment.syncCatalogSheetScrollLock()
        }

        @JvmStatic
        fun createBinding(fragment: ChaptersFragment): FragmentChaptersBinding =
            FragmentChaptersBinding.inflate(fragment.layoutInflater)

        @JvmStatic
        fun createAdapter(fragment: ChaptersFragment): ChapterListAdapter = ChapterListAdapter(fragment)
    }

    /** 滚动到目标章条目 [position]，随后将其移向视口中部 */
    internal fun scrollCatalogToCurrent(position: Int) {
        // The outer post waits for the list to be attached and measured, and the inner post waits
        // for the layout after the jump, so the target row's holder exists.
        binding.rvContent.post {
            layoutManager.scrollToPositionWithOffset(position, 0)
            binding.rvContent.post {
                binding.rvContent.findViewHolderForAdapterPosition(position)?.itemView?.let { item ->
                    scrollCurrentRowTowardCenter(item)
                }
                syncCatalogSheetScrollLock()
            }
        }
    }

    /**
     * 把目标章 Item 挪到 RV 视口中部（无平滑动画）。
     */
    private fun scrollCurrentRowTowardCenter(item: View) {
        val rvRect = Rect()
        item.getDrawingRect(rvRect)
        binding.rvContent.offsetDescendantRectToMyCoords(item, rvRect)
        // Target top is half the free height. With a list 1000 tall, a row 100 tall and the row at
        // top 0, deltaY = 0 − 450 = −450, which moves the row down to 450. A row taller than the
        // list gets target 0.
        val deltaY = rvRect.top - (binding.rvContent.height - item.height).coerceAtLeast(0) / 2
        if (deltaY != 0) {
            binding.rvContent.scrollBy(0, deltaY)
        }
    }

    private fun syncCatalogSheetScrollLock() {
        // canScrollVertically(-1) is false only when the list is at its top, and only then may the
        // sheet be dragged, so a downward drag in the middle of the list scrolls the list instead.
        val atListTop = !binding.rvContent.canScrollVertically(-1)
        behaviorProvider?.getBehavior()?.setDraggable(atListTop)
    }

    private fun refreshCatalogScrollbarColor() {
        // The view is null after onDestroyView, when binding and context can't be used.
        if (view == null) return
        val colorInt = if (l0_2.b(this)) {
            ThemeResolver.themeFromContext(requireContext()).backBlockColor()
        } else {
            j4_2.c(ColorResources.skin_background_rect)
        }
        // mutate() keeps the tint from spreading to other drawables that share the same state.
        requireContext().getDrawable(DrawableIds.draw_catalog_scrollbar_thumb)?.mutate()?.let { thumb ->
            thumb.setTint(colorInt)
            binding.catalogScrollbar.setCustomThumbDrawable(thumb)
        }
    }

    /**
     * The jump event goes out before the close event. The third argument is always 0 here.
     */
    override fun clickChapter(bookChapter: BookChapterEntity) {
        if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
            DebugLogger.log(
                "ZSReadMenu",
                "error",
                I_2.g(5, "catalog.click ", I_2.f(bookChapter.chapterNo, "no="), "ZSReadMenu")
            )
        }
        //通知阅读页跳转章节
        LiveEventBus
            .get<JumpChapterPageEvent>(JumpChapterPageEvent::class.jvmName)
            .post(
                JumpChapterPageEvent(
                    bookChapter.bookId,
                    bookChapter.chapterNo,
                    0
                )
            )
        //关闭底部弹窗
        LiveEventBus
            .get<CloseBottomDialogEvent>(CloseBottomDialogEvent::class.jvmName)
            .post(CloseBottomDialogEvent())
    }

    val book: BookEntity?
        get() = ReadPositionManager.bookData.value

    override fun getDurChapterIndex(): Int = ReadPositionManager.chapterIndex

    override fun loadContentData() {
        super.loadContentData()
        // Without book data, the method logs and returns, and no job or loading state starts.
        val book = ReadPositionManager.bookData.value ?: run {
            if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                DebugLogger.log(
                    "ZSReadMenu",
                    "error",
                    I_2.g(5, "catalog.load ", "bookData=null skip", "ZSReadMenu")
                )
            }
            return
        }
        loadContentJob?.cancel()
        loadContentJob = null
        // The loading view shows only when the list is empty, so existing rows stay visible during
        // a reload.
        if (chaptersAdapter.isEmpty()) {
            showLoading()
        }
        // Being in lifecycleScope, the load is cancelled with the fragment's lifecycle.
        loadContentJob = lifecycleScope.launch(Dispatchers.IO) {
            loadChapterList(book)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference once the view is gone, so the sheet is no longer driven from here.
        behaviorProvider = null
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            // The same manager instance is also stored in the field that the scroll helpers use.
            rvContent.layoutManager = LinearLayoutManager(activityThis).apply {
                layoutManager = this
            }
            rvContent.adapter = chaptersAdapter
            refreshCatalogScrollbarColor()
            catalogScrollbar.attachTo(rvContent)
            rvContent.addOnScrollListener(ScrollListener(this@ChaptersFragment, 1))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        binding.run {
            if (l0_2.b(this@ChaptersFragment)) {
                chaptersAdapter.notifyDataSetChanged()
            } else {
                chaptersAdapter.notifyDataSetChanged()
            }
        }
        refreshCatalogScrollbarColor()
    }

    fun refreshThemeColor() {
        // Returns early when there is no view, since binding can't be touched then.
        val b = if (view != null) binding else return
        k4_2.rebindAll(b.rvContent)
        refreshCatalogScrollbarColor()
    }

    override fun showContent() {
        binding.llCatalogLoading.visibility = View.GONE
    }

    override fun showLoading() {
        binding.llCatalogLoading.visibility = View.VISIBLE
    }

    /** @param isAsc 是否正序列表 */
    fun setChapterQuery(searchKey: String, isAsc: Boolean) {

        isAscSort = isAsc
        this.searchKey = searchKey
        scrollToEdgeOnNextLoad = true
        // Empties the list first, so loadContentData sees an empty adapter and shows the loading
        // view.
        chaptersAdapter.submitChapters(null, ArrayList())
        loadContentData()

    }
}
