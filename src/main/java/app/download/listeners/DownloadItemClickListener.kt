/*
 * Routes a tap on a download row to one action, chosen by the row's state. In select mode the tap
 * toggles which record is the adapter's current parent. In edit mode the tap is forwarded to the
 * edit listener along with the row's edit icon. Otherwise a finished file is opened, imported,
 * unzipped or asked about, depending on its path. All flags are captured when the listener is
 * built, so it acts on the state the row had at that time.
 */
package app.download.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import callback.BooleanCallback
import app.kotlin.StringUtils2
import app.theme.FileUtils2
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.databinding.ItemDownloadTaskBinding
import com.galletia.zsread.modules.browser.DownloadFragmentHolder
import com.galletia.zsread.modules.browser.ImportLocalBookOnMainCoroutine
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch

class DownloadItemClickListener(
    private val isSelectMode: Boolean,
    private val adapter: DownloadTaskAdapter,
    private val downloadRecord: DownloadRecordEntity,
    private val editClickListener: DownloadRecordClickListener,
    private val binding: ItemDownloadTaskBinding,
    private val isDownloaded: Boolean, //文件已下载完成
    private val isParseFailed: Boolean, //失败状态
    private val isSupported: Boolean, //是否是支持的文件类型
) : BooleanCallback {

    override fun invoke(v: Any?) {
        (v as View).let {
            if (isSelectMode) {
                // Tapping the record that is already the current parent clears it, and tapping any
                // other record moves the selection to that one.
                if (adapter.currentParentId == downloadRecord.id) {
                    adapter.currentParentId = ""
                } else {
                    adapter.currentParentId = downloadRecord.id
                }
                // Every row is redrawn because two rows can change: the row that was the parent
                // before and the newly tapped row.
                adapter.notifyDataSetChanged()
            } else {
                // In edit mode, tapping the whole row acts like tapping its edit icon, so the
                // icon's selection state toggles.
                if (adapter.editMode) {
                    editClickListener.invoke(binding.ivTaskEdit)
                } else if (isDownloaded) {
                    if (isParseFailed) {
                        // A type that could not be told (a ".temp" name) is given one by the user.
                        (adapter as DownloadFragmentHolder).fragment.alertBookModeUnknown(downloadRecord)
                    } else if (!isSupported) {
                        ToastHelper.showToast("文件格式不支持，无法打开")
                    } else {
                        (adapter as DownloadFragmentHolder).fragment.also { q ->
                            q.binding.llMenu.visibility = View.GONE
                            val filePath = downloadRecord.path
                            // A file of 10 bytes or less is treated as not found, the same as a
                            // missing path.
                            if (FileUtils.isFileExists(filePath) && FileUtils.getLength(filePath) > 10L) {
                                var isBook = StringUtils2.indexOf(filePath, '.') > 10
                                // This check runs before the extension checks. So a path that
                                // fails the StringUtils2.indexOf test goes to alertBookModeUnknown
                                // even when it ends in .zip or .rar.
                                if (filePath.endsWith(".bin", true) || !isBook) {
                                    q.alertBookModeUnknown(downloadRecord)
                                } else if (filePath.endsWith(".zip", true) || filePath.endsWith(".rar", true)) {
                                    q.alertUnzipBookSource(downloadRecord, filePath.endsWith(".zip", true))
                                } else if (FileUtils2.isPlainDocument(filePath)) {
                                    // Plain documents are imported inside the fragment's
                                    // lifecycleScope, so the import is cancelled when that
                                    // lifecycle ends.
                                    q.lifecycleScope.launch { ImportLocalBookOnMainCoroutine(filePath, q) }
                                } else if (FileUtils2.isKindleFile(filePath)) {
                                    q.requestTransformMode(downloadRecord)
                                } else {
                                    q.alertTransformFileMode(downloadRecord)
                                }
                            } else {
                                ToastHelper.showToast("书籍未找到")
                            }
                        }
                    }
                } else {
                    ToastHelper.showToast("文件尚未下载完成")
                }
            }
        }
    }
}
