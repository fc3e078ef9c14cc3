/*
 * Shows download progress on a row. It hides both action buttons, shows the progress view unless
 * select mode is on, and sets its text and ratio from the percentage. For example, 45 gives "45%"
 * and a ratio of 0.45.
 */
package cloudsync

import androidx.core.view.isVisible
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemCloudSyncManagerBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

class CloudProgressBinder(
    private val adapter: CloudSyncAdapter,
    private val progress: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(viewHolder: Any?, book: Any?) {
        val holder = viewHolder as BaseVBViewHolder<*>
        val book = book as BookEntity?
        val vb = holder.vb as ItemCloudSyncManagerBinding
        
        vb.btnSaveLocal.isVisible = false
        vb.btnCloudDown.isVisible = false
        vb.svCloudProgress.isVisible = !adapter.selectMode
        
        vb.svCloudProgress.setTempTextData("$progress%")
        vb.svCloudProgress.setTypeAndRatioTemp(progress / 100f)
    }

}
