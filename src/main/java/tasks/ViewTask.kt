package tasks

import androidx.recyclerview.widget.RecyclerView
import com.galletia.zsread.modules.book.adapter.BackColorAdapter
import com.galletia.zsread.modules.book.config.ZSReadConfig

/**
 * A task posted to a view once it has been laid out; the kind picks the work.
 * 23: the reading settings' colour list scrolls to the tile of the current page colour.
 */
class ViewTask(val owner: Any, val view: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 -> {
                val list = view as RecyclerView
                val adapter = list.adapter as? BackColorAdapter ?: return
                val index = adapter.dataList.indexOfFirst { it.backColorInt == ZSReadConfig.backColorInt }
                if (index >= 0) list.scrollToPosition(index)
            }
        }
    }
}
