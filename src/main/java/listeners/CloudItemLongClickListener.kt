package listeners

import android.view.View
import cloudsync.CloudSyncAdapter
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.modules.cloud.CloudSyncManagerStateHolder

/**
 * A long press on a cloud-library row outside select mode turns the screen to select mode with
 * that book selected.
 */
class CloudItemLongClickListener(
    private val adapter: CloudSyncAdapter,
    private val book: BookEntity,
    private val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (adapter.selectMode) return false
        val activity = (adapter as CloudSyncManagerStateHolder).activity
        activity.setEditStatusView(true, true)
        adapter.selection.tryAdd(book.id)
        adapter.notifyDataSetChanged()
        activity.refreshTitle()
        return true
    }
}
