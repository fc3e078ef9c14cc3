/*
 * Base DialogFragment whose content is the subclass's binding root, with optional skin theming, a
 * screen-mode colour filter and delayed tasks tied to the view. When theming is enabled, onCreate
 * installs the skin factory on the activity's inflater, onResume attaches to SkinManager and
 * onDestroy detaches. onViewCreated marks the view as created, then runs initViewCreated and any
 * callback queued through postViewCreated. onStart applies outside-touch cancelling, the colour
 * filter and the subclass window layout, then wraps the window callback so touches can refresh
 * ReadingTimer.
 */
package com.galletia.zsread.modules.base.dialog

import binding.VBBinding

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.ActionMode
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

import androidx.fragment.app.DialogFragment

import cn.feng.skin.manager.entity.DynamicAttr
import cn.feng.skin.manager.listener.IDynamicNewView
import cn.feng.skin.manager.listener.ISkinUpdate
import cn.feng.skin.manager.loader.SkinInflaterFactory
import cn.feng.skin.manager.loader.SkinManager

import com.google.android.gms.internal.mlkit_common.C7
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.config.time.ReadingTimer
import com.galletia.zsread.modules.book.fragment.ContentEditDialog
import com.galletia.zsread.modules.tts.TtsSpeedDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

@SuppressLint("UseGetLayoutInflater")
abstract class DialogBase<VB : VBBinding> : DialogFragment(),
    ISkinUpdate, IDynamicNewView {

    /**
     * onCreateView, postViewCreated and onViewCreated all read this, so it must be ready by the
     * time the view is created.
     */
    abstract val binding: VB

    companion object {
        /**
         * Argument key read by supportThemeSwitch; a missing key counts as true.
         */
        const val SKIN_THEME = "supportThemeSwitch"
    }

    /**
     * Set to true in onViewCreated before initViewCreated runs and never reset in this class, so
     * it stays true after onDestroyView.
     */
    var viewCreated: Boolean = false
        private set

    val isViewCreated: Boolean get() = viewCreated
    /**
     * Invoked from onDismiss, after the framework's own dismissal handling.
     */
    private var dismissListener: OnDismissListener? = null
    var onCancel: Runnable? = null
    var onSuccess: Runnable? = null

    //默认是否可点击,背景空白是否取消
    open fun isCanceledOnTouchOutsideByDefault(): Boolean {
        // onStart uses this only while no explicit value has been set through
        // setDialogCanceledOnTouchOutside; it is true for ContentEditDialog instances.
        return this is ContentEditDialog
    }

    // 按下时是否刷新计时
    open val isTtsPanel: Boolean
        get() = this is TtsSpeedDialog

    /**
     * Null means no value was set explicitly, and onStart then falls back to
     * isCanceledOnTouchOutsideByDefault.
     */
    private var cancelOnTouchOutside: Boolean? = null

    /**
     * Created on first use, so a dialog without theme switching only builds one if dynamicAddView
     * is called.
     */
    private val skinInflaterFactory by lazy { SkinInflaterFactory() }

    /**
     * This is the activity's own inflater, so the factory set in onCreate applies to everything
     * that inflater builds, not only to this dialog.
     */
    private val layoutInflaterLazy by lazy {
        requireActivity().layoutInflater
    }
    /**
     * Holds the timers from postDelayed and is disposed in onDestroyView; after that, RxJava
     * disposes any newly added timer at once.
     */
    private val disposables = CompositeDisposable()
    override fun dynamicAddView(view: View, pDAttrs: List<DynamicAttr>) {
        skinInflaterFactory.dynamicAddSkinEnableView(requireContext(), view, pDAttrs)
    }

    protected fun setDialogCancel(cancel: Boolean) {
        // Does nothing before the dialog exists, and unlike the outside-touch flag the value is
        // not kept for later.
        dialog?.setCancelable(cancel)
    }

    fun setDialogCanceledOnTouchOutside(cancel: Boolean) {
        // Stored first so that onStart reapplies it; if the dialog does not exist yet, only the
        // stored value takes effect.
        cancelOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    fun setDismissCallback(listener: OnDismissListener?) {
        this.dismissListener = listener
    }

    open fun supportScreenMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LayoutInflater accepts a factory only once and throws on a second set, so an existing
        // factory is left alone; the skin factory is installed only when theming is enabled.
        if (layoutInflaterLazy.factory == null) {
            if (supportThemeSwitch()) {
                layoutInflaterLazy.factory = skinInflaterFactory
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The passed inflater is not used; the view is the root of the subclass's binding.
        return binding.root
    }

    override fun onDestroy() {
        // Mirrors onResume: only dialogs with theming attach to SkinManager, so only they clean up
        // and detach.
        if (supportThemeSwitch()) {
            skinInflaterFactory.clean()
            SkinManager.getInstance().detach(this)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    /**
     * dialog创建完毕
     *
     * @param dialog dialog
     */
    protected abstract fun onDialogCreated(dialog: Dialog)

    override fun onResume() {
        super.onResume()
        if (supportThemeSwitch()) {
            SkinManager.getInstance().attach(this)
        }
    }

    /**
     * Emits once after delay milliseconds and runs invoke on the main thread. The returned
     * Disposable can cancel it early, and onDestroyView also cancels it with the view.
     */
    fun postDelayed(delay: Long,invoke: () -> Unit): Disposable {
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invoke.invoke() },{
            }).apply {
            disposables.add(this)
        }
    }

    /** Runs [runDelay] on the main thread after [time] ms, unless the dialog is gone by then. */
    fun timeDelay(time: Long, runDelay: () -> Any?): Disposable = postDelayed(time) { runDelay() }

    override fun onStart() {
        super.onStart()
        // With no dialog, as when showsDialog is false, none of the window setup runs.
        val dialog = dialog ?: return
        // An explicit value wins: after setDialogCanceledOnTouchOutside(false), even a
        // ContentEditDialog stays open on outside taps.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside ?: isCanceledOnTouchOutsideByDefault())
        // 屏幕模式支持
        if (supportScreenMode()) {
            val window = dialog.window
            val colorMatrix = ThemeSkinManager.currentMode.colorMatrix
            val paint = Paint()
            // This starts as the identity matrix, and the mode matrix and the blue-reduction
            // matrix are appended only when present or enabled, so with neither the colours are
            // unchanged.
            val cm = ColorMatrix()
            colorMatrix?.run { cm.postConcat(this) }
            if (ThemeSkinManager.isShowNightStatus && ThemeSkinManager.isAutoClearBlue) {
                cm.postConcat(ThemeSkinManager.getNoBlueMatrix())
            }
            paint.colorFilter = ColorMatrixColorFilter(cm)
            // A hardware layer drawn with this paint runs the whole window content through the
            // colour filter.
            window?.decorView?.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                paint
            )
        }

        // Runs after the filter on every start, so the subclass's window size and gravity are
        // reapplied each time the dialog starts.
        onDialogCreated(dialog)

        // Wraps the current window callback: every method forwards to the original, and only
        // dispatchTouchEvent adds behaviour.
        dialog.window?.apply {
            val origin = this.callback
            // Because apply is inline, this returns from onStart itself and leaves a window with
            // no callback unwrapped.
            origin ?: return
            this.callback =
                object : Window.Callback by origin {
                    private val delegate = origin

                    override fun onSearchRequested(): Boolean {
                        return delegate.onSearchRequested()
                    }

                    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
                        return delegate.onWindowStartingActionMode(callback)
                    }

                    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
                        return delegate.onSearchRequested(searchEvent)
                    }

                    override fun onWindowStartingActionMode(
                        callback: ActionMode.Callback?, type: Int
                    ): ActionMode? {
                        return delegate.onWindowStartingActionMode(callback, type)
                    }

                    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
                        return delegate.dispatchGenericMotionEvent(event)
                    }

                    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
                        return delegate.dispatchKeyEvent(event)
                    }

                    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
                        return delegate.dispatchKeyShortcutEvent(event)
                    }

                    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
                        return delegate.dispatchPopulateAccessibilityEvent(event)
                    }

                    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                        // Only the start of a touch refreshes the timer, once per gesture, and
                        // only for dialogs flagged by isTtsPanel; the event is forwarded either
                        // way.
                        if (event.action == MotionEvent.ACTION_DOWN && isTtsPanel) {
                            ReadingTimer.refresh()
                        }
                        return delegate.dispatchTouchEvent(event)
                    }

                    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
                        return delegate.dispatchTrackballEvent(event)
                    }

                    override fun onActionModeFinished(mode: ActionMode?) {
                        delegate.onActionModeFinished(mode)
                    }

                    override fun onActionModeStarted(mode: ActionMode?) {
                        delegate.onActionModeStarted(mode)
                    }

                    override fun onAttachedToWindow() {
                        return delegate.onAttachedToWindow()
                    }

                    override fun onContentChanged() {
                        return delegate.onContentChanged()
                    }

                    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
                        return delegate.onCreatePanelMenu(featureId, menu)
                    }

                    override fun onCreatePanelView(featureId: Int): View? {
                        return delegate.onCreatePanelView(featureId)
                    }

                    override fun onDetachedFromWindow() {
                        return delegate.onDetachedFromWindow()
                    }

                    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
                        return delegate.onMenuItemSelected(featureId, item)
                    }

                    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
                        return delegate.onMenuOpened(featureId, menu)
                    }

                    override fun onPanelClosed(featureId: Int, menu: Menu) {
                        return delegate.onPanelClosed(featureId, menu)
                    }

                    override fun onPreparePanel(
                        featureId: Int, view: View?, menu: Menu
                    ): Boolean {
                        return delegate.onPreparePanel(featureId, view, menu)
                    }

                    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
                        return delegate.onWindowAttributesChanged(attrs)
                    }

                    override fun onWindowFocusChanged(hasFocus: Boolean) {
                        return delegate.onWindowFocusChanged(hasFocus)
                    }
                }
        }
    }

    override fun onThemeUpdate() {
        if (!supportThemeSwitch()) return
        // The skin is applied through the factory first, then refreshSkinTheme lets subclasses
        // update the rest.
        skinInflaterFactory.applySkin()
        refreshSkinTheme()
    }

    /**
     * 刷新主题
     */
    protected open fun refreshSkinTheme() {

    }

    /**
     * 当View创建完成后
     */
    var onViewRunnable: (VB) -> Any? = {}

    /**
     * If the view already exists, the callback runs at once with the binding; otherwise it is
     * stored for onViewCreated, and a second call before then replaces the first.
     */
    fun postViewCreated(onPostView: (VB) -> Any?) {
        if (viewCreated) {
            onPostView.invoke(binding)
        }else{
            onViewRunnable = onPostView
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // refreshSkinTheme runs before initViewCreated, so the skin is in place before the
        // subclass sets up its views.
        if (supportThemeSwitch()){
            refreshSkinTheme()
        }
        // Anything the framework's onViewCreated throws is passed to C7.a and setup continues, so
        // initViewCreated and the stored callback still run.
        try {
            super.onViewCreated(view, savedInstanceState)
        } catch (ex: Throwable) {
            C7.a(ex)
        }
        // Set before initViewCreated so that postViewCreated calls made inside it run immediately
        // instead of waiting.
        viewCreated = true
        initViewCreated(view, savedInstanceState)
        // The stored callback is not cleared, so it runs again if the view is created again.
        this.onViewRunnable.invoke(binding)
    }

    /**
     * 初始化view
     */
    protected abstract fun initViewCreated(view: View, savedInstanceState: Bundle?)

    /**
     * With no arguments this gives false, with arguments lacking SKIN_THEME it gives true, and
     * otherwise it returns the stored value.
     */
    open fun supportThemeSwitch(): Boolean = arguments?.getBoolean(SKIN_THEME, true) ?: false
}
