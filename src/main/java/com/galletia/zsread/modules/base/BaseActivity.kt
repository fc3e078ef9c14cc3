/*
 * Provides an abstract activity base that ties view binding, status-page switching, skin theming,
 * screen colour filtering, edge-to-edge insets and app-wide alert events to the activity
 * lifecycle. onCreate runs in a fixed order: it registers the activity in ActivityStack and
 * applies skin and colour filter before super.onCreate, then sets up system bars, content view,
 * holder proxy, the subclass hook and event observers. Rx streams bound through the bind*
 * extensions report results to the status and alert methods and are disposed together in
 * onDestroy. Subclasses adjust behaviour mainly by overriding the open Boolean switches, plus
 * loadContentData, which first runs on the first onResume.
 */
package com.galletia.zsread.modules.base

import app.permission.ActionRunnable
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.dialog2.ActivityContext
import binding.VBBinding
import cn.feng.skin.manager.entity.DynamicAttr
import cn.feng.skin.manager.listener.IDynamicNewView
import cn.feng.skin.manager.listener.ISkinUpdate
import cn.feng.skin.manager.loader.SkinInflaterFactory
import cn.feng.skin.manager.loader.SkinManager
import com.google.android.gms.internal.mlkit_common.E6_2
import com.google.android.gms.internal.mlkit_common.H6_2
import com.google.android.gms.internal.mlkit_common.O4_2
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_common.m4
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.miss.NetMiss
import com.galletia.zsread.event.bean.CloudFullMissEvent
import com.galletia.zsread.event.bean.CloudSettingChangedEvent
import com.galletia.zsread.event.bean.SimNetworkAlertEvent
import com.galletia.zsread.modules.base.holder.BaseHolder
import com.galletia.zsread.modules.base.holder.HolderProxy
import com.galletia.zsread.modules.base.internal.IAlertAction
import com.galletia.zsread.modules.base.internal.ILazyLoad
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.base.internal.IStatusAction
import com.galletia.zsread.modules.base.result.RxResult
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.CloudAlertRunnable
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.modules.dialog.LoadingDialog
import com.galletia.zsread.server.base.DefResult
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.utils.ActivityStack
import com.galletia.zsread.utils.ToastHelper
import com.galletia.zsread.widget.titlebar.TitleProxy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashSet

/**
 * Subclasses must supply binding, which onCreate passes to setContentView, and onActivityCreated,
 * which runs after the content view and holder proxy exist.
 */
abstract class BaseActivity<VB : VBBinding> : ActivityContext(),
    ILazyLoad, IStatusAction, IAlertAction, IRxOption, ISkinUpdate, IDynamicNewView {

    /**
     * Created in onCreate around binding.root, so the show* status methods do nothing before then.
     */
    private var mHolderProxy: HolderProxy? = null
    private var rxResult: RxResult? = null
    private var rxPermissions: PermissionRequester? = null
    private var loadingAlert: LoadingDialog? = null
    /**
     * Collects every subscription made through bindDestroy and the bind* extensions so that
     * onDestroy can dispose them in one call.
     */
    private val disposables = CompositeDisposable()
    /**
     * Starts true so the first onResume triggers loadContentData once.
     */
    private var isAutoLoadContent: Boolean = true
    private var isResumeStatus: Boolean = false

    open fun onDataObserve() {}

    abstract fun onActivityCreated(savedInstanceState: Bundle?)

    val activityThis: ActivityContext
        get() = this

    /**
     * 自动加载后台数据
     */
    override fun loadContentData() {}

    fun getCustomHolder(parent: ViewGroup?, status: Int): BaseHolder? {
        return null
    }

    fun dispatchStatusEvent(statusCode: Int, data: Bundle?) {}

    open fun dynamicAddSkinEnableView(view: View, attrName: String, attrValueResId: Int) {
        skinInflaterFactory.dynamicAddSkinEnableView(this, view, attrName, attrValueResId)
    }

    open fun dynamicAddSkinEnableView(view: View, pDAttrs: List<DynamicAttr>) {
        skinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs)
    }

    override fun dynamicAddView(view: View, pDAttrs: List<DynamicAttr>) {
        skinInflaterFactory.dynamicAddSkinEnableView(this, view, pDAttrs)
    }

    /**
     * Each skin-enabled view registered through the dynamicAdd* methods goes through this one
     * factory, which is also cleaned up in onDestroy.
     */
    private val skinInflaterFactory by lazy { SkinInflaterFactory("javaClass") }

    /**
     * The null check is needed because a LayoutInflater accepts a factory only once, and a later
     * setFactory call would throw.
     */
    open fun refreshSkinTheme() {
        //当切换皮肤时支持多主题模式
        if (layoutInflater.factory == null) {
            layoutInflater.factory = skinInflaterFactory
        }
        supportFragmentManager.fragments.forEach {
            if (it is ISkinUpdate) {
                // Each fragment's update is isolated, so one failure is logged and the remaining
                // fragments are still updated.
                runCatching {
                    it.onThemeUpdate()
                }.onFailure { e ->
                    n0_2.error("", e)
                }
            }
        }
    }

    /**
     * Runs only when supportThemeSwitch is true: it re-skins the registered views, redraws system
     * bars, updates fragments and callbacks, then rebuilds the colour filter if blue-light
     * clearing is on.
     */
    override fun onThemeUpdate() {
        if (supportThemeSwitch()) {
            if (ZSConfig.isDebug()) {
                n0_2.debug("onThemeUpdate. javaClass", "SkinManager")
            }
            skinInflaterFactory.applySkin()
            refreshSystemBar()
            refreshSkinTheme()
            // Iterates over a copy, so a callback that registers another callback during the
            // update cannot break the loop.
            skinCallbacks.toList().forEach { it.onThemeUpdate() }
            if (ThemeSkinManager.isAutoClearBlue) {
                requestScreenMode()
            }
        }
    }

    override fun hideLoadingAlert() {
        runCatching {
            getLoadingAlert()?.dismissAllowingStateLoss()
        }
    }

    override fun showNetMiss(bean: ErrorBean) {
        getMHolderProxy()?.showNetMiss(bean)
    }

    override fun showLoading() {
        getMHolderProxy()?.showLoading()
    }

    override fun showContent() {
        getMHolderProxy()?.showContent()
    }

    override fun showEmptyData(bean: ErrorBean?) {
        getMHolderProxy()?.showEmptyData(bean)
    }

    override fun showDataFail(bean: ErrorBean) {
        getMHolderProxy()?.showDataFail(bean)
    }

    override fun showViewByStatus(status: Int) {
        getMHolderProxy()?.showViewByStatus(status)
    }

    /**
     * Ties a Disposable to this activity's lifetime, so it is disposed when onDestroy clears
     * disposables.
     */
    fun Disposable.bindDestroy() {
        disposables.add(this)
    }

    /**
     * Builds one ColorMatrix in order: first the current mode's matrix, then at most one of the
     * eye-comfort or no-blue matrices, then any subclass additions.
     */
    open fun requestScreenMode() {
        val colorMatrix = ThemeSkinManager.currentMode.colorMatrix
        val paint = Paint()
        val finalMatrix = ColorMatrix()
        if (colorMatrix != null) {
            finalMatrix.postConcat(colorMatrix)
        }

        /// 应用颜色处理
        val statusBlue = ThemeSkinManager.isShowNightStatus && ThemeSkinManager.isAutoClearBlue
        // The eye-comfort matrix takes precedence, so the no-blue matrix is added only when
        // canOpenNoBlueStatus is false and both night status and auto clear blue are on.
        if (canOpenNoBlueStatus()) {
            finalMatrix.postConcat(ThemeSkinManager.getReadEyeComfortMatrix())
        } else if (statusBlue) {
            finalMatrix.postConcat(ThemeSkinManager.getNoBlueMatrix())
        }

        // Subclasses must change the matrix here, before the filter is created on the next line,
        // because ColorMatrixColorFilter copies the matrix when it is built.
        requestConcatColor(finalMatrix)
        paint.colorFilter = ColorMatrixColorFilter(finalMatrix)
        // A hardware layer with this paint applies the filter to everything drawn in the window.
        window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    open fun requestConcatColor(colorMatrix: ColorMatrix) {}

    open fun canOpenNoBlueStatus(): Boolean {
        return false
    }

    @Suppress("DEPRECATION")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshSystemBar()
        requestApplySystemBarInsets()
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        // activityId is lazy and drawn from a shared counter, so each activity instance gets a
        // distinct id the first time it is read here.
        val id = activityId
        ActivityStack.ensureMainThread()
        m4.d("ActivityStack", "pushActivity. id = $id, activity = ${javaClass.simpleName}")
        // A WeakReference keeps the registry from holding a destroyed activity alive, and the
        // containsKey check keeps an existing entry from being replaced.
        if (!ActivityStack.activities.containsKey(id)) {
            ActivityStack.activities[id] = WeakReference(this)
        }
        //需要保持竖屏
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val decorView = window.decorView
        // The assignment is wrapped so that a failure in it cannot abort onCreate.
        runCatching {
            decorView.importantForAutofill = 8
        }

        //多主题换肤
        if (supportThemeSwitch()) {
            // Done before super.onCreate and setContentView so that views inflated from the layout
            // pass through the skin factory.
            refreshSkinTheme()
        }
        //屏幕滤色效果
        if (supportScreenMode()) {
            requestScreenMode()
        }
        // The colour filter and skin factory are already in place at this point, because both are
        // set up before super.onCreate.
        super.onCreate(savedInstanceState)
        if (disableLaunchAnimation()) {
            l0_2.a(this)
        }
        // With double-back disabled, back simply finishes the activity; otherwise the first press
        // shows a toast asking the user to press again to return to the home screen, and a second
        // press within backPressInterval moves the task to the background.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!enableDoubleBackToHome()) {
                        finish()
                        return
                    }

                    // lastBackPressTime starts at 0, so the first press always shows the toast.
                    // With presses at t and t+1500 the task goes to the background, while a second
                    // press at t+2500 shows the toast again and resets the time.
                    val now = System.currentTimeMillis()
                    if (now - lastBackPressTime > backPressInterval) {
                        lastBackPressTime = now
                        ToastHelper.showToast("再按一次返回桌面")
                    } else {
                        // 退到后台，而不是直接 finish
                        moveTaskToBack(true)
                    }
                }
            }
        )
        O4_2.a(window, !useEdgeToEdge())
        refreshSystemBar()
        // binding is first read here; the insets listener installed next needs binding.root to
        // exist.
        setContentView(binding.root)
        installSystemBarInsetsListener()

        // Bridges the status holder to this activity: retries call loadContentData, custom pages
        // come from getCustomHolder, and other status events go to dispatchStatusEvent.
        setMHolderProxy(object : HolderProxy(binding.root) {
            override fun loadData() {
                loadContentData()
            }

            override fun onStatusEvent(event: Int, bundle: Bundle?) {
                // Events 2 and 4 open the system Wi-Fi settings in a new task instead of being
                // passed to dispatchStatusEvent.
                if (event == 2 || event == 4) {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    dispatchStatusEvent(event, bundle)
                }
            }

            override fun createHolder(parent: ViewGroup?, status: Int): BaseHolder? {
                return getCustomHolder(parent, status)
            }
        })

        // Runs after the holder proxy is set, so subclasses can call showLoading and similar
        // methods from onActivityCreated.
        onActivityCreated(savedInstanceState)
        requestApplySystemBarInsets()
        onDataObserve()
        observeGlobalEvents()
    }

    /**
     * All observers use this activity as the lifecycle owner, so they stop when it is destroyed.
     */
    private fun observeGlobalEvents() {
        if (supportScreenMode()) {
            ThemeSkinManager.screenModeData.observe(this) { requestScreenMode() }
        }

        LiveEventBus.get(SimNetworkAlertEvent::class.java.name, SimNetworkAlertEvent::class.java).observe(this) { event ->
            if (!H6_2.a) {
                // While H6_2.a is false, incoming upload and download flags are OR-ed into H6_2.b
                // and H6_2.c and no alert or toast is shown; a set flag stays set.
                H6_2.b = H6_2.b || event.isUpload
                H6_2.c = H6_2.c || event.isDownload
                return@observe
            }

            if (event.isUpload) {
                // compareAndSet lets only the first event after a lock reset show the dialog.
                // Later events, or events arriving while the alert preference is off, show only a
                // toast until CloudSettingChangedEvent resets the lock.
                if (SPSaveUId.showSimNetworkUploadLock.compareAndSet(false, true)) {
                    if (SPSaveUId.isShowSimUploadAlert) {
                        val activityThis = this.activityThis
                        val dialog = DialogManager.showAlert(supportFragmentManager, false)
                        dialog.setMessage("你正在使用移动网络，需开启【云同步 - 使用流量同步】才能上传文件")
                        AlertDialog.setAuthText(dialog, "下次不再提醒")
                        dialog.setCancelButton("取消", ActionRunnable(dialog, 4))
                        dialog.setConfirmButton("去云同步设置", CloudAlertRunnable(dialog, activityThis, 2))
                    } else {
                        ToastHelper.showToast("未开启流量同步，无法上传")
                    }
                } else {
                    ToastHelper.showToast("未开启流量同步，无法上传")
                }
            } else if (event.isDownload) {
                if (SPSaveUId.showSimNetworkDownloadLock.compareAndSet(false, true)) {
                    if (SPSaveUId.isShowSimDownloadAlert) {
                        val activityThis = this.activityThis
                        val dialog = DialogManager.showAlert(supportFragmentManager, false)
                        dialog.setMessage("你正在使用移动网络，需开启【云同步 - 使用流量同步】才能下载文件")
                        AlertDialog.setAuthText(dialog, "下次不再提醒")
                        dialog.setCancelButton("取消", ActionRunnable(dialog, 3))
                        dialog.setConfirmButton("去云同步设置", CloudAlertRunnable(dialog, activityThis, 1))
                    } else {
                        ToastHelper.showToast("未开启流量同步，无法下载")
                    }
                } else {
                    ToastHelper.showToast("未开启流量同步，无法下载")
                }
            }
        }

        // When E6_2.a and E6_2.b are both true, the event is handled here and never marks E6_2.c;
        // otherwise it only sets E6_2.c.
        LiveEventBus.get(CloudFullMissEvent::class.java.name, CloudFullMissEvent::class.java).observe(this) {
            if (E6_2.a && E6_2.b) {
                // The lock is checked last, so the && short-circuits and the lock is taken only
                // when the preference and the prompt interval both allow a dialog.
                if (SPSaveUId.isShowCloudFullAlert &&
                    SPSaveUId.globalConfig.shouldShowCloudFullPrompt(SPSaveUId.lastCloudFullPromptTime) &&
                    SPSaveUId.cloudFullMissLock.compareAndSet(false, true)
                ) {
                    val activityThis = this.activityThis
                    SPSaveUId.lastCloudFullPromptTime = System.currentTimeMillis()
                    val dialog = DialogManager.showAlert(supportFragmentManager, false)
                    dialog.setDialogTitle("云空间容量不足")
                    dialog.setMessage("书籍上传失败，清理云空间后点击书籍右下角手动重新上传")
                    AlertDialog.setAuthText(dialog, "勾选后不再提示")
                    dialog.setConfirmButton("去云同步管理", CloudAlertRunnable(dialog, activityThis, 0))
                    dialog.setCancelButton("知道了", ActionRunnable(dialog, 2))
                }
                return@observe
            }
            // Reached only when E6_2.a or E6_2.b is false.
            E6_2.c = true
        }

        // Changing cloud settings re-arms both mobile-network alerts and clears the cloud-full
        // state.
        LiveEventBus.get(CloudSettingChangedEvent::class.java.name, CloudSettingChangedEvent::class.java).observe(this) {
            SPSaveUId.resetSimNetworkLocks()
            FileSyncManager.clearCloudFull()
        }
    }

    override fun finish() {
        if (disableLaunchAnimation()) {
            l0_2.a(this)
        }
        super.finish()
    }

    /**
     * Subclasses can take over all handling through onInterceptDataMiss; otherwise the error type
     * picks the status page, and error.msg is also shown as a toast unless isShowAlertToast
     * returns false.
     */
    override fun dispatchDataMiss(error: ErrorBean) {
        if (onInterceptDataMiss(error)) return
        when (error.error) {
            is EmptyMiss -> {
                showEmptyData(error)
            }

            is NetMiss -> {
                showNetMiss(error)
            }

            else -> {
                showDataFail(error)
            }
        }

        if (isShowAlertToast()) {
            ToastHelper.showToast(error.msg)
        }
    }

    override fun onInterceptDataMiss(error: ErrorBean): Boolean {
        return false
    }

    /**
     * Errors go to doFail, or are shown as a toast when doFail is null, and never change the
     * status page.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> Observable<T>.bindDefaultSub(
        doFail: ((error: ErrorBean) -> Unit)? = null,
        doDone: ((isSuccess: Boolean) -> Unit)? = null,
        doNext: (T) -> Unit
    ): Disposable {
        val sub = object : DefResult() {
            override fun doError(error: ErrorBean) {
                // invoke returns Unit, which is never null, so the elvis branch runs only when
                // doFail itself is null.
                doFail?.invoke(error) ?: ToastHelper.showToast(error.msg)
            }

            override fun doNext(result: Any?) {
                doNext.invoke(result as T)
            }

            override fun doFinally(isSuccess: Boolean) {
                doDone?.invoke(isSuccess) ?: hideLoadingAlert()
            }
        }

        // Callbacks are delivered on the main thread, and the subscriber is added to disposables
        // so that onDestroy disposes it.
        observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
        sub.bindDestroy()
        return sub
    }

    /**
     * 绑定逻辑，并尝试显示对应内容界面
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> Observable<T>.bindSubscribe(
        tryShowContent: Boolean = true,
        doFail: ((error: ErrorBean) -> Unit)? = null,
        doDone: ((isSuccess: Boolean) -> Unit)? = null,
        doNext: (T) -> Unit
    ): Disposable {
        val sub = object : DefResult() {
            override fun doError(error: ErrorBean) {
                // Without doFail, the error is routed through dispatchDataMiss, which switches to
                // the empty, network or failure page.
                doFail?.invoke(error) ?: (dispatchDataMiss(error))
            }

            override fun doNext(result: Any?) {
                doNext.invoke(result as T)
                // The content page is shown after every emitted item, not only the first, while
                // tryShowContent is true.
                if (tryShowContent) {
                    showContent()
                }
            }

            override fun doFinally(isSuccess: Boolean) {
                // Passing doDone replaces the default, so the loading dialog is then not hidden
                // automatically.
                doDone?.invoke(isSuccess) ?: hideLoadingAlert()
            }
        }

        observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
        sub.bindDestroy()
        return sub
    }

    /**
     * 成功后提示 alertMsg
     * 使用默认的异常提示
     */
    fun Observable<Boolean>.bindToastSub(
        alertMsg: String,
        doFail: ((error: ErrorBean) -> Unit)? = null,
        doLast: ((isSuccess: Boolean) -> Unit)? = null,
        doSuccess: (result: Boolean) -> Unit
    ): Disposable {
        val sub = object : DefResult() {
            override fun doError(error: ErrorBean) {
                // Without doFail, the error falls back to DefResult's own doError handling.
                doFail?.invoke(error) ?: super.doError(error)
            }

            override fun doNext(result: Any?) {
                // The success toast shows on every emission, whatever the Boolean value is; the
                // value is only passed on to doSuccess.
                val isSuccess = result as Boolean
                ToastHelper.showToast(alertMsg)
                doSuccess.invoke(isSuccess)
            }

            override fun doFinally(isSuccess: Boolean) {
                doLast?.invoke(isSuccess) ?: (hideLoadingAlert())
            }
        }

        observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
        sub.bindDestroy()
        return sub
    }

    /**
     * 设置动画效果
     */
    open fun disableLaunchAnimation(): Boolean {
        return false
    }

    /**
     * 是否启用「再按一次返回桌面」功能
     *
     * 子类需要时返回 true
     */
    open fun enableDoubleBackToHome(): Boolean {
        return false
    }


    open fun supportBrightness(): Boolean {
        return false
    }

    private fun requestBrightness() {}

    open fun feedsListenLimitTouch(): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN refreshes the timer, so each gesture counts once, not once per move
        // event.
        if (ev.action == MotionEvent.ACTION_DOWN && feedsListenLimitTouch()) {
            ReadingTimer.refresh()
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Undoes onCreate and onResume registration: removes the ActivityStack entry, releases skin
     * resources, and disposes all bound subscriptions before the superclass teardown.
     */
    override fun onDestroy() {
        val id = activityId
        ActivityStack.ensureMainThread()
        m4.d("ActivityStack", "removeActivity. id = $id")
        ActivityStack.activities.remove(id)
        if (supportThemeSwitch()) {
            skinInflaterFactory.clean()
            SkinManager.getInstance().detach(this)
        }
        disposables.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumeStatus = false
    }

    /**
     * Skin attachment and system bar colours are refreshed on every resume, so theme changes made
     * while the activity was in the background show up on return.
     */
    override fun onResume() {
        super.onResume()
        isResumeStatus = true
        if (supportThemeSwitch()) {
            SkinManager.getInstance().attach(this)
            refreshSystemBar()
        }
        lazyLoadContent()
    }

    /**
     * The flag is cleared before loading, so loadContentData runs once. Calling
     * setAutoLoadContent(true) makes the next resume load again.
     */
    override fun lazyLoadContent() {
        if (isAutoLoadContent()) {
            setAutoLoadContent(false)
            loadContentData()
        }
    }


    open fun supportScreenMode(): Boolean {
        return true
    }

    open fun supportThemeSwitch(): Boolean {
        return true
    }

    /**
     * 当前title背景色
     */
    private fun currentTitleStatusBarColor(): Int? {
        // Returns null when the title background view is missing or not visible, or when it has
        // neither a tint nor a plain colour background; the tint wins over the background colour.
        val view = findViewById<View>(R.id.iv_title_bg) ?: return null
        val titleBgColor = view.backgroundTintList?.defaultColor
        val backgroundRes = (view.background as? ColorDrawable)?.color
        return if (view.visibility == View.VISIBLE) {
            titleBgColor ?: backgroundRes
        } else {
            null
        }
    }

    open fun getStaBarColorCurrent(): Int {
        // Takes the title background colour when there is one, so the status bar matches the
        // title; otherwise it uses the skin status bar colour, read from SkinManager only when
        // theme switching is on.
        return currentTitleStatusBarColor() ?: if (supportThemeSwitch()) {
            SkinManager.getInstance().getColor(R.color.skin_status_bar_color)
        } else {
            j4_2.e(R.color.skin_status_bar_color)
        }
    }

    open fun getNavBarColorCurrent(): Int {
        return if (supportThemeSwitch()) {
            SkinManager.getInstance().getColor(R.color.skin_navigation_bar_color)
        } else {
            j4_2.e(R.color.skin_navigation_bar_color)
        }
    }

    /**
     * The status colour and the navigation colour are each passed as both of the last two
     * arguments.
     */
    open fun refreshSystemBar() {
        val statusColor = getStaBarColorCurrent()
        l0_2.g(
            this,
            windowInsets,
            hideStatusBar(),
            useImmersiveMode(),
            statusColor,
            statusColor
        )

        val navColor = getNavBarColorCurrent()
        l0_2.e(
            this,
            windowInsets,
            hideNavigationBar(),
            useImmersiveMode(),
            navColor,
            navColor
        )
    }

    open fun useEdgeToEdge(): Boolean {
        return true
    }

    open fun useDefaultBottomInset(): Boolean {
        return true
    }

    open fun useImmersiveMode(): Boolean {
        return false
    }

    open fun hideStatusBar(): Boolean {
        return false
    }

    open fun hideNavigationBar(): Boolean {
        return false
    }

    /**
     * By default only the bottom system bar inset is added to the root's bottom padding, and only
     * when useDefaultBottomInset is true.
     */
    open fun onApplySystemBarInsets(insets: WindowInsetsCompat) {
        if (useDefaultBottomInset()) {
            applyBottomSystemBarInsetToPadding(binding.root, insets)
        }
    }

    /**
     * Does nothing when edge-to-edge is off, matching installSystemBarInsetsListener, which then
     * installs no listener.
     */
    fun requestApplySystemBarInsets() {
        if (useEdgeToEdge()) {
            ViewCompat.requestApplyInsets(binding.root)
        }
    }

    fun applyBottomInsetToPadding(view: View, bottomInset: Int) {
        // Padding is measured from the first value cached for the view, so repeated inset passes
        // do not add up. With an original bottom of 16 and an inset of 48, the result is 64 on
        // every pass, never 112.
        val origin = obtainInitialPadding(view)
        view.updatePadding(bottom = origin.bottom + bottomInset)
    }

    fun applyBottomSystemBarInsetToPadding(view: View, insets: WindowInsetsCompat) {
        applyBottomInsetToPadding(view, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
    }

    /**
     * Works like the bottom variant, but adds the system bar top inset to the view's cached
     * original top padding.
     */
    fun applyTopSystemBarInsetToPadding(view: View, insets: WindowInsetsCompat) {
        val origin = obtainInitialPadding(view)
        view.updatePadding(top = origin.top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
    }

    /**
     * Grows the bar's height by the bottom inset and pads its content by the same amount. A
     * 56-pixel bar with an inset of 24 becomes 80 pixels tall with 24 extra bottom padding, so its
     * content keeps its original 56-pixel area.
     */
    fun applyBottomSystemBarInsetToBar(view: View, insets: WindowInsetsCompat) {
        val origin = obtainInitialPadding(view)
        val originHeight = obtainInitialHeight(view)
        val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        view.layoutParams = view.layoutParams.apply {
            height = originHeight + bottom
        }
        view.updatePadding(bottom = origin.bottom + bottom)
    }

    /**
     * Caches the view's padding at the first call; later calls return that first value even if the
     * padding has changed since.
     */
    private fun obtainInitialPadding(view: View): ViewPadding {
        return viewPaddingCache.getOrPut(view) {
            ViewPadding(
                left = view.paddingLeft,
                top = view.paddingTop,
                right = view.paddingRight,
                bottom = view.paddingBottom
            )
        }
    }

    /**
     * Caches the layout height from the first call, so the height added in
     * applyBottomSystemBarInsetToBar is not added again.
     */
    private fun obtainInitialHeight(view: View): Int {
        return viewHeightCache.getOrPut(view) {
            view.layoutParams.height
        }
    }

    private fun installSystemBarInsetsListener() {
        if (!useEdgeToEdge()) return
        // Registered on binding.root, so it requires the content view to be set;
        // requestApplySystemBarInsets triggers it again after configuration changes.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            onApplySystemBarInsets(insets)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    abstract val binding: VB

    /**
     * Holds one view's original padding as read at its first inset pass.
     */
    data class ViewPadding(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    )

    open fun getMHolderProxy(): HolderProxy? {
        return mHolderProxy
    }

    override fun getOptionContext(): Context {
        return this
    }

    /**
     * Created on first use and reused afterwards; getRxPermission below follows the same pattern.
     */
    override fun getRxResult(): RxResult {
        return rxResult ?: RxResult(activityThis).also { rxResult = it }
    }

    override fun getRxPermission(): PermissionRequester {
        return rxPermissions ?: PermissionRequester(activityThis).also { rxPermissions = it }
    }

    open fun setMHolderProxy(mHolderProxy: HolderProxy?) {
        this.mHolderProxy = mHolderProxy
    }

    open fun getLoadingAlert(): LoadingDialog? {
        return loadingAlert
    }

    open fun setLoadingAlert(loadingAlert: LoadingDialog?) {
        this.loadingAlert = loadingAlert
    }

    /**
     * Dismisses any previous loading dialog first, so only one is tracked at a time, and
     * hideLoadingAlert dismisses the most recent.
     */
    override fun showLoadingAlert(msg: String) {
        runCatching {
            getLoadingAlert()?.dismissAllowingStateLoss()
        }

        // show is wrapped because a FragmentManager can throw when showing after state is saved;
        // the dialog is stored even if showing failed.
        val create = LoadingDialog()
        runCatching {
            create.show(supportFragmentManager, "LoadingAlert")
        }

        setLoadingAlert(create)
    }

    fun isResumeStatus(): Boolean {
        return isResumeStatus
    }

    fun setResumeStatus(isResumeStatus: Boolean) {
        this.isResumeStatus = isResumeStatus
    }

    open fun isAutoLoadContent(): Boolean {
        return isAutoLoadContent
    }

    open fun setAutoLoadContent(isAutoLoadContent: Boolean) {
        this.isAutoLoadContent = isAutoLoadContent
    }

    /**
     * The set ignores duplicates and keeps registration order; onThemeUpdate calls each callback.
     */
    fun setSkinCallback(update: ISkinUpdate) {
        skinCallbacks.add(update)
    }

    /**
     * 在 IO 线程延迟 time 毫秒后，于主线程执行 runDelay
     */
    fun timeDelay(time: Long, runDelay: () -> Unit): Job? {
        // Returns null without scheduling when the activity is already destroyed; otherwise the
        // job belongs to lifecycleScope and is cancelled when the activity is destroyed, so
        // runDelay is not called after destruction.
        if (isDestroyed) {
            return null
        }
        return lifecycleScope.launch(Dispatchers.IO) {
            delay(time)
            withContext(Dispatchers.Main) {
                runDelay.invoke()
            }
        }
    }

    private val skinCallbacks: LinkedHashSet<ISkinUpdate> by lazy {
        LinkedHashSet<ISkinUpdate>()
    }

    // 记录上次按返回时间
    private var lastBackPressTime = 0L

    // 双击间隔阈值
    private val backPressInterval = 2000L

    /**
     * The View keys are held strongly for the activity's lifetime; each view's original padding is
     * stored once.
     */
    private val viewPaddingCache: HashMap<View, ViewPadding> by lazy {
        HashMap()
    }

    private val viewHeightCache: HashMap<View, Int> by lazy {
        HashMap()
    }

    open fun isShowAlertToast(): Boolean {
        return true
    }

    /**
     * Read in both onCreate and onDestroy, and lazy, so both use the same id for this instance.
     */
    private val activityId: Long by lazy {
        ActivityStack.counter.getAndIncrement()
    }

    /**
     * Looks up cl_title_root on first access, so it must first be read after setContentView.
     */
    val titleBar: TitleProxy by lazy {
        TitleProxy().apply {
            titleLayout = findViewById<ConstraintLayout>(R.id.cl_title_root)
            findViews()
        }
    }

    /**
     * Hidden system bars can be shown briefly by a swipe and then hide again.
     */
    val windowInsets: WindowInsetsControllerCompat by lazy {
        WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
