/*
 * Picks which action control a cloud sync row shows once its state changes, by the mode given at
 * construction. Mode 0 shows the save-local button and any other mode shows the cloud-download
 * button, each hidden while the adapter is in select mode. The progress view is hidden in both
 * cases.
 */
package cloudsync

import androidx.core.view.isVisible
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemCloudSyncManagerBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder

class CloudButtonVisibility(
    private val adapter: CloudSyncAdapter,
    private val mode: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(viewHolder: Any?, book: Any?) {
        // Both arguments come untyped, so they are cast here, and the binding must be an
        // ItemCloudSyncManagerBinding.
        val holder = viewHolder as BaseVBViewHolder<*>
        val book = book as BookEntity?
        
        when(mode) {
            0 -> {
                val vb = holder.vb as ItemCloudSyncManagerBinding
                
                vb.btnSaveLocal.isVisible = !adapter.selectMode
                vb.btnCloudDown.isVisible = false
                vb.svCloudProgress.isVisible = false
            }
            
            else -> {
                val vb = holder.vb as ItemCloudSyncManagerBinding
                
                vb.btnSaveLocal.isVisible = false
                vb.btnCloudDown.isVisible = !adapter.selectMode
                vb.svCloudProgress.isVisible = false
            }
        }
        
    }

}
