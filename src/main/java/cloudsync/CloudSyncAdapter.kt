package cloudsync

import actions.ItemViewClickAction
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.dao.DaoStatementAction
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.databinding.ItemCloudSyncManagerBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.helper.LimitedIdSet
import com.galletia.zsread.utils.ToastHelper
import listeners.CloudItemLongClickListener
import java.util.ArrayList

/**
 * Lists books in the cloud sync manager and keeps the multi-select state that the row listeners
 * read and change. Binding a row resets its buttons and progress and wires click handlers that
 * carry the adapter and the book. The selection holds book ids, which findBooks and selectAll turn
 * into books or fill from the data source.
 */
abstract class CloudSyncAdapter : BaseVBAdapter<BookEntity, ItemCloudSyncManagerBinding>() {
    
    /**
     * Ids live here instead of on row views, so checks survive rebinding.
     */
    val selection by lazy { LimitedIdSet() }
    var selectMode = false
    
    init {
        setCacheViewEnable(true)
    }
    
    /**
     * Load-more is always off for this list.
     */
    final override fun isLoadMoreVisible(): Boolean = false

    final override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemCloudSyncManagerBinding>,
        binding: ItemCloudSyncManagerBinding,
        position: Int,
        data: BookEntity
    ) {
        binding.apply {
            val book = data

            // 状态
            ivCloudCheck.isVisible = selectMode
            // The check state is read back from the selection on each bind, so a reused view never
            // keeps another book's check.
            ivCloudCheck.isSelected = selection.ids.contains(book.id)
            k4_2.setDebouncedClick(ivCloudCheck, CloudItemClickListener(this@CloudSyncAdapter, book, 0))

            // 名称
            tvCloudName.text = book.name

            // A blank or missing extension shows 未知格式, and a null size counts as 0 bytes.
            tvCloudDesc.text = "${book.bookExt?.takeIf { it.isNotBlank() }?.uppercase() ?: "未知格式"} | ${ConvertUtils.byte2FitMemorySize(book.bookSize ?: 0L)}"
            tvCloudTime.text = TimeUtils.millis2String(book.createTime, "yyyy-MM-dd")

            ivCloudCover.loadCover(book.showCover(), book.name)

            val isUploaded = book.isLocal
            
            // Outside select mode, exactly one button shows: save-local when book.isLocal is true,
            // and cloud-download otherwise. Select mode hides both.
            btnSaveLocal.isVisible = isUploaded && !selectMode
            btnCloudDown.isVisible = !isUploaded && !selectMode
            svCloudProgress.isVisible = false
            // The progress view is reset to 0 so a reused view shows no progress left from another
            // book.
            svCloudProgress.setTempTextData("0%")
            svCloudProgress.setTypeAndRatioTemp(0f)

            k4_2.setDebouncedClick(
                ivCloudCover,
                CloudCoverClickListener(book, 0)
            )
            k4_2.setDebouncedClick(
                btnSaveLocal,
                CloudItemClickListener(this@CloudSyncAdapter, book, 1)
            )
            k4_2.setDebouncedClick(
                btnCloudDown,
                CloudItemClickListener(this@CloudSyncAdapter, book, 2)
            )
            k4_2.setDebouncedClick(
                root,
                ItemViewClickAction(this@CloudSyncAdapter, this, 5)
            )
            // A long press on the row is handled separately from the debounced tap.
            root.setOnLongClickListener(CloudItemLongClickListener(this@CloudSyncAdapter, book, 3))
            
        }
    }

    final override fun createVBItemView(parent: ViewGroup, viewType: Int, inflater: LayoutInflater) =
        ItemCloudSyncManagerBinding.inflate(inflater, parent, false).apply {
            svCloudProgress.setFontSize(12)
        }

    fun findBooks(): ArrayList<BookEntity> {
        // If several books share an id, associateBy keeps the last one.
        val bookMap = dataSource.associateBy { it.id }
        // Results follow selection order, and ids with no loaded book are dropped. For example,
        // selection [b, x] with data [a, b] gives [b].
        return selection.ids.toList().mapNotNullTo(arrayListOf()) { bookMap[it] }
    }
    
    /**
     * Passing false clears the selection and returns true. Passing true selects every distinct id,
     * but more than 50 shows a toast, leaves the selection unchanged and returns false. For
     * example, 51 books fail.
     */
    fun selectAll(have: Boolean): Boolean {
        if (have) {
            val ids = dataSource.map { it.id }.distinct()
            if (ids.size > 50) {
                ToastHelper.showToast("单次最多选择 50 本书")
                return false
            }
            selection.ids.apply {
                clear()
                addAll(ids)
            }
        } else {
            selection.ids.clear()
        }
        // Rebinding every row brings the check icons in line with the new selection.
        notifyDataSetChanged()
        return true
    }

    fun refreshItem(bookId: String) {
        // An id that is not loaded makes this call do nothing.
        val index = dataSource.indexOfFirst { it.id == bookId }
        if (index >= 0) {
            // notifyWithCache gets a predicate on each item and a mode-0 CloudButtonVisibility,
            // and then the found row is rebound.
            notifyWithCache({ DaoStatementAction(bookId, 14).invoke(it) as Boolean }, CloudButtonVisibility(this, 0))
            notifyItemChanged(index)
        }
    }
    
}
