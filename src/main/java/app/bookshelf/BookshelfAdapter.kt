/*
 * Binds bookshelf rows for books and groups, plus a trailing count row for a null item, tracking
 * edit-mode selection and per-book sync status. The selection set is shared with
 * BookItemClickListener, which mutates it on taps. selectAll and getSelectedBooks read and reset
 * that same set. Sync states live in a concurrent map keyed by book id. updateTaskState writes to
 * that map and requests a payload-only rebind, which onBindViewHolder routes to bindSyncDesc
 * instead of a full convertVBItemVH. setNewData recomputes cloudCount, which decides whether the
 * local/cloud tag is shown on book rows.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.database.schema.AppDatabaseHolder
import app.reader.menu.ViewClickAction
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.galletia.zsread.data.base.IBookShower
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.BookGroupEntity
import com.galletia.zsread.databinding.ItemBookshelfContentBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.home.BookListFragment
import com.galletia.zsread.modules.book.helper.LimitedIdSet
import com.galletia.zsread.sync.file.CloudFullState
import com.galletia.zsread.sync.file.DownloadFailedState
import com.galletia.zsread.sync.file.DownloadingState
import com.galletia.zsread.sync.file.FileSyncBase
import com.galletia.zsread.sync.file.IdleState
import com.galletia.zsread.sync.file.UploadFailedState
import com.galletia.zsread.sync.file.Uploading
import com.galletia.zsread.utils.ToastHelper
import java.util.concurrent.ConcurrentHashMap

class BookshelfAdapter(val fragment: BookListFragment) : BaseVBAdapter<IBookShower?, ItemBookshelfContentBinding>() {

    companion object {
        /** 只刷新同步状态描述的局部刷新标记 */
        const val PAYLOAD_SYNC_STATE = "sync_state"
    }

    /** 当前是否处于多选编辑模式 */
    var inEditMode: Boolean = false

    /** 统计云端书籍数量 */
    var cloudCount = 0

    /** 批量选中 */
    val selection = LimitedIdSet()

    /** 书籍同步状态表：key=bookId，value=同步状态 */
    val taskStates = ConcurrentHashMap<String, FileSyncBase>()

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemBookshelfContentBinding>,
        binding: ItemBookshelfContentBinding,
        position: Int,
        item: IBookShower?
    ) {
        val view = item

        if (view != null) {
            // Groups are dimmed while editing because they cannot be selected or opened in that
            // mode.
            if (view.isGroup && inEditMode) {
                binding.root.alpha = 0.4f
            } else {
                binding.root.alpha = 1.0f
            }
            val top = view.isOver
            val readTop = view.isTops
            val isLocal = view is BookEntity
            // Always false for groups. This value is what BookItemClickListener uses to choose
            // between syncing and opening a book.
            val canDown = isLocal && (view as BookEntity).isCanDownload
            val name = view.showName()

            binding.tvName.text = name
            binding.lvDesc.setSweepColorInt(j4_2.c(ColorResources.skin_main_content_color))
            binding.ivReadTops.isVisible = readTop
            binding.tvReadOver.isVisible = top && !view.isGroup
            binding.ivMore.isVisible = !inEditMode
            binding.imageCover.isVisible = !view.isGroup
            binding.groupCover.isVisible = view.isGroup
            // The selection holds only book ids, so a group row is never shown as selected.
            val isSelect = if (isLocal) {
                (view as BookEntity).id in selection.ids
            } else false

            binding.llBody.isVisible = true
            binding.tvCount.isVisible = false
            // The check mark appears on every book row in edit mode, while the mask appears only
            // on selected ones.
            binding.llMask.isVisible = !view.isGroup && inEditMode && isSelect
            binding.ivChecked.isVisible = !view.isGroup && inEditMode
            binding.ivChecked.isSelected = !view.isGroup && inEditMode && isSelect

            if (isLocal) {
                // The tag is hidden when the current list has no cloud books, for example an
                // all-local shelf where cloudCount is 0.
                binding.tvSyncStatus.isVisible = cloudCount > 0
                binding.tvSyncStatus.text = if ((view as BookEntity).isCloud) "云端" else "本地"
                bindSyncDesc(binding, view)
                binding.imageCover.loadCover(view.showCover(), name)
            } else if (view is BookGroupEntity) {
                binding.tvSyncStatus.isVisible = false
                binding.lvDesc.isVisible = false
                binding.ivDesc.isVisible = false
                // The group's books are loaded from the book DAO on every bind. The count and
                // cover stack therefore reflect the database, not the adapter's list.
                val list = AppDatabaseHolder.getDatabase().bookDao
                    .findByGroupId(view.id)
                if (list.isNotEmpty()) {
                    binding.tvDesc.isVisible = true
                    // For example, 4 books shows "共4本".
                    binding.tvDesc.text = "共${list.size}本"
                } else {
                    binding.tvDesc.isVisible = false
                    binding.tvDesc.text = ""
                }
                binding.groupCover.setNewBooks(list)
            }

            // root 复用唯一 holder，用 layoutPosition 确保拿到最新位置
            k4_2.setDebouncedClick(binding.root, BookItemClickListener(this, holder, binding, view, canDown))
            k4_2.setDebouncedClick(binding.ivMore, ViewClickAction(this, holder, 11))
            if (!view.isGroup && !inEditMode) {
                // Returning false leaves the long press unconsumed.
                binding.root.setOnLongClickListener {
                    false
                }
            } else {
                binding.root.setOnLongClickListener(null)
            }

        } else {
            // 空内容 item
            binding.root.alpha = 1.0f
            // Every view the item branch may have shown is hidden again, because this holder can
            // be reused from a book or group row.
            binding.ivMore.isVisible = false
            binding.llBody.isVisible = false
            // The count row spans the grid alone: no cover or its marks.
            binding.imageCover.isVisible = false
            binding.groupCover.isVisible = false
            binding.ivReadTops.isVisible = false
            binding.llMask.isVisible = false
            binding.ivChecked.isVisible = false
            binding.tvCount.isVisible = true
            // dataList.size counts groups as well as books, so 3 books and 1 group show "共 4 本书".
            binding.tvCount.text = "共 ${dataList.size} 本书"
            binding.root.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)
            binding.ivMore.setOnClickListener(null)
        }
    }

    override fun createVBItemView(
        parent: ViewGroup, position: Int, layoutInflater: LayoutInflater
    ): ItemBookshelfContentBinding {
        return ItemBookshelfContentBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Books come back in the iteration order of selection.ids. Selected ids whose book is no
     * longer in the list are dropped.
     */
    fun getSelectedBooks(): List<BookEntity> {
        val allBooks = getBookEntities()
        val idMap = allBooks.associateBy { it.id }
        return selection.ids.toList().mapNotNull { idMap[it] }
    }

    /** 从当前列表中提取所有 BookEntity */
    fun getBookEntities(): ArrayList<BookEntity> =
        ArrayList(dataList.filterIsInstance<BookEntity>())

    /** 全选 / 取消全选 */
    fun selectAll(isSelectAll: Boolean) {
        // Outside edit mode this does nothing, including clearing.
        if (!inEditMode) return
        if (isSelectAll) {
            // If there are more than 50 distinct ids, for example 51 books, a toast is shown and
            // the existing selection is kept unchanged.
            val ids = getBookEntities().map { it.id }.distinct()
            if (ids.size > 50) {
                ToastHelper.showToast("单次最多选择 50 本书")
                return
            }
            // Writing the ids directly bypasses tryAdd, so the size check above is the only cap
            // applied here.
            selection.ids.clear()
            selection.ids.addAll(ids)
        } else {
            selection.ids.clear()
        }
        // A full refresh is needed because any row's check mark and mask may change.
        notifyDataSetChanged()
        fragment.notifySelectionChanged()
    }

    /**
     * 根据书籍同步状态更新描述区域：
     * 上传中 / 下载中显示 lvDesc，tvDesc 显示状态文字，无同步状态时显示书籍描述。
     */
    fun bindSyncDesc(
        binding: ItemBookshelfContentBinding,
        book: BookEntity
    ) {
        val bookId = book.id
        // A book with no map entry is treated as idle and falls through to its own description.
        val state = taskStates[bookId] ?: IdleState(bookId)

        binding.lvDesc.isVisible =
            (state is Uploading) || (state is DownloadingState)
        binding.ivDesc.isVisible = false

        binding.tvDesc.isVisible = true
        // For example, a download at progress 42 shows "下载中 42%". An upload failure whose reason
        // is "云空间不足" shows the same text as CloudFullState, and any other reason shows "上传失败".
        binding.tvDesc.text = when (state) {
            is Uploading -> "上传中"
            is DownloadingState -> "下载中 ${state.progress}%"
            is UploadFailedState -> when (state.reason) {
                "云空间不足" -> "云空间不足"
                else -> "上传失败"
            }
            is DownloadFailedState -> "下载失败"
            is CloudFullState -> "云空间不足"
            else -> book.showDesc()
        }
    }

    // 末尾多出一项用于显示总数
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // An empty list yields 0, so no lone count row appears.
        if (count <= 0) return 0
        return count + 1
    }

    /**
     * 更新某本书的同步状态并局部刷新对应条目
     * @param bookId 书籍 ID
     * @param state 同步状态（null = 移除记录）
     */
    fun updateTaskState(bookId: String, state: FileSyncBase?) {
        if (state == null) {
            // Removing the entry makes the next bind show the book's description again.
            taskStates.remove(bookId)
        } else {
            taskStates[bookId] = state
        }
        // A book not in the current list only updates the map, and its row picks up the state on
        // its next full bind.
        val pos = dataList.indexOfFirst { it is BookEntity && it.id == bookId }
        if (pos >= 0) {
            try {
                notifyItemChanged(pos, PAYLOAD_SYNC_STATE)
            } catch (e: Exception) {
                n0_2.debug(e, "notifyByLocalId")
                // If the payload notification throws, a notification without a payload is sent
                // instead, which rebinds the whole row.
                notifyItemChanged(pos)
            }
        }
    }

    // 局部刷新，只更新同步状态，避免整项重绑
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // 无 payload → 完整绑定（调用父类，走完整流程）
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // 有 payload → 只更新同步状态描述
        val vh = holder as? BaseVBViewHolder<*> ?: return
        // This cast relies on every holder having been created by createVBItemView.
        val binding = vh.vb as ItemBookshelfContentBinding
        // A payload aimed at a group row or the count row is ignored.
        val shower = getItem(position) as? BookEntity ?: return
        payloads.forEach { payload ->
            if (payload == PAYLOAD_SYNC_STATE) {
                bindSyncDesc(binding, shower)
            }
        }
    }

    override fun setNewData(list: List<IBookShower?>) {
        super.setNewData(list)
        // The count is taken from the incoming list, for example 2 cloud books give 2, after the
        // base adapter has stored it.
        cloudCount = list.count { it is BookEntity && it.isCloud }
    }
}
