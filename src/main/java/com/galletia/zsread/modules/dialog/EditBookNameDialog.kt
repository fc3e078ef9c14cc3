/*
 * Dialog for renaming a book and choosing its file format. The caller sets filePath and fileName
 * before showing it. initViewCreated derives fileNameNoExt and the lowercased extension from
 * filePath, keeps the extension only if it is in supportedModes, and preselects it in a
 * MultiTypeSettingsAdapter list. On confirm, the typed name and the adapter's selected format are
 * copied into inputName and resultMode before onSuccess runs, so the callback reads them from the
 * dialog.
 */
package com.galletia.zsread.modules.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.databinding.EditBookNameDialogBinding
import com.galletia.zsread.modules.base.dialog.BaseCenterDialog
import com.galletia.zsread.modules.book.fragment.MultiTypeSettingsAdapter
import com.galletia.zsread.utils.ToastHelper
import java.util.Locale

class EditBookNameDialog : BaseCenterDialog<EditBookNameDialogBinding>() {
    override val binding: EditBookNameDialogBinding
        get() = viewBinding

    var initialName = ""
    var filePath = ""
    internal var fileNameNoExt = ""
    private var fileMode = ""
    var inputName = ""
    var resultMode = ""
    var flag = true
    private val viewBinding: EditBookNameDialogBinding by lazy {
        EditBookNameDialogBinding.inflate(layoutInflater, null, false)
    }
    internal var adapter: MultiTypeSettingsAdapter? = null

    /** The name the field starts from, as the download list sets it. */
    var fileName: String
        get() = initialName
        set(value) {
            initialName = value
        }

    /** The file's own extension (with its dot), before the user picks a format. */
    val oldFileMode: String
        get() = fileMode

    /**
     * Wraps a Kotlin lambda in the Runnable that the base onSuccess field holds.
     */
    fun setOnSuccess(action: () -> Unit) {
        onSuccess = Runnable { action() }
    }
    /**
     * Formats shown as rows and used to accept or reject the file's own extension; entries are
     * lowercase with a leading dot, the same form fileMode takes.
     */
    private val supportedModes: List<String> by lazy {
        listOf<String>(
            ".txt", ".epub", ".pdf", ".djvu", ".djv", ".mobi", ".azw3",
            ".azw", ".fb2", ".cbt", ".cbz",
            ".docx", ".doc", ".md", ".xml", ".mht",
            ".cba", ".iba", ".sa"
        )
    }

    override fun getWidthRatio(): Float {
        return 0.85f
    }

    override fun initViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            k4_2.setDebouncedClick(ivClear) {
                etName.setText("")
            }
            k4_2.setDebouncedClick(tvCancel) {
                onCancel?.run()
                dismissAllowingStateLoss()
            }
            k4_2.setDebouncedClick(tvSuccess) {
                // Both checks must pass before any result field changes; on failure a toast shows
                // and the dialog stays open.
                if (etName.text.isNullOrEmpty()) {
                    ToastHelper.showToast("书籍名不能为空")
                    return@setDebouncedClick Unit
                }
                // The adapter's parameter holds the selected format; an empty string counts as no
                // choice, which is how the list starts when the file's extension was not
                // supported.
                if ((adapter?.parameter as String?).isNullOrEmpty()) {
                    ToastHelper.showToast("请选择文件格式")
                    return@setDebouncedClick Unit
                }
                inputName = etName.text.toString()
                resultMode = adapter?.parameter as String? ?: ""
                onSuccess?.run()
                dismissAllowingStateLoss()
            }

            fileNameNoExt = FileUtils.getFileNameNoExtension(filePath)
            // For "/books/Tale.EPUB" this gives ".epub", which is listed and so preselected;
            // "notes.rtf" gives ".rtf" and a path with no extension gives ".", neither is listed,
            // so fileMode becomes empty and the user must pick a format.
            fileMode =
                ("." + FileUtils.getFileExtension(filePath)).lowercase(Locale.ROOT)
            if (supportedModes.indexOf(fileMode) < 0) {
                fileMode = ""
            }
            // The field starts from fileName, not from the name derived from filePath.
            etName.setText(initialName)

            rvBookModes.layoutManager = LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
            // parameter is set before setNewData so the rows bind with the file's format already
            // selected.
            rvBookModes.adapter = MultiTypeSettingsAdapter(this@EditBookNameDialog).also {
                adapter = it
                it.parameter = fileMode
                it.notifyDataSetChanged()
                adapter?.setNewData(supportedModes)
            }
        }
    }
}
