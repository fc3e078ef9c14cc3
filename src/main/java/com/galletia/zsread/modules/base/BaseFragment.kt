/*
 * Base fragment that supplies a view-binding root, a status-view proxy, one-shot lazy content
 * loading, a loading dialog and Rx subscriptions tied to the view lifecycle. onCreateView returns
 * binding.root, and onViewCreated builds a HolderProxy over that view before calling
 * onFragmentCreated and then onDataObserve. onResume calls lazyLoadContent, which runs
 * loadContentData only while isAutoLoadContent is true. The Rx extension functions deliver on the
 * main thread, route errors to a toast or to dispatchDataMiss, hide the loading alert on finish by
 * default, and add each subscriber to a CompositeDisposable that onDestroyView clears. The
 * permission requester and RxResult are created from the host activity on first use and then
 * reused.
 */
package com.galletia.zsread.modules.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import binding.VBBinding
import cn.feng.skin.manager.listener.ISkinUpdate
import com.galletia.zsread.data.miss.EmptyMiss
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.miss.NetMiss
import com.galletia.zsread.modules.base.holder.BaseHolder
import com.galletia.zsread.modules.base.holder.HolderProxy
import com.galletia.zsread.modules.base.internal.IAlertAction
import com.galletia.zsread.modules.base.internal.ILazyLoad
import com.galletia.zsread.modules.base.internal.IRxOption
import com.galletia.zsread.modules.base.internal.IStatusAction
import com.galletia.zsread.modules.base.result.RxResult
import com.galletia.zsread.modules.dialog.LoadingDialog
import com.galletia.zsread.server.base.DefResult
import com.galletia.zsread.utils.ToastHelper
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

/**
 * 基类 Fragment，自带 ViewBinding ，Loading修饰，Permissions权限申请，IActivityResult回调申明能力
 *
 */
abstract class BaseFragment<VB : VBBinding> : Fragment(), ILazyLoad, IStatusAction, IAlertAction,
    IRxOption, ISkinUpdate {

    /** View绑定实例  */
    abstract val binding: VB

    /** 状态视图的代理实例  */
    open var mHolderProxy: HolderProxy? = null

    /** 权限申请的实例  */
    private var mPermissions: PermissionRequester? = null

    /** 自带disposable管理控制  */
    private val disposables = CompositeDisposable()

    /** 回调 Fragment.OnActivityResult 的实例  */
    private var mRxResult: RxResult? = null

    /** 是否自动加载 lazyLoadContent 功能 */
    open var isAutoLoadContent: Boolean = true

    /**
     * The view comes entirely from binding.root, so a subclass's binding must be ready by the time
     * the view is created; inflater and container are not used.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The proxy is built before onFragmentCreated and onDataObserve run, so both hooks can
        // already call showLoading and the other status methods.
        this.mHolderProxy = object : HolderProxy(view) {
            override fun loadData() {
                // A retry from a status view calls loadContentData directly, without checking or
                // clearing isAutoLoadContent.
                loadContentData()
            }

            override fun createHolder(parent: ViewGroup?, status: Int): BaseHolder? {
                // Returning null from getCustomHolder leaves the choice of holder to HolderProxy.
                return getCustomHolder(parent, status)
            }

            override fun onStatusEvent(statusCode: Int, data: Bundle?) {
                // Every other status code goes to dispatchStatusEvent, which does nothing unless a
                // subclass overrides it.
                when (statusCode) {
                    // 网络相关的状态事件跳转到 WiFi 设置
                    2, 4 -> startActivity(
                        Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    else -> dispatchStatusEvent(statusCode, data)
                }
            }
        }
        // Subclass setup runs first, so observers registered in onDataObserve can rely on the
        // views that onFragmentCreated prepared.
        onFragmentCreated(view, savedInstanceState)
        onDataObserve()
    }

    /**
     * 创建 Fragment 子类，当中的所有视图才创建完毕
     * 
     */
    abstract fun onFragmentCreated(view: View, savedInstanceState: Bundle?)

    /**
     * 内容懒加载，根据所属Activity才自动触发，触发一次，默认可控
     */
    override fun onResume() {
        super.onResume()
        // This runs on every resume, but the flag lets only the first one load: resume, pause,
        // resume loads once.
        lazyLoadContent()
    }

    override fun loadContentData() {}

    /**
     * 页面数据业务不尽相同，配合 lazyLoadContent 等函数在业务Fragment当中使用
     */
    override fun lazyLoadContent() {
        if (isAutoLoadContent) {
            // The flag is cleared before the call, so an exception inside loadContentData does not
            // cause another automatic load; setting isAutoLoadContent back to true re-arms loading
            // for the next resume.
            isAutoLoadContent = false
            loadContentData()
        }
    }

    /**
     * Called once per onViewCreated, after onFragmentCreated.
     */
    open fun onDataObserve() {}

    /**
     * 跳主题更新观察，只要是BaseFragment的View界面您还是自行替换颜色字段吧
     */
    override fun onThemeUpdate() {
        // Skin updates only reach refreshSkinTheme, which is empty by default.
        refreshSkinTheme()
    }

    /**
     * 刷新主题，给有UI皮肤主题的Fragment需要适配一下
     */
    open fun refreshSkinTheme() {}

    /**
     * 自定义状态视图View
     */
    open fun getCustomHolder(
        parent: ViewGroup?,
        status: Int
    ): BaseHolder? {
        return null
    }

    /**
     * 状态视图被点击，会回调这里
     */
    open fun dispatchStatusEvent(
        statusCode: Int,
        data: Bundle?
    ) {
    }

    /**
     * 是否拦截数据缺失事件
     */
    override fun onInterceptDataMiss(
        error: ErrorBean?
    ): Boolean {
        // An override that returns true suppresses both the status view and the toast in
        // dispatchDataMiss.
        return false
    }

    /**
     * 数据缺失细分发生时被回调
     */
    override fun dispatchDataMiss(
        error: ErrorBean
    ) {
        if (onInterceptDataMiss(error).not()) {
            // EmptyMiss shows the empty view and NetMiss the network view; any other value,
            // including null, shows the failure view.
            when (error.error) {
                is EmptyMiss -> showEmptyData(error)
                is NetMiss -> showNetMiss(error)
                else -> showDataFail(error)
            }
            // The toast appears for every miss that is not intercepted, whichever view was chosen.
            ToastHelper.showToast(error.msg)
        }
    }

    /**
     * 获取RxOption选项需要的 Context
     */
    override fun getOptionContext(): Context {
        // This goes through activityThis, so it throws if the fragment is not attached or if its
        // host is not an AppCompatActivity.
        return activityThis
    }

    /**
     * 获取RxOption选项的权限申请实例
     */
    override fun getRxPermission(): PermissionRequester {
        // The requester is created on first request and reused, and it is bound to the host
        // activity rather than to the fragment.
        if (mPermissions == null) {
            mPermissions = PermissionRequester(activityThis)
        }
        return mPermissions!!
    }

    /**
     * 获取RxResult选项的 RxResult实例
     */
    override fun getRxResult(): RxResult {
        // Uses the same create-once pattern as getRxPermission, against the host activity.
        if (mRxResult == null) {
            mRxResult = RxResult(activityThis)
        }
        return mRxResult!!
    }

    /**
     * 显示加载中
     */
    override fun showLoading() {
        // Before onViewCreated the proxy is null, so these status calls do nothing.
        mHolderProxy?.showLoading()
    }

    /**
     * 显示加载成功
     */
    override fun showContent() {
        mHolderProxy?.showContent()
    }

    /**
     * 数据为空
     */
    override fun showEmptyData(
        bean: ErrorBean?
    ) {
        mHolderProxy?.showEmptyData(bean)
    }

    /**
     * 数据失败
     */
    override fun showDataFail(
        bean: ErrorBean?
    ) {
        mHolderProxy?.showDataFail(bean)
    }

    /**
     * 网络缺失
     */
    override fun showNetMiss(
        bean: ErrorBean?
    ) {
        mHolderProxy?.showNetMiss(bean)
    }

    /**
     * 状态变更根据事件
     */
    override fun showViewByStatus(status: Int) {
        mHolderProxy?.showViewByStatus(status)
    }

    /**
     * 显示加载提示信息的 loading Alert
     */
    override fun showLoadingAlert(msg: String?) {
        // Any earlier dialog is dismissed first, and each step is wrapped in runCatching, so a
        // failing dismiss or show does not stop the rest.
        kotlin.runCatching {
            val fragmentManager = childFragmentManager
            kotlin.runCatching { loadingAlert?.dismissAllowingStateLoss() }
            val alert = LoadingDialog()
            kotlin.runCatching {
                alert.show(fragmentManager, "LoadingAlert")
            }
            // loadingAlert is replaced even if show failed, so hideLoadingAlert targets this
            // newest dialog.
            loadingAlert = alert
        }
    }

    /**
     * 隐藏Alert
     */
    override fun hideLoadingAlert() {
        // Does nothing when no dialog has been stored.
        kotlin.runCatching { loadingAlert?.dismissAllowingStateLoss() }
    }

    /**
     * 显示的 loading Alert
     */
    open var loadingAlert: LoadingDialog? = null

    /**
     * 用于延时处理的内容，time 单位为毫秒
     */
    fun timeDelay(
        time: Long,
        runDelay: () -> Unit
    ): Job? {
        // When detached, this returns null and runDelay never runs; otherwise the job belongs to
        // the fragment's lifecycleScope and is cancelled when that lifecycle is destroyed.
        return if (isDetached) {
            null
        } else {
            // The wait runs on IO, but runDelay is switched to Main, so it may touch views;
            // timeDelay(500) { ... } runs its block on the main thread after about half a second.
            lifecycleScope.launch(Dispatchers.IO) {
                delay(time)
                withContext(Dispatchers.Main) {
                    runDelay()
                }
            }
        }
    }

    /**
     * Fragment销毁，Rx/Disposable 全部正清空
     */
    override fun onDestroyView() {
        // clear() disposes the tracked subscriptions but keeps the container usable, so
        // subscriptions bound after the view is recreated are still tracked.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * 所属的Activity
     */
    open val activityThis: AppCompatActivity
        get() = requireActivity() as AppCompatActivity

    /**
     * 绑定到当前生命周期存活，主进程运行，非主线程会切回主线程
     */
    fun <T> Observable<T>.bindDefaultSub(
        doFail: ((ErrorBean) -> Unit)? = null,
        doDone: ((isTerminate: Boolean) -> Unit)? = null,
        doNext: (T) -> Unit
    ): Disposable {
        // Errors go to doFail or to a plain toast, never to the status views, so the page state is
        // left unchanged.
        val sub = object : DefResult() {
            override fun doError(bean: ErrorBean) {
                if (doFail != null) {
                    doFail(bean)
                } else {
                    ToastHelper.showToast(bean.msg)
                }
            }

            override fun doFinally(isTerminate: Boolean) {
                if (doDone != null) {
                    doDone(isTerminate)
                } else {
                    // Without doDone, both completion and error hide the loading alert; passing
                    // doDone replaces that, so the caller must hide any alert it showed.
                    hideLoadingAlert()
                }
            }

            override fun doNext(data: Any?) {
                doNext.invoke(data as T)
            }
        }
        // observeOn moves only the callbacks to the main thread; the thread the source subscribes
        // on is left unchanged.
        this.observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
        // The subscriber is registered after subscribe, so onDestroyView clears it along with the
        // others.
        sub.bindDestroy()
        return sub
    }

    /**
     * 绑定到当前生命周期存活，主进程运行，非主线程会切回主线程
     */
    fun <T> Observable<T>.bindSubscribe(
        tryShowContent: Boolean = true,
        doFail: ((ErrorBean) -> Unit)? = null,
        doDone: ((isTerminate: Boolean) -> Unit)? = null,
        doNext: (T) -> Unit
    ): Disposable {
        val sub = object : DefResult() {
            override fun doError(bean: ErrorBean) {
                if (doFail != null) {
                    doFail(bean)
                } else {
                    // Unlike bindDefaultSub, errors here default to dispatchDataMiss, which
                    // switches the status view and shows a toast.
                    dispatchDataMiss(bean)
                }
            }

            override fun doFinally(isTerminate: Boolean) {
                if (doDone != null) {
                    doDone(isTerminate)
                } else {
                    hideLoadingAlert()
                }
            }

            override fun doNext(data: Any?) {
                doNext.invoke(data as T)
                // After each emitted item is handled, the status view switches to content unless
                // tryShowContent is false.
                if (tryShowContent) {
                    this@BaseFragment.showContent()
                }
            }
        }
        this.observeOn(AndroidSchedulers.mainThread()).subscribe(sub)
        sub.bindDestroy()
        return sub
    }

    /**
     * 监听开关结果，并且带有吐丝提醒
     */
    fun Observable<Boolean>.bindToastSub(
        alertMsg: String,
        doFail: ((ErrorBean) -> Unit)? = null,
        doLast: ((isTerminate: Boolean) -> Unit)? = null,
        doSuccess: (Boolean) -> Unit
    ): Disposable {
        val sub = object : DefResult() {
            override fun doError(bean: ErrorBean) {
                if (doFail != null) {
                    doFail(bean)
                } else {
                    // Without doFail, the error falls back to DefResult's own doError.
                    super.doError(bean)
                }
            }

            override fun doFinally(isTerminate: Boolean) {
                if (doLast != null) {
                    doLast(isTerminate)
                } else {
                    hideLoadingAlert()
                }
            }

            override fun doNext(result: Any?) {
                result as Boolean
                // The success toast shows before doSuccess for every emitted value, whether it is
                // true or false.
                ToastHelper.showToast(alertMsg)
                doSuccess(result)
            }

        }
        this.observeOn(AndroidSchedulers.mainThread())
            .subscribe(sub)
        sub.bindDestroy()
        return sub
    }

    /**
     * 将该订阅与 Fragment 的生命周期绑定，即在onDestroyView() 时同步取消订阅事件
     */
    fun Disposable.bindDestroy() {
        // Any Disposable can be added this way, not only those created by the bind functions
        // above.
        disposables.add(this)
    }
}
