package com.galletia.zsread.modules.imports.helper

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.modules.dialog.EditQuietDialog
import com.galletia.zsread.utils.ToastHelper
import java.io.File

/**
 * The import screen's shortcut folders ("快捷目录"): the fixed system ones and those the user adds.
 */
object ImportFileHelper {

    /** The system folders offered first (download, documents, WeChat; more in debug builds). */
    val quietDirs: List<QuietDirModel> get() = QuietDirRegistry.getQuietDirs

    /**
     * Saves [model] as a custom shortcut folder. Its name is the one typed in the edit dialog that
     * is open for it (found among the screen's dialogs), else the folder's own name. A folder
     * already saved (same path) is not added twice.
     */
    fun appendQuietDir(context: Context, model: QuietDirModel) {
        if (model.desc.isEmpty()) {
            val typed = (context as? FragmentActivity)?.supportFragmentManager
                ?.let { findEditDialog(it, model) }?.name
            model.desc = typed?.takeIf { it.isNotBlank() } ?: File(model.path).name
        }
        if (SPSaveUId.obtainCustomQuietPaths().contains(model) || quietDirs.contains(model)) {
            ToastHelper.showToast("该目录已在快捷目录中")
            return
        }
        SPSaveUId.updateCustomQuietPaths(QuietDirListUpdater(model, 1))
        ToastHelper.showToast("已添加到快捷目录")
    }

    private fun findEditDialog(manager: FragmentManager, model: QuietDirModel): EditQuietDialog? {
        for (fragment: Fragment in manager.fragments) {
            if (fragment is EditQuietDialog && fragment.dirModel === model) return fragment
            findEditDialog(fragment.childFragmentManager, model)?.let { return it }
        }
        return null
    }
}
