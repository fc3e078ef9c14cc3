package quiet

import android.view.View
import app.ui.click.MultiItemAdapter
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.file.QuietDirModel
import com.galletia.zsread.modules.dialog.QuietDirDialog
import com.galletia.zsread.modules.imports.helper.QuietDirListUpdater

/**
 * Clicks on a directory row of the quiet directory dialog (the adapter's data): kind 0, the delete
 * icon, drops the saved directory and reloads the list; kind 1, the row, hands the directory to
 * onDirClick and closes the dialog.
 */
class ModelClickAction(val adapter: MultiItemAdapter, val model: QuietDirModel, val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val dialog = adapter.data as QuietDirDialog
        when (kind) {
            0 -> {
                SPSaveUId.updateCustomQuietPaths(QuietDirListUpdater(model, 0))
                dialog.loadCustomPaths()
            }
            else -> {
                dialog.onDirClick(model)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
