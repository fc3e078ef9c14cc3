/*
 * Handles taps on a cloud sync row, with the mode choosing the action. Mode 0 toggles the book in
 * the adapter's selection and refreshes the owning activity's title bar. Mode 1 saves the book
 * locally after a storage permission request. Any other mode asks the activity to download the
 * book. The adapter must also be a CloudSyncManagerStateHolder, because the activity is reached
 * through it.
 */
package cloudsync

import android.view.View
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.book.adapter.ViewClickAction
import com.galletia.zsread.modules.book.fragment.EventDispatchAction
import com.galletia.zsread.modules.cloud.CloudSyncManagerStateHolder
import com.galletia.zsread.utils.ToastHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import app.permission.CallbackConsumer
import app.permission.PermissionUtils

class CloudItemClickListener(
    private val adapter: CloudSyncAdapter,
    private val book: BookEntity,
    private val mode: Int,
) : (Any?) -> Unit {
    
    override fun invoke(viewArg: Any?) {
        val view = viewArg as View
        when(mode) {
            0 -> {
                // 选择
                view.isSelected = !view.isSelected
                if (view.isSelected) {
                    // When tryAdd refuses the id, the toggle is reverted so the check icon never
                    // shows a book the selection lacks.
                    if (!adapter.selection.tryAdd(book.id)) {
                        view.isSelected = false
                        ToastHelper.showToast("单次最多选择 50 本书")
                        return
                    }
                } else {
                    // Deselecting just drops the id, and removing an id that is absent changes
                    // nothing.
                    adapter.selection.ids.remove(book.id)
                }
                
                // 全选的刷新 
                val check = adapter.selection.ids.size == adapter.dataSource.size
                // 外部刷新 
                val activity = (adapter as CloudSyncManagerStateHolder).activity
                // The label reads 取消全选 only when every loaded book is selected. For example, 3 of
                // 3 gives 取消全选, while 2 of 3 gives 全选.
                if (activity.isEditStatus) {
                    activity.titleBar.setLeftText(if (check) "取消全选" else "全选")
                    activity.refreshTitle()
                }
            }
            
            1 -> {
                // 保存本地
                val activity = (adapter as CloudSyncManagerStateHolder).activity
                // The permission request is made only when the file exists, so a missing file just
                // shows a toast.
                if (!book.isLocalExist) {
                    ToastHelper.showToast("书籍文件不存在")
                } else {
                    PermissionUtils.requestReadStoragePermissions(activity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            CallbackConsumer(ViewClickAction(activity, book, 9), 19),
                            CallbackConsumer(EventDispatchAction(10), 20)
                        )
                }
            }
            
            else -> {
                // 下载
                (adapter as CloudSyncManagerStateHolder).activity.postBookDownload(book)
            }
            
        }
    
    }

}
