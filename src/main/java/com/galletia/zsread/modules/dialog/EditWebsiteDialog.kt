/*
 * Centered form for adding or editing a website entry with a name, group and URL. initViewCreated
 * ensures website is set, creating a WebsiteBean for the current user when none is given. It then
 * wires text watchers that write the fields straight into website. updateViews copies website back
 * into the fields, and updateSaveEnabled dims the confirm button until a name, a group and a URL
 * longer than five characters are present. Confirm checks the fields in a fixed order, shows the
 * first problem in tvHint, and runs onSuccess and then dismisses only when every check passes and
 * the button is fully opaque.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.website.IWebsite
import com.galletia.zsread.data.website.WebsiteBean
import com.galletia.zsread.data.website.WebsiteGroupBean
import com.galletia.zsread.databinding.EditWebsiteDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.adapter.ArchiveSelection
import app.menu2.MenuPopupWindow
import app.res.DrawableIds

internal class EditWebsiteDialog : BaseCenterDialog<EditWebsiteDialogBinding>() {
    /**
     * Edited in place by the text watchers, so it holds the entered values when onSuccess runs.
     */
    @JvmField var website: IWebsite? = null
    internal var group: WebsiteGroupBean? = null
    var groups: List<WebsiteGroupBean>? = null
    private val popupMenuLazy = lazy {
        MenuPopupWindow(requireActivity()).apply {
            binding.root.setBackgroundResource(DrawableIds.bg_popup_menu)
        }
    }
    internal val popupMenu: MenuPopupWindow
        get() = popupMenuLazy.value

    internal var title: CharSequence = "添加网站"
    internal var cancelText: String = "取消"
    internal var confirmText: String = "确定"

    private val bindingLazy: Lazy<EditWebsiteDialogBinding> = lazy {
        EditWebsiteDialogBinding.inflate(layoutInflater)
    }
    override val binding: EditWebsiteDialogBinding
        get() = bindingLazy.value

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.tvTitle.text = title
        // In both branches a given group overrides the website's own groupId.
        if (website == null) {
            website = WebsiteBean().apply {
                setUserId(SPUser.userId)
                groupId = group?.id
            }
        } else {
            group?.let { website?.groupId = it.id }
        }
        // With no groups to choose from, the group row is hidden.
        if (groups.isNullOrEmpty()) {
            binding.llGroup.isGone = true
        }
        binding.etName.addTextChangedListener(ClearIconTextWatcher(binding.ivName, {
            website?.name = it as String
        }, this))
        k4_2.setDebouncedClick(binding.ivName) {
            binding.etName.setText("")
        }
        binding.etPath.addTextChangedListener(ClearIconTextWatcher(binding.ivPath, {
            website?.url = it as String
        }, this))
        k4_2.setDebouncedClick(binding.ivPath) {
            binding.etPath.setText("")
        }
        k4_2.setDebouncedClick(binding.llSelectGroup, ArchiveSelection(this, binding, 13))
        updateViews()
        k4_2.setDebouncedClick(binding.tvCancel) {
            onCancel?.run()
            dismissAllowingStateLoss()
        }
        k4_2.setDebouncedClick(binding.tvSuccess) {
            // Checks run in this order: name, group, URL present, URL format. Only the first
            // failure is shown, so an empty name hides a malformed URL.
            if (website?.name.isNullOrEmpty()) {
                binding.tvHint.text = "请填写网址名称"
            } else if (website?.groupId.isNullOrEmpty()) {
                binding.tvHint.text = "请选择分组"
            } else if (website?.url.isNullOrEmpty()) {
                binding.tvHint.text = "请填写网址"
            } else if (!Patterns.WEB_URL.matcher(website?.url!!).matches()) {
                binding.tvHint.text = "请输入正确的网址"
            } else {
                binding.tvHint.text = ""
                // This also needs the opaque state set by updateSaveEnabled; at 0.5 alpha a
                // valid-looking entry does nothing and the hint stays empty.
                if (it.alpha >= 0.95f) {
                    onSuccess?.run()
                    dismissAllowingStateLoss()
                }
            }
        }

        // Runs 24 ms after setup, once updateViews has filled the fields from website.
        postDelayed(24) {
            updateSaveEnabled()
        }
    }

    fun updateViews() {
        binding.tvCancel.text = cancelText
        binding.tvCancel.isVisible = cancelText.isNotEmpty()
        binding.tvSuccess.text = confirmText
        binding.tvSuccess.isVisible = confirmText.isNotEmpty()
        website?.let { website ->
            binding.etName.setText(website.name)
            // Shows the name of the group whose id matches; with no match or no groups the field
            // is left empty.
            binding.etGroup.setText(website.groupId?.let { groupId ->
                groups?.firstOrNull { it.id == groupId }?.name
            })
            binding.etPath.setText(website.url)
        }
    }

    fun updateSaveEnabled() {
        // Elvis binds tighter than >, so a missing URL counts as length 0. With the other fields
        // filled, ab.com (6 characters) enables the button and a.com (5) does not.
        val enabled = !website?.name.isNullOrEmpty()
                && !website?.groupId.isNullOrEmpty()
                && !website?.url.isNullOrEmpty()
                && website?.url?.length ?: 0 > 5
        binding.tvSuccess.alpha = if (enabled) {
            1f
        } else {
            0.5f
        }
    }

    fun setConfirmAction(confirmText: CharSequence, action: Runnable?) {
        this.confirmText = confirmText.toString()
        this.onSuccess = action
        if (viewCreated) {
            updateViews()
        }
    }

    companion object {
        /**
         * Restores the default cancel label and drops the cancel callback, refreshing the buttons
         * only when the views exist.
         */
        fun resetCancel(dialog: EditWebsiteDialog) {
            dialog.cancelText = "取消"
            dialog.onCancel = null
            if (dialog.viewCreated) {
                dialog.updateViews()
            }
        }
    }
}
