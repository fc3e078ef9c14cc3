/*
 * Starts edit mode on a long press. Content-type detection for the record is launched on the IO
 * dispatcher, the fragment switches to its edit layout, and the row is then marked through the
 * edit listener using its edit icon. Returning true consumes the press, so no ordinary click
 * follows.
 */
package app.download.listeners

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.database.entity.DownloadRecordEntity
import com.galletia.zsread.databinding.ItemDownloadTaskBinding
import com.galletia.zsread.modules.browser.DetectContentTypeCoroutine
import com.galletia.zsread.modules.browser.DownloadFragmentHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadItemLongClickListener(
    private val adapter: DownloadTaskAdapter,
    private val downloadRecord: DownloadRecordEntity,
    private val clickListener: DownloadRecordClickListener,
    private val binding: ItemDownloadTaskBinding,
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        // When edit mode is already on, the press is consumed without starting detection or
        // marking the row again.
        if (adapter.editMode) {
            return true
        }
        (adapter as DownloadFragmentHolder).fragment.also { q ->
            q.lifecycleScope.launch(Dispatchers.IO) { DetectContentTypeCoroutine(downloadRecord) }
            q.setEditLayout(true)
            clickListener.invoke(binding.ivTaskEdit)
        }
        return true
    }
}
