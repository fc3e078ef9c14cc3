/*
 * Centered single-field text dialog: it shows inputText in a length-limited EditText and keeps
 * inputText in step with every edit. On confirm it passes the text to saveAction through
 * saveContent in lifecycleScope, and dismisses only when that returns true. initViewCreated reads
 * the title, hint, length limit and button texts once, so callers set them before the view is
 * created; setConfirmAction is the route for changing the confirm button later. The saving flag is
 * shared with saveContent and blocks further confirms while a save is running.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.EditContentDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import androidx.core.graphics.ColorUtils
import com.galletia.zsread.modules.theme.ThemeColorManager
import kotlinx.coroutines.launch

class EditContentDialog : BaseCenterDialog<EditContentDialogBinding>() {
    internal var themeEnabled: Boolean = false
    var saving: Boolean = false
    /**
     * Alias for inputText; reads and writes pass straight through to it.
     */
    var subtitle: String
        get() = inputText
        set(value) {
            inputText = value
        }
    @JvmField internal var maxNameLength: Int = 12
    val cancelText: String = "取消"
    var confirmText: String = "确定"
    var titleText: String = ""
    var namePlaceholder: String = "请输入名称"
    var inputText: String = ""
    /**
     * Result tells saveContent whether to close the dialog; the default accepts any text.
     */
    var saveAction: suspend (name: String) -> Boolean = { _ -> true }

    private val bindingLazy: Lazy<EditContentDialogBinding> = lazy {
        EditContentDialogBinding.inflate(layoutInflater)
    }
    override val binding: EditContentDialogBinding
        get() = bindingLazy.value

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = titleText
        // The filter also applies to the delayed setText below, so a 20-character inputText is cut
        // to 12 and the text listener then stores the shortened value back into inputText.
        binding.etName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxNameLength))
        binding.etName.hint = namePlaceholder
        binding.etName.doAfterTextChanged {
            inputText = it?.toString().orEmpty()
        }
        k4_2.setDebouncedClick(binding.ivClear) {
            binding.etName.setText("")
        }
        updateButtons()
        if (themeEnabled) {
            val theme = ThemeColorManager
            k4_2.tintBackground(theme.backgroundColor(), binding.root)
            binding.tvTitle.setTextColor(theme.primaryColor())
            binding.etName.setTextColor(theme.primaryColor())
            binding.etName.setHintTextColor(theme.contentHintColor())
            (binding.etName.parent as? View)?.let { k4_2.tintBackground(theme.strokeColor(), it) }
            binding.tvCancel.setTextColor(theme.primaryColor())
            k4_2.tintBackground(theme.strokeColor(), binding.tvCancel)
            k4_2.tintBackground(theme.primaryColor(), binding.tvSuccess)
            // Picks one of two fixed text colors from the primary color's luminance, using 0.5 as
            // the split, so the label contrasts with the tinted confirm background.
            binding.tvSuccess.setTextColor(if (ColorUtils.calculateLuminance(theme.primaryColor()) >= 0.5) -14540254 else -1)
        }
        k4_2.setDebouncedClick(binding.tvCancel) {
            dismissAllowingStateLoss()
        }
        k4_2.setDebouncedClick(binding.tvSuccess) {
            // Taps are ignored until saveContent clears saving, so a double tap cannot start two
            // saves.
            if (saving) return@setDebouncedClick Unit
            saving = true
            val content = binding.etName.text.toString()
            lifecycleScope.launch {
                saveContent(content)
            }
        }

        // Runs 30 ms later, after the text listener is attached, so the prefilled text also goes
        // through the listener and the length filter.
        postDelayed(30) {
            binding.etName.setText(inputText)
            binding.etName.requestFocus()
        }
    }

    fun updateButtons() {
        val cancelStr = cancelText
        binding.tvCancel.text = cancelStr
        binding.tvCancel.isVisible = cancelStr.isNotEmpty()
        binding.tvSuccess.text = confirmText
        binding.tvSuccess.isVisible = confirmText.isNotEmpty()
    }

    /**
     * The button views are refreshed at once only when they already exist; otherwise
     * initViewCreated applies the new text through updateButtons.
     */
    fun setConfirmAction(confirmText: CharSequence, action: Runnable?) {
        this.confirmText = confirmText as String
        this.onSuccess = action
        if (viewCreated) {
            updateButtons()
        }
    }
}
