/*
 * Runs the app's main screen, which keeps three fragments added to one container at once and
 * switches tabs by hiding and showing them. Hidden fragments are capped at STARTED so only the
 * visible tab reaches RESUMED. Setup in onActivityCreated starts a version check, registers a
 * time/battery receiver, wires the bottom navigation and the bookshelf edit bar, and may start an
 * external book import behind a full-screen overlay. Edit-bar clicks and tab changes go out
 * through LiveEventBus, while fragments call setBookEditStatus and setBookSelection to drive the
 * bar. The current tab index is saved to and restored from the instance state bundle.
 */
package com.galletia.zsread.modules.home

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.receiver.TimeBatteryReceiver
import com.google.android.gms.internal.mlkit_common.H6_2
import com.google.android.gms.internal.mlkit_common.I4_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.ZSReadStarter
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.data.file.MediaModel
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.miss.LoginMiss
import com.galletia.zsread.databinding.ActivityHomeBinding
import com.galletia.zsread.event.bean.BookEditModeEvent
import com.galletia.zsread.event.bean.BookSelectEvent
import com.galletia.zsread.event.bean.HomeTabChangeEvent
import com.galletia.zsread.event.bean.SimNetworkAlertEvent
import app.callbacks.LoginLauncher
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.BookLauncher
import com.galletia.zsread.modules.book.warmup.WarmupHolder
import com.galletia.zsread.modules.book.warmup.warmupFlush
import com.galletia.zsread.modules.book.warmup.warmupLaunch
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.external.ExternalBookPendingStore
import com.galletia.zsread.modules.external.ImportResultHandler
import com.galletia.zsread.modules.imports.FileUnzipNavigator
import com.galletia.zsread.server.repo.CommonApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

// 主界面：底部导航切换书架/我的等主页面。
class HomeActivity : BaseActivity<ActivityHomeBinding>() {

    /**
     * KEY_CURRENT_TAB pairs onSaveInstanceState with initFragments; EXTRA_EXTERNAL_IMPORT is
     * public so a sender can set it on the intent, and maybeStartExternalImport reads it and then
     * removes it.
     */
    companion object {
        private const val KEY_CURRENT_TAB = "key_current_tab"
        const val EXTRA_EXTERNAL_IMPORT = "extra_external_import"
    }

    override val binding: ActivityHomeBinding by lazy { ActivityHomeBinding.inflate(layoutInflater) }

    // 动画
    private val actionEnterAnim by lazy {
        // Played on llBookAction only when setBookEditStatus actually changes the bar's
        // visibility, so repeated calls with the same state do not replay it.
        AnimationUtils.loadAnimation(
            activityThis,
            R.anim.anim_bottom_in
        )
    }
    /**
     * Exit counterpart of actionEnterAnim, played when the edit bar goes from visible to gone.
     */
    private val actionExitAnim by lazy {
        AnimationUtils.loadAnimation(
            activityThis,
            R.anim.anim_bottom_out
        )
    }

    // Fragment
    private val fragments = mutableListOf<Fragment>(
        HomeFragment(),
        BookFragment(),
        MineFragment(),
    )
    /**
     * Index into fragments, 0 to 2, matching the read, book and mine menu items in
     * onBottomNavItemSelected.
     */
    private var currentTabIndex = 0
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    private var timeBatteryReceiver: TimeBatteryReceiver? = null

    /**
     * Flips from false to true on the first LOGIN_MISS event and is never reset, so however many
     * such events arrive, this activity launches the login screen at most once.
     */
    private val loginMissLock = AtomicBoolean(false)
    /**
     * Built lazily on the activity's lifecycleScope and shared with importResultHandler.
     */
    private val viewBookHelper by lazy { BookLauncher(this.lifecycleScope) }
    /**
     * The two lambdas let the handler hide the import overlay and send a chosen media item to the
     * unzip screen without knowing this activity's views.
     */
    internal val importResultHandler by lazy {
        ImportResultHandler(
            activityThis,
            supportFragmentManager,
            lifecycleScope,
            viewBookHelper,
            { hideImportOverlay() },
            { onMediaSelected(it) }
        )
    }
    /**
     * Holds the running import so a repeated import or a back press can cancel it; the job sets it
     * back to null when it finishes normally.
     */
    private var externalImportJob: Job? = null

    override fun enableDoubleBackToHome() = true
    override fun getStaBarColorCurrent() = j4_2.e(R.color.translucent_real)

    /**
     * The import check runs after the fragments are added so the overlay covers a built screen,
     * and warmupFlush is posted to the root view so it starts only after the first layout pass.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        ZSReadStarter.preload()
        val version = CommonApi.checkVersion()
        // A failed check goes to onErrorIgnored, which does nothing, so no dialog appears and no
        // error is shown.
        version.bindSubscribe(doFail = { onErrorIgnored(it) }) { onVersionLoaded(it) }
        // 时间电量监听
        timeBatteryReceiver = TimeBatteryReceiver().apply {
            // Starts at -1 until a battery broadcast arrives; ACTION_BATTERY_CHANGED is sticky, so
            // registering usually delivers the current level straight away.
            batteryLevel = -1
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_TIME_TICK)
                addAction(Intent.ACTION_BATTERY_CHANGED)
            }
            registerReceiver(this, intentFilter)
        }
        // Fragment
        initFragments(savedInstanceState)
        // 底部导航栏
        binding.bottomNav.setOnItemSelectedListener { onBottomNavItemSelected(it) }
        // A null ripple color removes the touch ripple from the navigation items.
        binding.bottomNav.itemRippleColor = null
        // Each edit-bar button posts a BookEditModeEvent with its own action code; the listeners
        // on that event act on it.
        k4_2.setDebouncedClick(binding.llMoveToGroup) { binding.postMoveToGroupMode(it) }
        k4_2.setDebouncedClick(binding.llBatchDownload) { binding.postBatchDownloadMode(it) }
        k4_2.setDebouncedClick(binding.llBatchSave) { binding.postBatchSaveMode(it) }
        k4_2.setDebouncedClick(binding.llDeleteBooks) { binding.postDeleteBooksMode(it) }
        k4_2.setDebouncedClick(binding.llSelectAll) { binding.postSelectAllMode(it) }
        I4_2.a(onBackPressedDispatcher, this) { onBackPressedCallback(it) }
        maybeStartExternalImport()
        // 布局完成后启动预热任务
        binding.root.post { WarmupHolder.scope.launch { warmupFlush() } }
    }

    /**
     * The top inset becomes padding on the fragment container, and the bottom inset goes to both
     * the navigation bar and the edit bar, since they take turns occupying the same spot.
     */
    override fun onApplySystemBarInsets(insets: WindowInsetsCompat) {
        applyTopSystemBarInsetToPadding(binding.fragmentContainer, insets)
        // 底部导航栏
        applyBottomSystemBarInsetToBar(binding.bottomNav, insets)
        applyBottomSystemBarInsetToBar(binding.llBookAction, insets)
    }

    /**
     * Observing with the activity as owner ties delivery to its lifecycle.
     */
    override fun onDataObserve() {
        LiveEventBus
            .get("LOGIN_MISS", LoginMiss::class.java)
            .observe(this) { onLoginMissReceived(it) }
    }

    /**
     * 初始化首页Fragment
     */
    private fun initFragments(bundle: Bundle?) {
        // Falls back to tab 0 when there is no bundle or the key is missing.
        currentTabIndex = if (bundle != null) bundle.getInt(KEY_CURRENT_TAB, 0) else 0
        // Activity重建时需要恢复（由系统恢复）
        if (bundle != null) {
            // 先从 FragmentManager 恢复 Fragment 引用
            fragments.indices.forEach { index ->
                val tag = getFragmentTag(index)
                // Tags are fragment class names, so after recreation this finds the instances the
                // system re-added and replaces the fresh ones made by the field initializer, which
                // were never added.
                val restored = supportFragmentManager.findFragmentByTag(tag)
                if (restored != null) {
                    fragments[index] = restored
                }
            }
            // commitNow applies the visibility and lifecycle caps synchronously, before the rest
            // of onActivityCreated runs.
            supportFragmentManager.commitNow {
                fragments.forEachIndexed { index, fragment ->
                    if (index == currentTabIndex) {
                        setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        show(fragment)
                    } else {
                        setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                        hide(fragment)
                    }
                }
            }
            // Returning here skips the add below, because the FragmentManager has already restored
            // the fragments and adding them again would duplicate them.
            return
        }
        // 首次创建时添加 Fragment
        supportFragmentManager.commitNow {
            // All three fragments are added at once; only the current tab is left uncapped and
            // visible.
            fragments.forEachIndexed { index, fragment ->
                add(R.id.fragment_container, fragment, getFragmentTag(index))
                if (index != currentTabIndex) {
                    setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                    hide(fragment)
                }
            }
        }
    }

    /**
     * An out-of-range index falls back to the first fragment, so index 5 yields the same tag as
     * index 0.
     */
    private fun getFragmentTag(index: Int): String {
        val fragment = fragments.getOrElse(index) { fragments[0] }
        return fragment::class.java.name
    }

    /**
     * Runs only when the intent carries the flag and a pending request exists. The extra is
     * removed first so the same intent cannot start the import a second time.
     */
    private fun maybeStartExternalImport() {
        if (!intent.getBooleanExtra(EXTRA_EXTERNAL_IMPORT, false)) return
        intent.removeExtra(EXTRA_EXTERNAL_IMPORT)
        val pending = ExternalBookPendingStore.pending ?: return
        // The overlay is shown and the Lottie animation is reset and restarted, even if a previous
        // import left it running.
        binding.importOverlay.visibility = View.VISIBLE
        binding.lavImportAnim.apply {
            cancelAnimation()
            setAnimation("lottie/lottie_loading.json")
            playAnimation()
        }
        // Cancelling any earlier job keeps at most one import running at a time.
        externalImportJob?.cancel()
        externalImportJob = lifecycleScope.launch {
            // runCatching ensures the overlay is hidden and the pending request cleared even when
            // the import throws, unless this run was cancelled.
            runCatching { ImportAnimCoroutine(this@HomeActivity, pending).execute() }
            // runCatching also swallows CancellationException, so this check is needed to stop a
            // cancelled run from hiding the overlay or clearing state; the back handler has
            // already done that.
            ensureActive()
            hideImportOverlay()
            // The identity check clears only the request this run handled, leaving any newer
            // pending request that arrived meanwhile.
            if (ExternalBookPendingStore.pending === pending) {
                ExternalBookPendingStore.pending = null
            }
            externalImportJob = null
        }
    }

    /**
     * Posts on the bus channel keyed by the event's class name.
     */
    private fun setBookAction(action: Int) {
        LiveEventBus.get<BookEditModeEvent>(BookEditModeEvent::class.java.name).post(BookEditModeEvent(action))
    }

    /**
     * Move-to-group posts 2, delete posts 3, batch download posts 4 and batch save posts 5; the
     * View argument is unused.
     */
    private fun ActivityHomeBinding.postMoveToGroupMode(v: View) {
        setBookAction(2)
    }

    private fun ActivityHomeBinding.postBatchDownloadMode(v: View) {
        setBookAction(4)
    }

    private fun ActivityHomeBinding.postBatchSaveMode(v: View) {
        setBookAction(5)
    }

    private fun ActivityHomeBinding.postDeleteBooksMode(v: View) {
        setBookAction(3)
    }

    /**
     * Select-all posts action 0 together with the button's current selected flag, which
     * setBookSelection keeps in sync with the selection.
     */
    private fun ActivityHomeBinding.postSelectAllMode(v: View) {
        LiveEventBus.get<BookEditModeEvent>(BookEditModeEvent::class.java.name)
            .post(BookEditModeEvent(0, llSelectAll.isSelected))
    }

    /**
     * 设置编辑状态
     */
    fun setBookEditStatus(editStatus: Boolean) {
        // 编辑状态下隐藏底部导航
        binding.bottomNav.visibility = if (editStatus) View.GONE else View.VISIBLE
        // In edit mode the container gets bottom padding equal to the edit bar's layout height, so
        // content is not hidden behind the bar; otherwise the padding is 0.
        val params = binding.llBookAction.layoutParams
        binding.fragmentContainer.setPadding(
            binding.fragmentContainer.paddingLeft,
            binding.fragmentContainer.paddingTop,
            binding.fragmentContainer.paddingRight,
            if (editStatus) params.height else 0
        )
        // 底部操作栏
        if (binding.llBookAction.visibility == View.VISIBLE != editStatus) {
            // Changes only when the current visibility differs from the requested state, so
            // repeated calls skip the animation.
            binding.llBookAction.visibility = if (editStatus) View.VISIBLE else View.GONE
            binding.llBookAction.startAnimation(if (editStatus) actionEnterAnim else actionExitAnim)
        }
    }

    /**
     * 设置图书选择
     */
    fun setBookSelection(event: BookSelectEvent) {
        // 设置操作按钮透明度
        if (event.books.isEmpty()) {
            // With no books selected, the four action buttons are dimmed to 0.4 alpha; they are
            // only dimmed and still receive clicks.
            binding.llMoveToGroup.alpha = 0.4f
            binding.llBatchDownload.alpha = 0.4f
            binding.llBatchSave.alpha = 0.4f
            binding.llDeleteBooks.alpha = 0.4f
        } else {
            binding.llMoveToGroup.alpha = 1.0f
            binding.llBatchDownload.alpha = 1.0f
            binding.llBatchSave.alpha = 1.0f
            binding.llDeleteBooks.alpha = 1.0f
        }
        // Shows as all-selected only when the flag is set and the list is non-empty, so select-all
        // with zero books stays unselected.
        val notEmpty = event.isSelectAll && event.books.isNotEmpty()
        binding.llSelectAll.isSelected = notEmpty
        // Either label ends with the selected count, so with 3 books the count 3 appears whichever
        // text is chosen.
        binding.tvSelectAll.text = if (notEmpty) {
            "\u53d6\u6d88\u5168\u9009 (\u5df2\u9009${event.books.size})"
        } else {
            "\u5168\u9009 (\u5df2\u9009${event.books.size})"
        }
    }

    /**
     * Also passed to importResultHandler as its hide callback.
     */
    private fun hideImportOverlay() {
        binding.lavImportAnim.cancelAnimation()
        binding.importOverlay.visibility = View.GONE
    }

    private fun onMediaSelected(media: MediaModel) {
        FileUnzipNavigator.start(activityThis, media)
    }

    private fun onLoginMissReceived(it: LoginMiss) {
        // Only the first caller sees true here.
        val lock = loginMissLock.compareAndSet(false, true)
        if (lock) {
            LoginLauncher.launchLoginHome(activityThis, true)
        }
    }

    // 底部导航栏选中监听
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        // Unknown item ids are ignored, but returning true still lets the item show as selected.
        when (item.itemId) {
            R.id.menu_read -> switchTab(0)
            R.id.menu_book -> switchTab(1)
            R.id.menu_mine -> switchTab(2)
        }
        return true
    }

    // 切换底部标签
    private fun switchTab(index: Int) {
        // Reselecting the current tab does nothing and posts no event.
        if (index == currentTabIndex) return
        // 当前界面
        val from = fragments[currentTabIndex]
        // 目标界面
        val to = fragments[index]

        // This commit runs asynchronously. The old tab drops to STARTED and the new one may
        // resume.
        supportFragmentManager.commit {
            // 隐藏当前界面
            setMaxLifecycle(from, Lifecycle.State.STARTED)
            hide(from)
            // 显示目标界面
            setMaxLifecycle(to, Lifecycle.State.RESUMED)
            show(to)
        }
        currentTabIndex = index
        // Posted after currentTabIndex is updated, so listeners see the new tab as the current
        // one.
        LiveEventBus.get<HomeTabChangeEvent>(HomeTabChangeEvent::class.java.name).post(HomeTabChangeEvent(index))
        // 同步底部导航选中状态
        try {
            // Keeps the navigation selection in step when switchTab is called directly; any
            // failure, such as a missing menu item, is swallowed.
            binding.bottomNav.menu.getItem(index).isChecked = true
        } catch (_: Throwable) {

        }
    }

    private fun onVersionLoaded(version: VersionBean) {
        // The dialog appears for a forced update, or when the versionCode differs from the one the
        // user chose to ignore.
        if (version.isForce || SPSaveUId.ignoreVersion != version.versionCode) {
            DialogManager.showVersionAlert(supportFragmentManager, version)
        }
    }

    // 检查app版本信息失败时忽略
    private fun onErrorIgnored(bean: ErrorBean) {
    }

    // 返回键回调
    private fun onBackPressedCallback(callback: OnBackPressedCallback) {
        // While an import is shown, back cancels it, hides the overlay and drops the pending
        // request, and the user stays on this screen. Otherwise the callback disables itself and
        // the back event is dispatched again so the next handler runs; it is not re-enabled here.
        if (binding.importOverlay.visibility == View.VISIBLE) {
            externalImportJob?.cancel()
            binding.lavImportAnim.cancelAnimation()
            binding.importOverlay.visibility = View.GONE
            ExternalBookPendingStore.pending = null
        } else {
            callback.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
        }
    }

    // 刷新系统栏颜色
    override fun refreshSystemBar() {
        // 状态栏
        com.google.android.gms.internal.mlkit_common.l0_2.g(
            this,
            windowInsets,
            hideStatusBar(),
            useImmersiveMode(),
            getStaBarColorCurrent(),
            j4_2.c(R.color.skin_background_main),
        )
        // 导航栏
        val navBarColor = getNavBarColorCurrent()
        // The same navBarColor is passed in both color positions.
        com.google.android.gms.internal.mlkit_common.l0_2.e(
            this,
            windowInsets,
            hideNavigationBar(),
            useImmersiveMode(),
            navBarColor,
            navBarColor,
        )
    }


    override fun onResume() {
        super.onResume()
        H6_2.a = true
        if (H6_2.b) {
            H6_2.b = false
            LiveEventBus.get<SimNetworkAlertEvent>(SimNetworkAlertEvent::class.java.name)
                .post(SimNetworkAlertEvent(isUpload = true))
        }
        if (H6_2.c) {
            H6_2.c = false
            LiveEventBus.get<SimNetworkAlertEvent>(SimNetworkAlertEvent::class.java.name)
                .post(SimNetworkAlertEvent(isDownload = true))
        }

        // runCatching keeps a recolor failure from breaking onResume, unlike the unguarded call in
        // refreshSkinTheme.
        runCatching { refreshSkinNavBar() }
        // running is true from resume until onPause sets it false, and a new warmupLaunch is
        // started on every resume.
        WarmupHolder.running = true
        WarmupHolder.scope.launch { warmupLaunch() }
    }

    // 刷新皮肤主题
    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        refreshSkinNavBar()
    }

    // 切换颜色
    private fun refreshSkinNavBar() {
        // Recoloring happens only when supportThemeSwitch returns true.
        if (supportThemeSwitch()) {
            val themeColor = j4_2.c(R.color.skin_background_fill)
            val stateList = j4_2.d(R.color.sel_tab_home)
            binding.bottomNav.apply {
                itemTextColor = stateList
                itemIconTintList = stateList
                setBackgroundColor(themeColor)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back by initFragments when the activity is recreated.
        outState.putInt(KEY_CURRENT_TAB, currentTabIndex)
    }

    override fun onDestroy() {
        // Unregistering is wrapped in runCatching so a failure there is ignored during destroy.
        super.onDestroy()
        // 注销时间电量广播
        timeBatteryReceiver?.let { receiver ->
            runCatching { unregisterReceiver(receiver) }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes maybeStartExternalImport read the new intent's extra instead of the old
        // one.
        setIntent(intent)
        maybeStartExternalImport()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume so WarmupHolder.running is false while the activity is paused.
        WarmupHolder.running = false
    }

}
