/*
 * Centered dialog for naming a quick-access directory. It shows the directory path, takes a name
 * of up to 12 characters, and runs the onSuccess or onCancel hooks before dismissing. The caller
 * sets dirModel before showing the dialog, and the name field is filled from its desc after setup.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import app.callbacks.InputWatcher
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.databinding.EditQuietDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.utils.ToastHelper

class EditQuietDialog : BaseCenterDialog<EditQuietDialogBinding>() {

    var name = ""
    var dirModel: QuietDirModel? = null

    private val bindingLazy = q7.b {
        EditQuietDialogBinding.inflate(layoutInflater)
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title says "edit" when the model already has a description; otherwise it offers to
        // add a new shortcut.
        binding.tvTitle.text = if (dirModel != null && !dirModel!!.desc.isNullOrEmpty()) {
            "编辑快捷目录"
        } else "添加此目录为快捷方式"

        binding.tvPath.text = "目录路径: ${dirModel?.path}"

        binding.etName.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(12))

        binding.etName.hint = "请输入快捷目录名称"
        binding.etName.addTextChangedListener(InputWatcher(this, 4))

        k4_2.setDebouncedClick(binding.ivClear) {
            binding.etName.setText("")
        }

        k4_2.setDebouncedClick(binding.tvCancel) {
            onCancel?.run()
            dismissAllowingStateLoss()
        }
        k4_2.setDebouncedClick(binding.tvSuccess) {
            // The check reads the name property, not the field's text, so it passes only once name
            // holds a non-empty value.
            if (name.isEmpty()) {
                ToastHelper.showToast("请输入内容")
                return@setDebouncedClick Unit
            }
            onSuccess?.run()
            dismissAllowingStateLoss()
        }

        // The saved description is written into the field through postDelayed(30), after the
        // listeners above have been attached.
        postDelayed(30) {
            dirModel?.let {
                binding.etName.setText(it.desc)
            }
        }
    }

    override val binding: EditQuietDialogBinding
        get() = bindingLazy.value

    override fun getWidthRatio(): Float = 0.85f
}
