/*
 * Runs an in-book keyword search screen. The keyword in the edit field drives loadPageContent,
 * which fetches hits page by page on an IO coroutine and hands each slice to the result adapter on
 * the main thread. The fields pageIndex, emittedFromSearch and lastSearchHasMore hold the paging
 * position, a running count held under a hit cap, and whether load more stays open. On creation,
 * tryRestoreStackSession first tries to reuse SearchCache results for the same keyword and book
 * and scroll to a focused hit; only when it declines does a fresh search start after a short
 * delay.
 */
package com.galletia.zsread.modules.book

import android.view.View
import com.galletia.zsread.modules.theme.styleText
import android.graphics.ColorFilter
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.databinding.ActivitySearchContentBinding
import com.galletia.zsread.modules.base.adapter.isNullOrEmpty
import com.galletia.zsread.modules.base.vm.ZSViewModelLazy
import com.galletia.zsread.modules.book.adapter.SearchContentAdapter
import com.galletia.zsread.modules.book.config.OnThemeUpdater
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.book.model.BookPageViewModel
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import app.res.DrawableIds
import book.notebook.SearchCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 搜索
 */

class SearchContentActivity : ReadDerivedActivity<ActivitySearchContentBinding>(), OnThemeUpdater {

    /**
     * The running search coroutine. Fresh loads cancel it before launching a new one, and
     * load-more requests are dropped while it is still active.
     */
    private var loadContentJob: Job? = null

    companion object {
        /** After a restored search: scrolls to the focused hit and redraws the old and new focused rows (app.kotlin.LambdaDispatcher kind 11). */
        @JvmStatic
        fun restoreStackSessionCallback(activity: SearchContentActivity, focusTag: String) {
            // Repeats the steps of the delayed block in tryRestoreStackSession: scroll first, then
            // move the selection so both affected rows rebind.
            activity.scrollToFocusedHit(focusTag)
            activity.contentAdapter?.let { adapter ->
                if (focusTag.isNotEmpty()) {
                    val previousTag = adapter.selectedTag
                    adapter.selectedTag = focusTag
                    // The old row is redrawn only when a different tag was selected before and it
                    // is still in the list; an index of -1 is filtered out.
                    if (previousTag.isNotEmpty() && previousTag != focusTag) {
                        adapter.dataList.indexOfFirst { it.tag == previousTag }.takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it) }
                    }
                    adapter.dataList.indexOfFirst { it.tag == focusTag }.takeIf { it >= 0 }?.let { adapter.notifyItemChanged(it) }
                }
            }
            // Load more is reopened only when the restored search reported more hits, matching the
            // true-means-more use in loadPageContent.
            if (activity.lastSearchHasMore) activity.contentAdapter?.setLoadMoreEnd(true)
        }

        /** The clear icon (app.click.ClickDispatcher kind 24): the keyword is emptied and the list reloaded. */
        @JvmStatic
        fun clearSearchTextClick(binding: ActivitySearchContentBinding, activity: SearchContentActivity, v: View) {
            binding.etSearchEdit.setText("")
            // Clearing the text first makes keyword empty through the text watcher, so this reload
            // ends in the empty hint without starting a search.
            activity.loadContentData()
        }

        /**
         * Intent extra naming the tag of the hit to focus; when absent, SearchCache.focus is used
         * instead.
         */
        const val EXTRA_FOCUS_JUMP_TAG = "focus_jump_tag"

        // The Java dispatcher's factories (SearchContentSupplier).
        @JvmStatic
        fun createBinding(activity: SearchContentActivity) = ActivitySearchContentBinding.inflate(activity.layoutInflater)

        /**
         * Returns the Unit result of loadContentData typed as Any.
         */
        @JvmStatic
        fun loadContentDataCallback(activity: SearchContentActivity): Any = activity.loadContentData()

        /** The result list's load-more step (the next page of hits). */
        fun loadPageContentCallback(activity: SearchContentActivity) = activity.loadPageContent(true)
        /**
         * Tag that log() passes with every diagnostic message from this screen.
         */
        private const val LOG_TAG = "SearchStackScroll"
        /**
         * Delay before scrolling to a restored hit, giving the list time after setNewData.
         */
        private const val STACK_SCROLL_DELAY_MS = 30L
    }

    /**
     * Number of result pages already received. The next request starts from this value, and it
     * advances inside the search callback.
     */
    var pageIndex = 0
    /**
     * Hits handed to the adapter since the last launch; it is reset on every launch and compared
     * with AD_SEARCH_MAX_COUNT.
     */
    var emittedFromSearch = 0
    /**
     * True while the last search stayed below the hit cap and did not reach the final page;
     * restored from SearchCache.canLoadMore.
     */
    var lastSearchHasMore = false

    /**
     * Only isEncrypt() is read from this view model, once per search launch, and passed on to the
     * database search.
     */
    val searchModel: BookPageViewModel by ZSViewModelLazy(
        BookPageViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras },
        { this }
    )
    /**
     * Mirrors the edit field through the text watcher; an empty value short-circuits every search.
     */
    var keyword = ""
    /**
     * Kept so scrollToFocusedHit can scroll with an offset without casting the RecyclerView's
     * manager.
     */
    private var contentLayoutManager: LinearLayoutManager? = null
    var contentAdapter: SearchContentAdapter? = null

    override val binding: ActivitySearchContentBinding by lazy {
        ActivitySearchContentBinding.inflate(layoutInflater)
    }

    override fun getNavBarColorCurrent(): Int = ThemeColorManager.pageBackColor

    override fun getStaBarColorCurrent(): Int = ThemeColorManager.pageBackColor

    override fun supportThemeSwitch(): Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        binding.run {

            // set status height
            spacePosition.layoutParams = spacePosition.layoutParams.apply {
                // Sizes the spacer to the status bar height so the content starts below it.
                height = BarUtils.getStatusBarHeight()
            }
            // 初始化列表
            rvContent.layoutManager = LinearLayoutManager(activityThis)
                .also { contentLayoutManager = it }
            rvContent.adapter = SearchContentListAdapter(this@SearchContentActivity)
                .also { contentAdapter = it }
                .apply {
                    // Scrolling to the end requests the next page with loadMore = true.
                    setLoadMoreCallback { loadPageContent(true) }
                }

            // Any editor action hides the keyboard and starts a fresh search; returning true
            // consumes the action.
            etSearchEdit.setOnEditorActionListener { _, _, _ ->
                KeyboardUtils.hideSoftInput(etSearchEdit)
                loadContentData()
                return@setOnEditorActionListener true
            }

            etSearchEdit.addTextChangedListener {
                keyword = it?.toString().orEmpty()
                val visible = (it?.length ?: 0) > 0
                // The clear icon is shown only while there is text to clear.
                ivClearText.isGone = !visible
            }

            k4_2.setDebouncedClick(btnCancel) { finish() }

            k4_2.setDebouncedClick(ivClearText) {
                etSearchEdit.setText("")
                loadContentData()
            }

            // Colors are applied before the keyword is set, so the first visible state is already
            // themed.
            refreshThemeColor()

            // The keyword must be set before tryRestoreStackSession, which compares it with
            // SearchCache.keyword.
            etSearchEdit.setText(intent.getStringExtra("keyword") ?: "")
            keyword = etSearchEdit.text.toString()

            log("onCreate keyword=$keyword intentFocus=${intent.getStringExtra(EXTRA_FOCUS_JUMP_TAG)} cacheFocus=${SearchCache.focus} cacheKw=${SearchCache.keyword} cacheSize=${SearchCache.items.size} cacheBook=${SearchCache.bookId} readBook=${ReadPositionManager.currentBook?.id}")

            if (!tryRestoreStackSession()) {
                log("restore miss -> loadContentData")
                // On a restore miss the first search is delayed by 100 ms rather than run during
                // creation.
                this@SearchContentActivity.timeDelay(100) { loadContentData() }
            }
        }
    }

    /**
     * A full reload: loadPageContent(false) resets the page index and list before searching.
     */
    override fun loadContentData() {
        super.loadContentData()
        loadPageContent(false)
    }

    /**
     * A fresh load (loadMore false) resets pageIndex, shows the spinner and clears the list. Then
     * it loops, requesting pages until the hit cap is reached or a page comes back short.
     */
    private fun loadPageContent(loadMore: Boolean) {
        if (loadMore) {
            val job = loadContentJob
            if (job != null && job.isActive) return
        }
        if (!loadMore) {
            pageIndex = 0
            showLoading()
            contentAdapter?.setNewData(mutableListOf())
        }
        // Returns before the old job is cancelled, so a search still running may deliver a slice
        // later; the empty-keyword branch in its callback keeps the hint showing.
        if (keyword.isEmpty()) {
            showEmptyData(null)
            contentAdapter?.setNewData(mutableListOf())
            return
        }
        val owner = this
        loadContentJob?.cancel()
        emittedFromSearch = 0
        // Runs on IO inside lifecycleScope, so the loop is cancelled when the activity is
        // destroyed.
        loadContentJob = owner.lifecycleScope.launch(Dispatchers.IO) {
            val encrypt = searchModel.isEncrypt()
            while (true) {
                // Hits still allowed under the cap. It is recomputed each pass because the
                // callback raises emittedFromSearch.
                val remaining = AD_SEARCH_MAX_COUNT - emittedFromSearch
                if (remaining <= 0) {
                    withContext(Dispatchers.Main) {
                        lastSearchHasMore = false
                        contentAdapter?.setLoadMoreEnd(false)
                    }
                    break
                }
                // For example, with a cap of 50, a page size of 20 and 40 hits already emitted,
                // remaining is 10 and only 10 are requested.
                val step = minOf(PAGE_SIZE, remaining)
                // One-based number of the page being fetched; a value above 1 means this is not
                // the first page of the run.
                val chapterIndex = pageIndex + 1
                val keywordCount = AppDatabaseManager.instance.search(owner,
                    encrypt, keyword, pageIndex, pageSize = step, SearchCallback {
                        // Trimming to remaining keeps the emitted total from passing the cap even
                        // if the search returns more than asked.
                        val slice = it.take(remaining)
                        emittedFromSearch += slice.size
                        pageIndex = chapterIndex
                        lastSearchHasMore = emittedFromSearch < AD_SEARCH_MAX_COUNT
                        owner.runOnUiThread {
                            // Results are checked in this order: an empty keyword wins, load-more
                            // and every page after the first append even an empty slice, and an
                            // empty first page shows the hint.
                            when {
                                keyword.isEmpty() -> showEmptyData(null)
                                loadMore || chapterIndex > 1 -> contentAdapter?.addAllData(slice)
                                slice.isEmpty() -> showEmptyData(null)
                                else -> {
                                    contentAdapter?.setNewData(slice.toMutableList())
                                    showContent()
                                }
                            }
                            when {
                                // Load more is closed when this slice is empty or the cap is
                                // reached, and opened otherwise.
                                slice.isEmpty() || !lastSearchHasMore ->
                                    contentAdapter?.setLoadMoreEnd(false)
                                else -> contentAdapter?.setLoadMoreEnd(true)
                            }
                        }
                    }
                )
                // Compares the count returned by search with the number requested; fewer than
                // requested ends the loop with load more closed.
                if (keywordCount < step) {// 本页已是库内最后一页
                    withContext(Dispatchers.Main) {
                        lastSearchHasMore = false
                        contentAdapter?.setLoadMoreEnd(false)
                    }
                    break
                }
            }
        }
    }

    override fun showLoading() {
        binding.tvEmptyHint.isVisible = false
        binding.srlLoading.run {
            isVisible = true
            // KeyPath("**") matches every layer, so the whole loading animation is tinted with the
            // theme's back color.
            addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                LottieValueCallback<ColorFilter>(SimpleColorFilter(ThemeColorManager.backColor))
            )
            setAnimation("lottie/lottie_loading.json")
            playAnimation()
        }
    }

    override fun showContent() {
        super.showContent()
        binding.srlLoading.run {
            isGone = true
            cancelAnimation()
        }
        binding.tvEmptyHint.isGone = true
    }

    /**
     * The ErrorBean is ignored; every empty or failed state shows the same hint.
     */
    override fun showEmptyData(bean: ErrorBean?) {
        binding.srlLoading.run {
            isGone = true
            cancelAnimation()
        }
        binding.tvEmptyHint.isVisible = true
    }

    override fun refreshSystemBar() {
        l0_2.f(
            this,
            windowInsets,
            hideStatusBar(),
            hideNavigationBar(),
            useImmersiveMode(),
            ThemeColorManager.pageBackColor
        )
    }

    override fun refreshThemeColor() {
        binding.run {
            // The page background color doubles as the screen background here, so both system bars
            // and the page match.
            getNavBarColorCurrent().let { foregroundColor ->
                main.setBackgroundColor(foregroundColor)
                btnCancel.setTextColor(ThemeColorManager.statusBarColor)
                ivClearText.setImageResource(DrawableIds.ic_clear_text)
                k4_2.tintImage(ivClearText, ThemeColorManager.iconColor)
                k4_2.tintImage(ivSearchIcon, ThemeColorManager.highlightColor)
                etSearchEdit.setTextColor(ThemeColorManager.highlightColor)
                etSearchEdit.setHintTextColor(ThemeColorManager.dividerColor)
                viewLine.setBackgroundColor(ThemeColorManager.highlightColor)
                tvEmptyHint.styleText(ThemeColorManager.dividerColor)
                k4_2.tintBackground(ThemeColorManager.cardBackColor, llSearch)
            }
            refreshSystemBar()
        }
    }

    /**
     * 从 SearchCache 恢复上次的搜索结果，并滚动到 focusTag 对应的条目
     */
    private fun tryRestoreStackSession(): Boolean {
        // Any failed check returns false, and onActivityCreated then falls back to a delayed fresh
        // search. The focus tag comes from the intent first and SearchCache second.
        val focusTag = resolvedFocusJumpTag()
        if (focusTag.isEmpty()) {
            log("restore skip: empty focusTag")
            return false
        }
        val cached = SearchCache.items
        if (cached.isEmpty()) {
            log("restore skip: empty cache results")
            return false
        }
        if (SearchCache.keyword != keyword) {
            log("restore skip: keyword mismatch ui=$keyword cache=${SearchCache.keyword}")
            return false
        }
        val activeBookId = ReadPositionManager.currentBook?.id
        // A book mismatch blocks restore only when both ids are known; a missing current book or
        // an empty cached id lets it pass.
        if (activeBookId != null && SearchCache.bookId.isNotEmpty() && activeBookId != SearchCache.bookId) {
            log("restore skip: book mismatch active=$activeBookId cache=${SearchCache.bookId}")
            return false
        }

        setAutoLoadContent(false)
        // Paging state comes from the cache, so a later load more continues after the cached pages
        // instead of starting again.
        pageIndex = SearchCache.pageIndex
        lastSearchHasMore = SearchCache.canLoadMore
        contentAdapter?.setNewData(cached.toMutableList())
        // Load more stays closed until the delayed scroll has run, and is reopened there only if
        // the cache reported more hits.
        contentAdapter?.setLoadMoreEnd(false)
        log("restore hit focus=$focusTag size=${cached.size} pageIndex=$pageIndex canLoadMore=$lastSearchHasMore")

        if (contentAdapter.isNullOrEmpty()) {
            showEmptyData(null)
        } else {
            showContent()
            timeDelay(STACK_SCROLL_DELAY_MS) {
                scrollToFocusedHit(focusTag)
                contentAdapter?.let { adapter ->
                    if (focusTag.isNotEmpty()) {
                        // 刷新之前聚焦的条目和新聚焦的条目
                        val previousTag = adapter.selectedTag
                        // Setting selectedTag before notifying lets the rebound rows read the new
                        // selection.
                        adapter.selectedTag = focusTag
                        if (previousTag.isNotEmpty() && previousTag != focusTag) {
                            adapter.dataList.indexOfFirst { it.tag == previousTag }
                                .takeIf { it >= 0 }
                                ?.let { adapter.notifyItemChanged(it) }
                        }
                        adapter.dataList.indexOfFirst { it.tag == focusTag }
                            .takeIf { it >= 0 }
                            ?.let { adapter.notifyItemChanged(it) }
                    }
                }
                if (lastSearchHasMore) {
                    contentAdapter?.setLoadMoreEnd(true)
                }
            }
        }
        return true
    }

    private fun resolvedFocusJumpTag(): String {
        // A non-empty intent extra wins over SearchCache.focus.
        val fromIntent = intent.getStringExtra(EXTRA_FOCUS_JUMP_TAG).orEmpty()
        return fromIntent.ifEmpty { SearchCache.focus }
    }

    /** 按 tag 找到对应条目，滚入视口 */
    private fun scrollToFocusedHit(focusTag: String) {
        val items: List<SearchModel> = contentAdapter?.dataList ?: emptyList()
        val index = when {
            // An empty tag is treated as not found, so nothing scrolls.
            focusTag.isEmpty() -> -1
            else -> items.indexOfFirst { it.tag == focusTag }
        }
        if (index < 0) {
            // Logs the first three and last two tags to show which list the missing tag was
            // searched in.
            val head = items.take(3).joinToString { it.tag }
            val tail = items.takeLast(2).joinToString { it.tag }
            log("scroll skip: focus=$focusTag not in list size=${items.size} head=[$head] tail=[$tail]")
            return
        }
        val layoutManager = contentLayoutManager
        if (layoutManager == null) {
            log("scroll skip: no LinearLayoutManager")
            return
        }
        log("scroll request focus=$focusTag index=$index")
        val recycler = binding.rvContent
        layoutManager.scrollToPosition(index)
        // Places the hit a quarter of the way down; for example a list 1600 px tall gives an
        // offset of 400. Before the first layout the height is 0 and the offset falls back to 0.
        val offset = if (recycler.height > 0) recycler.height / 4 else 0
        layoutManager.scrollToPositionWithOffset(index, offset)
        // These positions come from the current layout, which the scroll request does not update
        // until the next layout pass, so the logged range may describe the list before the jump.
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val inRange = index in first..last
        log("scroll apply index=$index offset=$offset first=$first last=$last visible=$inRange childCount=${recycler.childCount}")
    }

    private fun log(message: String) {
        n0_2.info(message, LOG_TAG)
    }

}
