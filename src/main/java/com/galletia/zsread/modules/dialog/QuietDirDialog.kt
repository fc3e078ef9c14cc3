/*
 * Centered dialog that lists quick-access directories and offers to add the current path as one.
 * The list combines ImportFileHelper.quietDirs with the custom paths saved through SPSaveUId, and
 * loadCustomPaths rebuilds it at creation and after a successful add. Submitting opens an
 * EditQuietDialog for the path as a child dialog. When that dialog succeeds, the list is reloaded,
 * the model is appended through ImportFileHelper, and the child closes.
 */
package com.galletia.zsread.modules.dialog

import app.ui.click.MultiItemAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.q7
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.databinding.DialogQuietDirAlertBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.imports.helper.ImportFileHelper
import com.galletia.zsread.utils.ToastHelper

class QuietDirDialog : BaseCenterDialog<DialogQuietDirAlertBinding>() {

    private val bindingLazy = q7.b {
        DialogQuietDirAlertBinding.inflate(layoutInflater)
    }

    var path: String = ""

    private var dirAdapter: MultiItemAdapter? = null

    override val binding: DialogQuietDirAlertBinding
        get() = bindingLazy.value

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = this.binding

        dirAdapter = MultiItemAdapter(this, 8).apply {
            binding.rvContent.layoutManager = LinearLayoutManager(view.context)
            binding.rvContent.adapter = this
        }

        k4_2.setDebouncedClick(binding.ivClose) {
            dismissAllowingStateLoss()
        }

        k4_2.setDebouncedClick(binding.btnSubmit) {
            if (path.isEmpty()) {
                ToastHelper.showToast("当前目录为空")
                return@setDebouncedClick Unit
            }

            // The new model has an empty description, so EditQuietDialog titles itself for adding
            // rather than editing.
            val model = QuietDirModel("", path, true)

            EditQuietDialog().apply {
                this.dirModel = model
                // If show throws, the exception is printed and the callback is still attached.
                try {
                    this.show(this@QuietDirDialog.childFragmentManager, "EditContentDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // onSuccess is assigned after show, but it is read only when the confirm button is
                // clicked, so this order works. Inside apply, dismissAllowingStateLoss resolves to
                // the EditQuietDialog, while loadCustomPaths resolves to this dialog.
                this.onSuccess = Runnable {
                    loadCustomPaths()
                    ImportFileHelper.appendQuietDir(view.context, model)
                    dismissAllowingStateLoss()
                }
            }
        }
        loadCustomPaths()
    }

    /**
     * System directories come first, then the saved custom ones. Before initViewCreated,
     * dirAdapter is null, so the rebuilt list is discarded.
     */
    fun loadCustomPaths() {
        val systems = ImportFileHelper.quietDirs
        val list = mutableListOf<QuietDirModel>()
        list.addAll(systems)
        list.addAll(SPSaveUId.obtainCustomQuietPaths())
        dirAdapter?.setNewData(list)
    }

    var onDirClick: (QuietDirModel) -> Unit = {

    }
}
