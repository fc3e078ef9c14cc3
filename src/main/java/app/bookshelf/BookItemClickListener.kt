/*
 * A function object that handles clicks on one bookshelf row, resolving the row's item from the
 * holder's current position at click time. When the row's check mark is visible, it toggles the
 * bound shower's id in the adapter's shared selection, then notifies the fragment and updates the
 * check and mask views. Additions go through tryAdd, and a refusal shows a toast naming the
 * 50-book limit. Otherwise a book either starts a sync or opens in the reader, and a group opens
 * BookGroupActivity unless the adapter is in edit mode.
 */
package app.bookshelf

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ItemBookshelfContentBinding
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.BookGroupActivity
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.home.SyncBookCoroutine
import com.galletia.zsread.sync.file.FileSyncManager
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.launch

/**
 * 书架条目（IBookShower）的点击监听器。
 *
 * 多选模式下切换选中状态；否则打开书籍（或在可下载时启动同步），或进入分组。
 */
class BookItemClickListener(
    private val adapter: BookshelfAdapter,
    private val viewHolder: BaseVBViewHolder<*>,
    private val binding: ItemBookshelfContentBinding,
    private val shower: IBookShower,
    private val canDownload: Boolean
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The position is read at click time rather than captured at bind, so moves after binding
        // are respected. A null item at that position, such as the trailing count row, makes the
        // click a no-op.
        val position = viewHolder.layoutPosition
        val item = adapter.getItem(position) ?: return

        val selection = adapter.selection
        val fragment = adapter.fragment

        // --- 多选模式：切换选中/取消 ---
        if (binding.ivChecked.isVisible) {
            // Membership is checked against the shower captured at bind time, not against the item
            // just looked up by position.
            val bookId = shower.id

            if (bookId in selection.ids) {
                selection.ids.remove(shower.id)
                fragment.notifySelectionChanged()
                binding.ivChecked.isSelected = false
                binding.llMask.isVisible = false
            } else {
                val success = selection.tryAdd(shower.id)
                // When tryAdd refuses, the selection, the fragment and the row's views all stay
                // unchanged.
                if (!success) {
                    ToastHelper.showToast("单次最多选择 50 本书")
                    return
                }
                fragment.notifySelectionChanged()
                binding.ivChecked.isSelected = true
                binding.llMask.isVisible = true
            }
            return
        }

        // --- 正常模式：打开阅读 / 下载 ---
        when (item) {
            is BookEntity -> {
                // canDownload comes from the adapter's bind step and is true only for a BookEntity
                // whose isCanDownload is set.
                if (canDownload) {
                    // 可下载：启动同步
                    fragment.lifecycleScope.launch { SyncBookCoroutine(fragment, item).execute() }
                    FileSyncManager.syncBook(item.id)
                } else {
                    fragment.viewBookHelper.openBook(fragment.activityThis, item.id)
                }
            }
            // 书籍分组：进入分组内部
            is BookGroupEntity -> {
                if (!adapter.inEditMode) {
                    val activity = fragment.activityThis
                    val intent = Intent(activity, BookGroupActivity::class.java)
                    // putExtra accepts the group here only because BookGroupEntity is Serializable
                    // or Parcelable.
                    intent.putExtra("group", item)
                    activity.startActivity(intent)
                } else {
                    ToastHelper.showToast("当前无法进入分组")
                }
            }
        }
    }
}
