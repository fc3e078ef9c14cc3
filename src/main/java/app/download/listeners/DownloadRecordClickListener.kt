/*
 * Handles taps on a download record in one of two modes. Mode 0 toggles the tapped view's selected
 * state, keeps adapter.selectedIds in step with it, and then asks the fragment to refresh its
 * selection status. Any other mode, outside edit mode, makes the record the fragment's
 * clickRecord, drops a saved-local entry whose file is gone, and slides in the bottom action menu.
 */
package app.download.listeners

import android.view.View
import android.view.animation.AnimationUtils
import callback.BooleanCallback
import app.database.schema.AppDatabaseHolder
import app.res.AnimRes
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.modules.browser.DownloadFragmentHolder
import java.io.File

class DownloadRecordClickListener(
    private val adapter: DownloadTaskAdapter,
    private val downloadRecord: DownloadRecordEntity,
    private val mode: Int,
) : BooleanCallback {

    override fun invoke(v: Any?) {
        (v as View).let {
            when (mode) {
                0 -> {
                    // The view's selected flag decides the outcome: the record id is added when
                    // the flag turns on and removed when it turns off.
                    it.isSelected = !it.isSelected
                    if (it.isSelected) {
                        adapter.selectedIds.add(downloadRecord.id)
                    } else {
                        adapter.selectedIds.remove(downloadRecord.id)
                    }
                    (adapter as DownloadFragmentHolder).fragment.notifySelectStatus()
                }

                else -> {
                    if (!adapter.editMode) {
                        (adapter as DownloadFragmentHolder).fragment.also { q ->
                            q.clickRecord = downloadRecord
                            val ret = q.binding
                            // If no saved-local entry matches this task, or its file no longer
                            // exists, the entry is dropped from the list and from saveLocalDao. As
                            // a result, the share button shows only for a file that is present on
                            // disk.
                            val saveLocalRecord = q.saveLocalRecordList.firstOrNull { it.taskId == q.clickRecord!!.id }
                            val exist = saveLocalRecord != null && File(saveLocalRecord.filePath).exists()
                            if (!exist) {
                                q.saveLocalRecordList.remove(saveLocalRecord)
                                AppDatabaseHolder.getDatabase().saveLocalDao.remove(q.clickRecord!!.id)
                            }
                            ret.btnWechatShare.visibility = if (exist) View.VISIBLE else View.GONE
                            val animLayout = ret.llMenu
                            // The slide-in animation plays only while the menu is hidden. Tapping
                            // another record while the menu is open just updates clickRecord and
                            // the share button.
                            if (animLayout.visibility != View.VISIBLE) {
                                animLayout.visibility = View.VISIBLE
                                ret.llMenu.startAnimation(
                                    AnimationUtils.loadAnimation(
                                        q.activityThis, AnimRes.anim_bottom_in
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
