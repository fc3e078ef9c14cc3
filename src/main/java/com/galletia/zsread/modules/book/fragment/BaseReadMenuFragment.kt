/*
 * Hosts one reader menu sheet inside a shared root layout. Subclasses supply the content binding,
 * which onCreateView adds to viewRoot before it sizes the top spacer and makes a tap on the mask
 * hide the sheet. Both hide paths in hideSheet, animated with anim_bottom_out or immediate, end in
 * finishHide, which makes the root invisible and then calls onFinishHide. hideState carries an
 * animating flag and a sequence index that hideSheet and showRoot share. Each immediate hide or
 * show bumps that index, so the end callback of an earlier animation finds a stale index and does
 * nothing. Theme refreshes recolor the content's LayerDrawable background, but only while
 * isActivityActive returns true.
 */
package com.galletia.zsread.modules.book.fragment

import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.google.android.gms.internal.mlkit_common.d6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.LayoutBookDialogRootBinding
import com.galletia.zsread.modules.book.ViewPdfActivity
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.theme.ThemeColorManager
import debuglog.DebugLogger
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * 阅读界面各菜单弹窗基类：在根布局 [LayoutBookDialogRootBinding.viewRoot] 中挂载内容视图，
 * 支持遮罩点击关闭、主题刷新与隐藏动画退出。
 */
abstract class BaseReadMenuFragment<CVB : ViewBinding> : BaseFragment<LayoutBookDialogRootBinding>() {
    /**
     * With -1 the default getTopOffset is never above 0, so the spacer falls back to the status
     * bar height.
     */
    private val topOffset: Int = -1

    /**
     * Inflated once on first use; the binding getter and every method here work on this same
     * instance.
     */
    private val rootBinding by lazy { LayoutBookDialogRootBinding.inflate(layoutInflater) }
    /**
     * Called by finishHide with this fragment after the root is already invisible; by default it
     * does nothing.
     */
    var onFinishHide: (Fragment) -> Unit = {}

    /**
     * Loaded on the first animated hide and reused afterwards; its listener is replaced on each
     * animated hide and cleared on each immediate hide or show.
     */
    var hideAnimation: Animation? = null
    @JvmField
    val hideState = MenuState()

    final override val binding: LayoutBookDialogRootBinding
        get() = rootBinding

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 根据菜单类型注入内容布局
        if (this is ClickAreaDialogFragment) {
            // Click-area content fills viewRoot in both directions.
            rootBinding.viewRoot.addView(this.getContentBinding().root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            // Other content is added with its own layout params.
            rootBinding.viewRoot.addView(getContentBinding().root)
            // The sheet takes the touches on itself, so only a touch beside it reaches viewMask.
            getContentBinding().root.isClickable = true
        }

        // 计算顶部留白高度，并设置到占位视图
        val height = if (this is ClickAreaDialogFragment) {
            0
        } else if (getTopOffset() > 0) {
            max(getTopOffset(), BarUtils.getStatusBarHeight())
        } else if (getTopOffset() > 0) {
            getTopOffset()
        } else {
            BarUtils.getStatusBarHeight()
        }
        // Only the click-area case yields 0, and then the spacer keeps the height from its XML.
        if (height > 0) {
            rootBinding.spacePosition.let {
                // Assigning layoutParams back, instead of only mutating them, makes the view
                // request a new layout.
                it.layoutParams = it.layoutParams.also { layoutParams -> layoutParams.height = height }
            }
        }

        // ClickAreaDialogFragment 垂直居中展示，去除顶部间距
        if (this is ClickAreaDialogFragment) {
            rootBinding.spacePosition.visibility = View.GONE
            rootBinding.viewRoot.let {
                // Relies on viewRoot sitting in a ConstraintLayout; any other parent would make
                // this cast throw.
                it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                    layoutParams.constrainedHeight = false
                    layoutParams.verticalBias = 0.5f
                    // Unhooks the top from the spacer and anchors it to the parent top, so the
                    // content spans the whole root.
                    layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }

        // A tap on the mask, outside the content, starts the animated hide; the debounce drops
        // rapid repeat taps.
        k4_2.setDebouncedClick(rootBinding.viewMask) { hideSheet(true) }

        // Applies the themed background once at creation.
        updateStatusBar(false)

        return rootBinding.root
    }

    /**
     * onCreateView adds the root of this binding, and the theme methods recolor it, so each call
     * should return the same binding.
     */
    abstract fun getContentBinding(): CVB

    /** A sheet's own size resource, where it has one. */
    open fun layoutId(): Int = 0

    /** The content panel's height in px; 0 lets the content wrap. */
    open fun getContentHeight(): Int = 0

    open fun getTopOffset(): Int {
        return topOffset
    }

    open fun isTransparentStatus(): Boolean {
        return false
    }

    open fun isActivityActive(): Boolean {
        val activity = activity
        return activity != null && l0_2.c(activity)
    }

    /**
     * Only SpecialMenuFragment counts as not regular; hasBottomBar follows this value.
     */
    open fun isRegularMenu(): Boolean {
        return this !is SpecialMenuFragment
    }

    /**
     * A dialog-style sheet keeps the reader menu overlay up when it hides; other sheets take the
     * overlay down with them.
     */
    open fun isDialogStyle(): Boolean = true

    /** Goes back from a sub-sheet of the PDF reader to the sheet of [type]. */
    fun updateMenuType(type: MenuType) {
        // Does nothing unless the host is ViewPdfActivity.
        val pdfActivity = activity as? ViewPdfActivity ?: return
        when (type) {
            MenuType.FONT -> pdfActivity.showBottomDialog(PdfSettingDialog::class.java)
            MenuType.MORE -> pdfActivity.showBottomDialog(MoreSettingDialogFragment::class.java)
        }
    }

    /**
     * refreshThemeState passes true while the sheet is visible, because it then applies the
     * background itself at the end of the color animation.
     */
    open fun updateStatusBar(transparent: Boolean) {
        if (isActivityActive() && !transparent) {
            applyThemeBackground()
        }
    }

    /**
     * 隐藏入口：[needAnim]=true 时播放 anim_bottom_out 退出动画，结束后由 [finishHide] 收尾（隐藏根视图并回调 [onFinishHide]）；
     * 通过 [hideState] 序号丢弃动画进行中的重复关闭。[needAnim]=false 则停止动画直接隐藏。
     */
    fun hideSheet(needAnim: Boolean): Boolean {
        // A lambda, so the description string is only built when logging is on.
        val describe: () -> String = { "${javaClass.simpleName} needAnim=$needAnim" }
        if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
            val msg = "dialog.hide " + describe()
            DebugLogger.printToLogcat(5, "ZSReadMenu", msg)
            DebugLogger.logToFile("ZSReadMenu", "error", msg)
        }
        if (needAnim) {
            // Trace: the first call sees animating false, raises index from 0 to 1 and keeps 1; a
            // second call during that animation leaves animIndex null and returns false.
            var animIndex: Int? = null
            if (!hideState.animating) {
                hideState.animating = true
                animIndex = ++hideState.index
            }
            if (animIndex == null) {
                if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                    val msg = "dialog.hide.drop " + javaClass.simpleName + " 动画关闭进行中，丢弃重复关闭"
                    DebugLogger.printToLogcat(5, "ZSReadMenu", msg)
                    DebugLogger.logToFile("ZSReadMenu", "error", msg)
                }
                return false
            }
            // Needs a context on first load; later calls reuse the cached animation.
            val animation = hideAnimation ?: AnimationUtils.loadAnimation(context, R.anim.anim_bottom_out).also { hideAnimation = it }
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // The index captured at start must still be current. Example: an animated hide
                    // takes index 1, then showRoot raises it to 2 and clears animating, so this
                    // late end callback skips finishHide.
                    if (hideState.animating && hideState.index == animIndex) {
                        hideState.animating = false
                        finishHide()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            rootBinding.viewRoot.startAnimation(animation)
        } else {
            // Raising the index and dropping the listener makes any pending animation end a no-op,
            // so finishHide runs exactly once, here.
            hideState.animating = false
            hideState.index++
            hideAnimation?.setAnimationListener(null)
            // Any exception from clearAnimation is swallowed so the hide still completes.
            runCatching { rootBinding.viewRoot.clearAnimation() }
            finishHide()
        }
        // True whenever a hide ran or began; false only for a dropped duplicate.
        return true
    }

    /**
     * INVISIBLE keeps the root's layout space, unlike GONE; subclasses may override this.
     */
    open fun hideRoot() {
        rootBinding.root.visibility = View.INVISIBLE
    }

    /**
     * 等待 [view] 滑出父容器后隐藏根视图。
     */
    fun hideSheetForView(view: View) {
        // Nothing to wait for when the root is already hidden.
        if (!isRootVisible()) {
            return
        }
        val container = view.parent as? View
        // Without a parent view there is no bottom edge to poll against, so it hides at once.
        if (container == null) {
            hideSheet(false)
            return
        }
        // A fresh counter starting at 0 bounds the polling for this call.
        waitForSheetHidden(this, container, view, Ref.IntRef())
    }

    fun isRootVisible(): Boolean {
        return rootBinding.root.visibility == View.VISIBLE
    }

    fun showRoot() {
        // Any failure here is swallowed, and the root may stay hidden.
        runCatching {
            if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                val msg = "dialog.showRoot " + javaClass.simpleName
                DebugLogger.printToLogcat(5, "ZSReadMenu", msg)
                DebugLogger.logToFile("ZSReadMenu", "error", msg)
            }
            // Cancels an in-flight animated hide the same way the immediate hide does.
            hideState.animating = false
            hideState.index++
            hideAnimation?.setAnimationListener(null)
            rootBinding.viewRoot.clearAnimation()
            rootBinding.root.visibility = View.VISIBLE
        }
    }

    /**
     * Not guarded; hideSheet is what ensures a single call per hide.
     */
    fun finishHide() {
        if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
            DebugLogger.logToFile("ZSReadMenu", "error", I_2.g(5, "dialog.finishHide ", javaClass.simpleName, "ZSReadMenu"))
        }
        hideRoot()
        onFinishHide(this)
    }

    fun refreshThemeState() {
        if (isActivityActive()) {
            ThemeColorManager.applyThemeColors()
            // When visible, it animates the content background to pageBackColor and only then
            // applies it to the LayerDrawable; when hidden, it applies the color at once.
            val wasVisible = isRootVisible()
            if (wasVisible) {
                updateStatusBar(true)
                ThemeColorManager.animateBackColor(getContentBinding().root, ThemeColorManager.pageBackColor) {
                    applyThemeBackground()
                }
            } else {
                updateStatusBar(false)
            }
        }
    }

    /**
     * 将主题背景色应用到内容根布局的 LayerDrawable 背景。
     */
    open fun applyThemeBackground() {
        // Backgrounds that are not a LayerDrawable are left as they are.
        val drawable = getContentBinding().root.background as? LayerDrawable
        if (drawable != null) {
            d6_2.a(drawable, ThemeColorManager.pageBackColor)
        }
    }

    /** Hidden at once when another sheet takes the menu's place. */
    fun onHide() {
        // Skips the animation so the next sheet is not overlapped by this one sliding out.
        hideSheet(false)
    }

    fun hasBottomBar(): Boolean = isRegularMenu()

    /**
     * Showing cancels any pending hide through showRoot.
     */
    fun onShown() = showRoot()

    /** Style changes redraw the sheet in the new theme. */
    open fun refreshData() = refreshThemeState()

    companion object {
        /**
         * 逐帧轮询，直到 [sheet] 滑到 [container] 底部或超过 60 次，然后直接隐藏根视图。
         */
        @JvmStatic
        fun waitForSheetHidden(dialog: BaseReadMenuFragment<*>, container: View, sheet: View, attempts: Ref.IntRef) {
            // Stops if the root was hidden by another path meanwhile.
            if (!dialog.isRootVisible()) return
            val hiddenTop = container.height
            // The sheet counts as gone once its top is within 1 px of the container height.
            // Example: with height 800, a top of 799 is done and a top of 798 is still pending.
            val pending = sheet.top < hiddenTop - 1
            // The check uses the old count before incrementing. Calls that see 0 through 60 keep
            // polling, and the call that sees 61 forces the hide, so it hides after at most 62
            // polls.
            if (!pending || attempts.element++ > 60) {
                if (DebugLogger.isEnabled() && DebugLogger.isEnabled()) {
                    DebugLogger.logToFile(
                        "ZSReadMenu", "error",
                        I_2.g(5, "sheetHidden.poll.done ", "${dialog.javaClass.simpleName} attempts=${attempts.element} top=${sheet.top} hiddenTop=${hiddenTop}", "ZSReadMenu")
                    )
                }
                dialog.hideSheet(false)
                return
            }

            // Polls again on the next animation frame.
            sheet.postOnAnimation { waitForSheetHidden(dialog, container, sheet, attempts) }
        }
    }
}
