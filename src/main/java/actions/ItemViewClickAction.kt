package actions

import android.view.View
import cloudsync.CloudSyncAdapter
import com.galletia.zsread.databinding.ItemCloudSyncManagerBinding

/**
 * A tap on a cloud-library row: in select mode it checks or unchecks the row, as its check box
 * does; otherwise the row's own buttons and cover act.
 */
class ItemViewClickAction(
    private val adapter: CloudSyncAdapter,
    private val binding: ItemCloudSyncManagerBinding,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (adapter.selectMode) {
            binding.ivCloudCheck.performClick()
        }
    }
}
