/*
 * Shows one tab of themes as a two-column grid, filled first from the local cache and then from a
 * remote request whose result is cached and shown. Tab "100" only ever reads the local cache under
 * LOCAL_ID and never calls the remote API; it reloads when a custom image or theme change event
 * arrives. Download events from the event bus are stored in the adapter and rebind the matching
 * item. When a download reaches state 3, its file is unzipped and applied as the background. The
 * companion's static functions repeat the instance handlers and return Unit as Any.
 */
package com.galletia.zsread.modules.book.fragment

import com.galletia.zsread.modules.theme.styleText
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.data.download.DownloadWorker
import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.miss.NetMiss
import com.galletia.zsread.data.theme.ThemeBackgroundBean
import com.galletia.zsread.databinding.FragmentThemeListBinding
import com.galletia.zsread.databinding.ItemThemeListBinding
import com.galletia.zsread.event.bean.CustomImageEvent
import com.galletia.zsread.event.bean.ThemeChangedEvent
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.base.adapter.isNullOrEmpty
import com.galletia.zsread.modules.book.CustomImageActivity
import com.galletia.zsread.modules.book.adapter.ThemeListAdapter
import com.galletia.zsread.modules.book.config.ZSReadConfig
import com.galletia.zsread.modules.theme.ThemeBookManager
import com.galletia.zsread.modules.theme.ThemeCacheManager
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeResolver
import com.galletia.zsread.server.repo.BookApi
import com.galletia.zsread.utils.CoverHelper
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.permission.PermissionUtils
import java.util.concurrent.TimeUnit

/**
 * 主题列表界面
 */
class ThemeListFragment : BaseFragment<FragmentThemeListBinding>() {

    /**
     * Read once on first access; a missing argument or key gives "1", and every check for the
     * custom tab compares against "100".
     */
    val typeId by lazy {
        arguments?.getString("type") ?: "1"
    }

    /**
     * Assigned only in onFragmentCreated, so every use goes through a null check and calls made
     * before the view exists change no data.
     */
    var themeAdapter: ThemeListAdapter? = null

    override val binding: FragmentThemeListBinding by lazy { FragmentThemeListBinding.inflate(layoutInflater) }

    /**
     * Reads the cache on IO, then picks the view on Main: themes found shows content, an empty
     * custom tab shows the empty view, and any other empty tab shows loading. For example, tab "2"
     * with no cache shows loading until the request answers.
     */
    override fun loadContentData() {
        val isCustomTab = typeId == "100"
        lifecycleScope.launch(Dispatchers.IO) {
            val themes = if (isCustomTab) ThemeCacheManager.getThemeCaches(ThemeCacheManager.LOCAL_ID) else ThemeCacheManager.getThemeCaches(typeId)
            withContext(Dispatchers.Main) {
                if (themes.isNotEmpty()) {
                    themeAdapter?.setNewData(themes)
                    showContent()
                } else if (isCustomTab) {
                    themeAdapter?.setNewData(themes)
                    showEmptyData(null)
                } else {
                    showLoading()
                }
                // Runs after the cached view is set, so a failed request replaces that view only
                // while the adapter is still empty; on tab "100" it returns at once.
                requestRemoteData()
            }
        }
    }

    /**
     * Sends the stored version code; below 1000 the first list is used, otherwise a second request
     * with 0 is made and its list is used. For example, 1200 makes two requests and 500 makes one.
     * The delay's third argument is true, so errors are held for the 200 ms as well; the list is
     * cached before it reaches the subscriber.
     */
    fun requestRemoteData() {
        if (typeId == "100") return
        val versionCode = ThemeCacheManager.getVersionCode(typeId)
        val observable = BookApi.requestThemes(typeId, versionCode)
            .flatMap { list ->
                if (list.isEmpty()) {
                    // Thrown inside flatMap so an empty answer reaches doFail as an error instead
                    // of reaching the success branch.
                    throw EmptyMiss()
                }
                if (versionCode < 1000L) {
                    Observable.just(list)
                } else {
                    BookApi.requestThemes(typeId, 0L)
                }
            }
            .delay(200L, TimeUnit.MILLISECONDS, true)
            .doOnNext { list ->
                ThemeCacheManager.saveThemeCache(typeId, list)
            }
        // On failure, cached themes already in the adapter stay on screen; only an empty adapter
        // switches to the network or empty view.
        observable.bindSubscribe(doFail = { errorBean ->
            if (themeAdapter.isNullOrEmpty()) {
                if (errorBean.error is NetMiss) {
                    showNetMiss(errorBean)
                } else {
                    showEmptyData(errorBean)
                }
            }
        }) { list ->
            if (list.isNotEmpty()) {
                // An empty success list leaves the current data in place.
                themeAdapter?.setNewData(list)
                showContent()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onDataObserve() {
        super.onDataObserve()
        // Both events reload only tab "100", so a newly saved custom image or theme appears in
        // that list.
        LiveEventBus.get(CustomImageEvent::class.java.name, CustomImageEvent::class.java).observe(this, Observer {
            val shouldRefresh = typeId == "100"
            if (shouldRefresh) loadContentData()
        })
        LiveEventBus.get(ThemeChangedEvent::class.java.name, ThemeChangedEvent::class.java).observe(this, Observer {
            val shouldRefresh = typeId == "100"
            if (shouldRefresh) loadContentData()
        })
        // The worker is stored under its download key so the adapter can show its state; events
        // arriving before the adapter exists are dropped.
        LiveEventBus.get(DownloadWorker::class.java.name, DownloadWorker::class.java).observe(this, Observer { worker ->
            val adapter = themeAdapter ?: return@Observer
            val resource = worker.downloadKey
            adapter.downloadWorkers[resource] = worker
            // Rebinds the visible item that shows this download
            val refreshItem = {
                for ((holder, theme) in adapter.holderThemes) {
                    if (theme?.resource != worker.downloadKey) continue
                    // The cast is unchecked; a holder of another type is not rebound, but the loop
                    // still stops at it.
                    val vbHolder = holder as? BaseVBViewHolder<ItemThemeListBinding>
                    if (vbHolder != null) {
                        adapter.bindItem(vbHolder, vbHolder.vb, theme)
                    }
                    // Only the first holder showing this resource is rebound.
                    break
                }
            }
            // State 3 unzips the file; a non-empty path removes the worker, records the path, sets
            // the background and then refreshes every item and the styles, while an empty path
            // sets state 4 and shows a toast. The item is rebound before and after the unzip.
            when (worker.downloadState.get()) {
                3 -> {
                    val theme = adapter.dataList.firstOrNull { it?.resource == resource }
                    theme?.let { themeData ->
                        refreshItem()
                        ThemeBookManager.unzipThemeResource(worker.downloadFile) { unzipPath ->
                            if (unzipPath.isNotEmpty()) {
                                adapter.downloadWorkers.remove(worker.downloadKey)
                                ThemeBookManager.setDownloadTheme(themeData, unzipPath)
                                ThemeBookManager.setThemeBg(themeData, false) {
                                    adapter.notifyDataSetChanged()
                                    ZSReadConfig.requestStyles(true)
                                }
                            } else {
                                worker.downloadState.set(4)
                                ToastHelper.show("\"${themeData.title}\"下载失败")
                            }
                            refreshItem()
                        }
                        // Leaves the observer so the rebind below runs only when no listed theme
                        // has this resource.
                        return@Observer
                    }
                    refreshItem()
                }
                else -> refreshItem()
            }
        })
    }

    /**
     * Each item takes one of the two spans. The adapter is stored in themeAdapter inside apply,
     * before any loaded data can be set on it.
     */
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
            binding.rvContent.layoutManager = GridLayoutManager(activityThis, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = 1
                }
            }
            binding.rvContent.adapter = ThemeListAdapter(requireActivity()).apply {
                themeAdapter = this
                onCustomClick = { pickCustomBackground() }
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onChanged() {
                        // A full data change with items present hides the empty, loading and
                        // network panels.
                        if (!themeAdapter.isNullOrEmpty()) showContent()
                    }
                })
            }
            k4_2.setDebouncedClick(binding.llThemeEmpty) {
                loadContentData()
            }
            k4_2.setDebouncedClick(binding.layoutNetMiss.btnOverRetry) {
                loadContentData()
            }
            // The custom button uses the same picker as the adapter's custom item.
            k4_2.setDebouncedClick(binding.btnThemeCustom) {
                pickCustomBackground()
            }
            // Applies the current theme colors once the views are set up.
            refreshThemeColor()
    }

    /**
     * Hides the parent sheet without animation when it is a BackgroundBottomDialogFragment, then
     * asks for images with a permission reason. Only the first non-empty path opens
     * CustomImageActivity; no pick does nothing.
     */
    fun pickCustomBackground() {
        val parent = parentFragment
        if (parent is BackgroundBottomDialogFragment) {
            parent.hideSheet(needAnim = false)
        }
        val hander = PermissionUtils.withReason("设置阅读背景图片")
        CoverHelper.pickImages(requireActivity(), hander, true) { imagePaths ->
            val firstPath = imagePaths.firstOrNull()
            if (!firstPath.isNullOrEmpty()) {
                CustomImageActivity.start(activityThis, firstPath, false)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshThemeColor() {
        // Without a view there is nothing to recolor, so the call returns early.
        val isViewReady = view != null
        if (!isViewReady) return
        // Rebinds every item so the items pick up the new colors.
        themeAdapter?.notifyDataSetChanged()
        binding.tvEmpty.styleText(ThemeColorManager.subTextColor)
        binding.tvLoading.setTextColor(ThemeColorManager.accentColor)
        val color = ThemeColorManager.accentColor
        k4_2.tintBackground(color, binding.btnThemeCustom)
        val luminance = ColorUtils.calculateLuminance(color)
        // Light accents (luminance 0.5 or more) get the first constant and darker ones get -1. For
        // example, 0.7 gives -14540254 and 0.2 gives -1.
        val textColor = if (luminance >= 0.5) -14540254 else -1
        binding.btnThemeCustom.setTextColor(textColor)
    }

    /**
     * Hides all three status panels, leaving only the list visible.
     */
    override fun showContent() {
        binding.llThemeEmpty.visibility = View.GONE
        binding.llThemeLoading.visibility = View.GONE
        binding.layoutNetMiss.root.visibility = View.GONE
    }

    /**
     * On tab "100" the empty text is swapped for the custom button and its spacer; other tabs show
     * only the text.
     */
    override fun showEmptyData(errorBean: ErrorBean?) {
        binding.llThemeEmpty.visibility = View.VISIBLE
        binding.llThemeLoading.visibility = View.GONE
        binding.layoutNetMiss.root.visibility = View.GONE

        val isCustom = typeId == "100"
        binding.tvEmpty.visibility = if (isCustom) View.GONE else View.VISIBLE
        binding.btnThemeCustom.visibility = if (isCustom) View.VISIBLE else View.GONE
        binding.spaceCustomEmpty.visibility = if (isCustom) View.VISIBLE else View.GONE
    }

    /**
     * Each status method leaves exactly one of the three panels visible.
     */
    override fun showLoading() {
        binding.llThemeEmpty.visibility = View.GONE
        binding.llThemeLoading.visibility = View.VISIBLE
        binding.layoutNetMiss.root.visibility = View.GONE
    }

    override fun showNetMiss(errorBean: ErrorBean?) {
        binding.llThemeEmpty.visibility = View.GONE
        binding.llThemeLoading.visibility = View.GONE
        binding.layoutNetMiss.root.visibility = View.VISIBLE
    }

    /**
     * Static entry points that take the fragment as an argument and repeat its handlers; each
     * returns Unit typed as Any.
     */
    companion object {
        @JvmStatic
        fun createBinding(fragment: ThemeListFragment): FragmentThemeListBinding =
            FragmentThemeListBinding.inflate(fragment.layoutInflater)

        @JvmStatic
        fun readTypeId(fragment: ThemeListFragment): String = fragment.typeId

        @JvmStatic
        fun onPickBackgroundClick(fragment: ThemeListFragment): Any {
            fragment.pickCustomBackground()
            return Unit
        }

        @JvmStatic
        fun onCustomClick(fragment: ThemeListFragment, view: View): Any = onPickBackgroundClick(fragment)

        /** The empty view and the retry button load the list again. */
        @JvmStatic
        fun onEmptyClick(fragment: ThemeListFragment, view: View): Any {
            fragment.loadContentData()
            return Unit
        }

        @JvmStatic
        fun onRetryClick(fragment: ThemeListFragment, view: View): Any = onEmptyClick(fragment, view)

        /** Only the user's own tab ("100") reloads on a custom image or theme change. */
        @JvmStatic
        fun onCustomImageEvent(fragment: ThemeListFragment, event: CustomImageEvent): Any {
            if (fragment.typeId == "100") fragment.loadContentData()
            return Unit
        }

        @JvmStatic
        fun onThemeChanged(fragment: ThemeListFragment, event: ThemeChangedEvent): Any {
            if (fragment.typeId == "100") fragment.loadContentData()
            return Unit
        }

        /** The first picked image opens the custom background screen. */
        @JvmStatic
        fun onImagePicked(fragment: ThemeListFragment, imagePaths: List<*>): Any {
            // The first element is turned into text with toString, so any element type is
            // accepted.
            val firstPath = imagePaths.firstOrNull()?.toString()
            if (!firstPath.isNullOrEmpty()) {
                CustomImageActivity.start(fragment.activityThis, firstPath, false)
            }
            return Unit
        }

        @JvmStatic
        fun cacheThemes(fragment: ThemeListFragment, list: List<*>): Any {
            // The cast is unchecked, so callers must pass ThemeBackgroundBean items; the cache is
            // stored under the fragment's own type id.
            @Suppress("UNCHECKED_CAST")
            ThemeCacheManager.saveThemeCache(fragment.typeId, list as List<ThemeBackgroundBean>)
            return Unit
        }

        /** A failed request shows the network or empty view only when no themes are shown. */
        @JvmStatic
        fun handleRequestError(fragment: ThemeListFragment, errorBean: ErrorBean): Any {
            if (fragment.themeAdapter.isNullOrEmpty()) {
                if (errorBean.error is NetMiss) fragment.showNetMiss(errorBean) else fragment.showEmptyData(errorBean)
            }
            return Unit
        }

        @JvmStatic
        fun onThemesLoaded(fragment: ThemeListFragment, list: List<*>): Any {
            // Repeats the request's success branch: an empty list keeps the current data.
            if (list.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                fragment.themeAdapter?.setNewData(list as List<ThemeBackgroundBean>)
                fragment.showContent()
            }
            return Unit
        }
    }
}

/** The theme list of one tab: "1" themes, "2" backgrounds, "100" the user's own. */
fun ThemeListFragment.Companion.newInstance(type: String): ThemeListFragment = ThemeListFragment().apply {
    // Stores the type under "type", the key that typeId reads.
    arguments = Bundle().apply { putString("type", type) }
}
