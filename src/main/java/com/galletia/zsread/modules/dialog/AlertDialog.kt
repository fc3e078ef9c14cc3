/*
 * A centred alert dialog shows a title, a message, cancel and confirm buttons, and up to two auth
 * rows that can be selected. Its public fields hold the content. Each setter stores its value and
 * calls refreshViews only once viewCreated is true; values set earlier are applied by the
 * refreshViews call at the start of initViewCreated. refreshViews rebuilds every view from the
 * fields, recolours the dialog when themed is set, and clears both auth rows' selection on every
 * call. The cancel and confirm clicks go to ConfirmDialogListener. isAuthSelected reports whether
 * the first auth row is selected.
 */
package com.galletia.zsread.modules.dialog

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.databinding.AlertDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.theme.ThemeColorManager
import com.galletia.zsread.modules.theme.ThemeColors
import androidx.core.graphics.ColorUtils
import app.res.DimenIds

class AlertDialog() : BaseCenterDialog<AlertDialogBinding>() {
    @JvmField
    var message: CharSequence = ""
    @JvmField
    var authText: String = ""
    @JvmField
    val secondAuthText: String = ""
    @JvmField
    var cancelText: String = "取消"
    @JvmField
    var confirmText: String = "确定"
    /**
     * Also the outside-touch default returned by isCanceledOnTouchOutsideByDefault;
     * DialogManager.showAlert sets it together with setCancelable.
     */
    @JvmField
    var cancelable: Boolean = false
    /**
     * Read only when fullWidthMessage is false; full-width messages are always start-aligned.
     */
    @JvmField
    var messageCentered: Boolean = false
    @JvmField
    var fullWidthMessage: Boolean = false
    @JvmField
    var title: CharSequence = ""
    /**
     * Its colours are used only while themed is true.
     */
    @JvmField
    var theme: ThemeColors = ThemeColorManager
    @JvmField
    var themed: Boolean = false

    @JvmField
    val bindingLazy = q7.b { AlertDialogBinding.inflate(layoutInflater) }

    override fun getWidthRatio(): Float = 0.85f

    override fun isCanceledOnTouchOutsideByDefault(): Boolean = cancelable

    override val binding: AlertDialogBinding
        get() = bindingLazy.value

    companion object {
        /**
         * Safe to call before the view exists: the text is stored and initViewCreated applies it
         * later.
         */
        @JvmStatic
        fun setAuthText(dialog: AlertDialog, text: String) {
            dialog.authText = text
            if (dialog.viewCreated) {
                dialog.refreshViews()
            }
        }
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the listeners are attached, so fields set before show are already on screen.
        refreshViews()
        val tvCancel = binding.tvCancel
        // Both buttons share ConfirmDialogListener, told apart by 0 for cancel and 1 for confirm.
        k4_2.setDebouncedClick(tvCancel, ConfirmDialogListener(this, 0))
        val tvSuccess = binding.tvSuccess
        k4_2.setDebouncedClick(tvSuccess, ConfirmDialogListener(this, 1))
        val llAlertAuth = binding.llAlertAuth
        // Each tap flips the row's selected flag; isAuthSelected reads this flag from the first
        // row.
        k4_2.setDebouncedClick(llAlertAuth) { it.isSelected = !it.isSelected }
        val llAlertAuth2 = binding.llAlertAuth2
        k4_2.setDebouncedClick(llAlertAuth2) { it.isSelected = !it.isSelected }
    }

    /**
     * Before the view exists there is no row to read, so the answer is false even when authText is
     * set.
     */
    fun isAuthSelected(): Boolean {
        return if (viewCreated) {
            binding.llAlertAuth.isSelected
        } else {
            false
        }
    }

    /**
     * Can run any number of times. Each call sets both auth rows back to unselected, so a refresh
     * after the user picks a row clears that choice.
     */
    fun refreshViews() {
        binding.tvTitle.text = title
        val tvTitle = binding.tvTitle
        // 0 is View.VISIBLE and 8 is View.GONE, so an empty title takes no space in the layout.
        val visibility = if (title.length > 0) 0 else 8
        tvTitle.visibility = visibility
        binding.tvMessage.text = message
        val svMessage = binding.svMessage
        val messageVisibility = if (message.length > 0) 0 else 8
        svMessage.visibility = messageVisibility
        // Makes link spans in the message clickable.
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvCancel.text = cancelText
        val tvCancel = binding.tvCancel
        val cancelVisibility = if (cancelText.length > 0) 0 else 8
        tvCancel.visibility = cancelVisibility
        binding.tvSuccess.text = confirmText
        val tvSuccess = binding.tvSuccess
        val successVisibility = if (confirmText.length > 0) 0 else 8
        tvSuccess.visibility = successVisibility
        binding.tvAlertAuth.text = authText
        binding.llAlertAuth.isSelected = false
        val llAlertAuth = binding.llAlertAuth
        val authVisibility = if (authText.length > 0) 0 else 8
        llAlertAuth.visibility = authVisibility
        val tvAlertAuth2 = binding.tvAlertAuth2
        val secondAuth = secondAuthText
        tvAlertAuth2.text = secondAuth
        binding.llAlertAuth2.isSelected = false
        val llAlertAuth2 = binding.llAlertAuth2
        val secondAuthVisibility = if (secondAuth.length > 0) 0 else 8
        llAlertAuth2.visibility = secondAuthVisibility
        val flAlertAuth = binding.flAlertAuth
        // The container is shown when either row has text; for example, authText "x" with an empty
        // second text shows the container and the first row, and hides the second row.
        flAlertAuth.visibility = if (authText.length > 0 || secondAuth.length > 0) 0 else 8
        val layoutParams = binding.tvMessage.layoutParams
        // Full width uses MATCH_PARENT (-1) and start-aligned text. Otherwise WRAP_CONTENT (-2)
        // centres the view horizontally in a FrameLayout parent, and messageCentered picks the
        // alignment of its text.
        if (fullWidthMessage) {
            layoutParams.width = -1
            binding.tvMessage.gravity = Gravity.START
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.START
            }
        } else {
            layoutParams.width = -2
            val gravityValue = if (messageCentered) Gravity.CENTER else Gravity.START
            binding.tvMessage.gravity = gravityValue
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        // Setting the params again makes the changed width and gravity take effect.
        binding.tvMessage.layoutParams = layoutParams
        // There is no else branch, so clearing themed later does not undo colours already applied.
        if (themed) {
            val rootViewGroup = binding.root
            val tvTitle = binding.tvTitle
            val tvMessage = binding.tvMessage
            val tvCancel = binding.tvCancel
            val tvSuccess = binding.tvSuccess
            val cardBg = theme.backgroundColor()
            val secondaryText = theme.primaryColor()
            val highlightBorder = theme.strokeColor()
            val btnBg = theme.primaryColor()
            // Dark text on a light confirm button, white text on a dark one.
            val btnText = if (ColorUtils.calculateLuminance(theme.primaryColor()) >= 0.5) {
                -14540254
            } else {
                -1
            }
            // Border width in pixels for the cancel button's stroke.
            val strokeWidth = binding.root.resources.getDimensionPixelSize(DimenIds.line_h_1)
            tvTitle.setTextColor(secondaryText)
            tvCancel.setTextColor(secondaryText)
            tvMessage.setTextColor(secondaryText)
            tvSuccess.setTextColor(btnText)
            k4_2.tintBackground(cardBg, rootViewGroup)
            k4_2.tintBackground(btnBg, tvSuccess)
            // mutate() keeps the stroke change on this button's drawable instead of a shared one.
            // A background that is not a GradientDrawable keeps its old border.
            val tvCancelDrawable = tvCancel.background?.mutate() as? GradientDrawable
            tvCancelDrawable?.apply {
                setStroke(strokeWidth, highlightBorder)
                tvCancel.background = this
            }
        }
    }

    /**
     * Turns theming on; it takes effect at once if the view already exists, or at creation
     * otherwise.
     */
    fun enableTheme() {
        themed = true
        if (viewCreated) {
            refreshViews()
        }
    }

    /** Lays the message out again (after fullWidthMessage or messageCentered changed). */
    fun applyMessageStyle() = refreshViews()

    fun setDialogTitle(value: CharSequence) {
        title = value
        if (viewCreated) {
            refreshViews()
        }
    }

    fun setMessage(value: CharSequence) {
        message = value
        if (viewCreated) {
            refreshViews()
        }
    }

    /**
     * Also replaces onSuccess. Empty text hides the confirm button on the next refresh.
     */
    fun setConfirmButton(text: CharSequence, listener: Runnable?) {
        confirmText = text as String
        onSuccess = listener
        if (viewCreated) {
            refreshViews()
        }
    }

    /**
     * Also replaces onCancel. Empty text hides the cancel button.
     */
    fun setCancelButton(text: CharSequence, listener: Runnable?) {
        cancelText = text as String
        onCancel = listener
        if (viewCreated) {
            refreshViews()
        }
    }
}
