/*
 * Shows a bottom confirmation sheet with a message and confirm and cancel actions, filled from the
 * fragment arguments "message", "confirm" and "cancel". It can close in two ways.
 * dismissAllowingStateLoss plays the slide-out animation and then closes through
 * superDismissAllowingStateLoss 250 ms later. The confirm and cancel clicks call
 * superDismissAllowingStateLoss directly, so they close without the exit animation. The pending
 * delayed close is held in disposable and cancelled in onDestroyView. applyTheme recolors the
 * inflated views with any ThemeColors.
 */
package com.galletia.zsread.modules.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.ColorInt
import app.res.AnimRes
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.DialogBottomConfirmBinding
import com.galletia.zsread.modules.base.dialog.BaseBottomDialog
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeColors
import io.reactivex.disposables.Disposable

/**
 * 确认弹窗（底部弹出）
 */
class ConfirmDialog : BaseBottomDialog<DialogBottomConfirmBinding>() {

    // 用于管理定时任务的Disposable
    private var disposable: Disposable? = null

    // 提示内容
    var message: String = ""

    override val binding: DialogBottomConfirmBinding
        get() = viewBinding

    /**
     * Inflated on first access with no parent; the base class, applyTheme and
     * dismissAllowingStateLoss all use this same instance through binding.
     */
    private val viewBinding: DialogBottomConfirmBinding by lazy {
        DialogBottomConfirmBinding.inflate(layoutInflater, null, false)
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments: Bundle? = arguments
        // 参数中的内容为空时保留原有内容
        val argMessage = arguments?.getString("message") ?: ""
        // A missing key and an empty string both give "", so with message preset to "Delete?"
        // either case keeps "Delete?", while an argument of "Remove" replaces it.
        this.message = argMessage.let { if (it.isEmpty()) this.message else it }

        viewBinding.apply {
            tvMessage.setText(this@ConfirmDialog.message)
            arguments?.getString("confirm")?.let { tvConfirm.setText(it) }
            arguments?.getString("cancel")?.let { tvCancel.setText(it) }
            // The dialog closes before onSuccess runs, and it closes through
            // superDismissAllowingStateLoss, so the slide-out animation of
            // dismissAllowingStateLoss is skipped.
            k4_2.setDebouncedClick(tvConfirm) {
                superDismissAllowingStateLoss()
                onSuccess?.run()
            }
            // Same order as confirm: close without animation first, then run onCancel.
            k4_2.setDebouncedClick(tvCancel) {
                superDismissAllowingStateLoss()
                onCancel?.run()
            }
        }

        // 入场动画
        viewBinding.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                AnimRes.slide_bottom_in
            )
        )
    }

    override fun onDestroyView() {
        // 取消定时任务，防止内存泄漏
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    // 关闭带动画
    override fun dismissAllowingStateLoss() {
        // 出场动画
        viewBinding.root.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                AnimRes.slide_bottom_out
            )
        )
        // The real close runs 250 ms after the slide-out starts; the returned Disposable is kept
        // so onDestroyView can cancel a close that is still pending.
        disposable = postDelayed(250L) { superDismissAllowingStateLoss() }
    }

    // 直接调用基类的dismissAllowingStateLoss（不带动画）
    private fun superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // If dialog is null nothing changes, and runCatching drops any exception from these
            // calls, so a failure leaves the cancel settings as they were.
            runCatching {
                //是否点击外部取消
                setCancelable(true)
                it.setCanceledOnTouchOutside(true)
            }
        }
    }

    fun applyTheme(t: ThemeColors) {
        // Any exception from inflating or recoloring is swallowed, so a failed call leaves the
        // earlier colors in place.
        runCatching {
            viewBinding.run {
                k4_2.tintBackground(t.backColor, root)
                tvMessage.setTextColor(t.textColor)
                tvConfirm.setTextColor(t.textColor)
                tvCancel.setTextColor(t.textColor)
                k4_2.tintBackground(t.accentColor, viewLine)
                k4_2.tintBackground(t.accentColor, viewActionLine)

                // setRippleBg replaces each button's background, so the buttons have no fill at
                // rest and show only the ripple color when pressed.
                tvConfirm.setRippleBg(t.rippleColor)
                tvCancel.setRippleBg(t.rippleColor)
            }
        }
    }

    companion object {
        const val defaultCode = 0

        /** Closes the dialog at once, without the exit animation. */
        @JvmStatic
        fun dismissDirectly(dialog: ConfirmDialog) {
            dialog.superDismissAllowingStateLoss()
        }
    }
}

/**
 * 使用当前主题色刷新弹窗
 */
fun ConfirmDialog.applyTheme() {
    // The colors are read from ThemeColorManager each time this is called.
    applyTheme(ThemeColorManager)
}

/** 扩展函数：设置带水波纹的背景 */
fun View.setRippleBg(@ColorInt rippleColor: Int) {
    val colorStateList = ColorStateList.valueOf(rippleColor)
    val mask = GradientDrawable().apply { setColor(Color.WHITE) }
    // The white mask only bounds where the ripple draws; with null content the view has no visible
    // background at rest.
    val rippleDrawable = RippleDrawable(colorStateList, null, mask)

    background = rippleDrawable
    // Ripple press states show only on a clickable view.
    isClickable = true
}
