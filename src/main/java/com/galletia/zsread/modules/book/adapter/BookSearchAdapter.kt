/*
 * Shows a search screen list where the row at position 0 is a search-history panel and every later
 * row is a book. For the history row, convertVBItemVH wires the edit, delete-all and cancel
 * controls and starts one coroutine, held in searchJob, that runs SearchKeywordCollector against
 * that row's binding; binding that same view to a book cancels it. refreshKeywords rebuilds the
 * keyword tags in the flexbox from keywords, using editing, keywordsFolded, keywordsExpanded and
 * collapseIndex to choose a full, folded or expanded layout, and otherwise attaches a
 * SearchTagLayoutListener to the full layout. setNewData also recounts cloud books, which decides
 * whether book rows show a sync label.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.SearchKeywordEntity
import com.galletia.zsread.databinding.ItemBookSearchBinding
import com.galletia.zsread.databinding.ItemFilletTextBinding
import com.galletia.zsread.databinding.ItemKeywordExpandBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import app.click2.ClickDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The row at position 0 holds search history and is marked by [HISTORY_ROW]. Rows from position
 * 1 on show books.
 */
abstract class BookSearchAdapter : BaseVBAdapter<BookEntity, ViewBinding>() {

    companion object {
        /** The entity that stands for the history row; told apart by identity, never by value. */
        @JvmField
        val HISTORY_ROW = BookEntity()
    }

    /** Called with the book of a tapped book row. */
    var itemClick: ((BookEntity) -> Unit)? = null

    // 历史搜索词收集任务。
    var searchJob: Job? = null

    // The binding that the running collector writes into.
    private var searchBinding: ItemBookSearchBinding? = null

    // 当前历史搜索是否处于编辑模式。
    var editing = false

    // 当前历史搜索是否处于展开状态。
    var keywordsExpanded = false

    // 当前历史搜索是否已经折叠。
    var keywordsFolded = false

    // 当前历史搜索数据。
    var keywords: List<SearchKeywordEntity> = emptyList()

    // 历史搜索标签布局监听器。
    var keywordLayoutListener: SearchTagLayoutListener? = null

    // 折叠时最后一个可见历史搜索下标。
    var collapseIndex = 0

    // 当前云端图书数量。
    var cloudCount = 0

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ViewBinding {
        return ItemBookSearchBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ViewBinding>,
        viewBinding: ViewBinding,
        position: Int,
        item: BookEntity
    ) {
        val binding = viewBinding as ItemBookSearchBinding
        val entity = item
        // Positions 0 and 1 show llLocalNav, so it appears on the history row and on the first
        // book row, and every later book row hides it.
        binding.llLocalNav.visibility = if (position == 0 || position == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // llLocalKeys belongs to position 0 and llLocalBody to positions 1 and up, so one layout
        // serves both row kinds.
        binding.llLocalKeys.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.llLocalBody.visibility = if (position >= 1) View.VISIBLE else View.GONE

        // The visibility rules above go by position while this branch goes by identity, so
        // HISTORY_ROW must sit at position 0 for its keyword area to show.
        if (entity === HISTORY_ROW) {
            binding.tvTitle.text = "搜索记录"
            binding.ivDelete.visibility = if (editing) View.GONE else View.VISIBLE
            binding.tvDeleteAll.visibility = if (editing) View.VISIBLE else View.GONE
            binding.tvCancel.visibility = if (editing) View.VISIBLE else View.GONE
            k4_2.setDebouncedClick(binding.ivDelete) {
                // Entering edit mode redraws the tags in place, each with its delete mark, without
                // rebinding the row.
                editing = true
                binding.ivDelete.visibility = View.GONE
                binding.tvDeleteAll.visibility = View.VISIBLE
                binding.tvCancel.visibility = View.VISIBLE
                refreshKeywords(binding)
            }
            // Asks before clearing; the activity's model clears the history and the list reloads.
            k4_2.setDebouncedClick(binding.tvDeleteAll, SearchClickAction(this@BookSearchAdapter, binding, 1))
            k4_2.setDebouncedClick(binding.tvCancel) {
                exitEditMode(binding)
            }

            // If k4_2.findActivity gives null, no collection starts and keywords keep their last value.
            val activity = k4_2.findActivity(binding.root) ?: return
            // Cancelling first keeps one collector running at a time, so repeated binds of the
            // history row do not stack collectors writing into older bindings.
            searchJob?.cancel()
            searchBinding = binding
            // The job runs in the activity's lifecycleScope, so it is also cancelled when that
            // lifecycle is destroyed.
            searchJob = activity.lifecycleScope.launch {
                SearchKeywordCollector(this@BookSearchAdapter, binding).collect()
            }
            return
        }

        // A recycled view that used to show the history row is now bound to a book; stopping its
        // collector keeps keyword updates out of this book row.
        if (searchBinding === binding) {
            searchJob?.cancel()
            searchJob = null
            searchBinding = null
        }
        // Book rows reset the history controls because the binding may have shown the history row
        // before.
        binding.tvTitle.text = "书架"
        binding.ivDelete.visibility = View.GONE
        binding.tvDeleteAll.visibility = View.GONE
        binding.tvCancel.visibility = View.GONE
        binding.tvName.text = entity.name
        binding.tvDesc.text = entity.author
        binding.ivCover.loadCover(entity.showCover(), entity.name)
        binding.tvSyncStatus.visibility = if (cloudCount > 0) View.VISIBLE else View.GONE
        binding.tvSyncStatus.text = if (entity.isCloud) "云端" else "本地"
        k4_2.setDebouncedClick(binding.root) {
            itemClick?.invoke(entity)
        }
    }

    override fun setNewData(data: List<BookEntity>) {
        super.setNewData(data)
        // Counted over the whole list, so a single cloud book makes tvSyncStatus visible on every
        // book row.
        cloudCount = data.count { it.isCloud }
    }

    /**
     * 退出搜索编辑模式。
     */
    fun exitEditMode(binding: ItemBookSearchBinding) {
        // Undoes the ivDelete handler from convertVBItemVH, then rebuilds the tags without delete
        // marks.
        editing = false
        binding.ivDelete.visibility = View.VISIBLE
        binding.tvDeleteAll.visibility = View.GONE
        binding.tvCancel.visibility = View.GONE
        refreshKeywords(binding)
    }

    /**
     * 重新构建历史搜索词列表并处理自动折叠逻辑。
     */
    fun refreshKeywords(binding: ItemBookSearchBinding) {
        val flexbox = binding.flexboxKeywords
        val inflater = LayoutInflater.from(flexbox.context)
        val words = keywords
        // Detaching the previous listener first keeps it from running against the views that are
        // about to be removed.
        keywordLayoutListener?.let { flexbox.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        keywordLayoutListener = null

        flexbox.removeAllViews()
        val params = flexbox.layoutParams
        // Height goes back to WRAP_CONTENT so the box measures to the new tags instead of keeping
        // a height set earlier.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        flexbox.layoutParams = params

        // An empty history hides the nav, shows tvHistoryKey and clears the fold state;
        // collapseIndex -1 keeps canCollapse false until a new fold point is set.
        if (words.isEmpty()) {
            binding.llLocalNav.visibility = View.GONE
            binding.tvHistoryKey.visibility = View.VISIBLE
            keywordsFolded = false
            keywordsExpanded = false
            collapseIndex = -1
            return
        }

        binding.llLocalNav.visibility = View.VISIBLE
        binding.tvHistoryKey.visibility = View.GONE

        // Folding needs a fold point inside the list and is skipped while editing, so that every
        // tag shows its delete mark. Example: 10 words, keywordsFolded true, collapseIndex 3 gives
        // words 0 to 3 plus a toggle when folded, and all 10 plus a toggle when expanded.
        val canCollapse =
            !editing && keywordsFolded && collapseIndex >= 0 && collapseIndex < words.size
        if (canCollapse && !keywordsExpanded) {
            val visibleCount = collapseIndex.coerceAtLeast(0)
            // The range is inclusive, so collapseIndex + 1 tags are shown: collapseIndex 3 shows
            // four.
            for (i in 0..visibleCount) {
                flexbox.addView(createKeywordView(inflater, flexbox, words[i]))
            }
            // Here the flag picks the expand icon for the folded list; the toggle's tap flips
            // keywordsExpanded in both cases.
            flexbox.addView(createExpandToggle(flexbox, binding, expanded = true))
            return
        }
        if (canCollapse && keywordsExpanded) {
            words.forEach { flexbox.addView(createKeywordView(inflater, flexbox, it)) }
            flexbox.addView(createExpandToggle(flexbox, binding, expanded = false))
            return
        }

        // With no fold in use, all tags are laid out and a SearchTagLayoutListener is attached;
        // keeping it in keywordLayoutListener lets the next rebuild remove it.
        words.forEach { flexbox.addView(createKeywordView(inflater, flexbox, it)) }
        val listener = SearchTagLayoutListener(
            flexbox,
            this,
            inflater,
            words,
            binding
        )
        keywordLayoutListener = listener
        flexbox.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    /**
     * 创建折叠或展开按钮。
     */
    fun createExpandToggle(
        flexbox: FlexboxLayout,
        binding: ItemBookSearchBinding,
        expanded: Boolean,
    ): AppCompatImageView {
        val toggle = ItemKeywordExpandBinding.inflate(
            LayoutInflater.from(flexbox.context),
            flexbox,
            false
        )
        toggle.ivExpand.setImageResource(
            if (expanded) R.drawable.ic_search_keyword_expand else R.drawable.ic_search_keyword_flod
        )
        // Each tap flips keywordsExpanded and rebuilds every tag, so this toggle is replaced by
        // one with the other icon.
        toggle.root.setOnClickListener {
            keywordsExpanded = !keywordsExpanded
            refreshKeywords(binding)
        }
        return toggle.root
    }

    /**
     * 创建单个历史搜索词标签视图。
     */
    fun createKeywordView(
        inflater: LayoutInflater,
        parent: FlexboxLayout,
        entity: SearchKeywordEntity,
    ): LinearLayout {
        val binding = ItemFilletTextBinding.inflate(inflater, parent, false)
        binding.textView.text = entity.word
        binding.tvDelete.visibility = if (editing) View.VISIBLE else View.GONE
        // A tap searches the keyword again; while editing it deletes the keyword.
        binding.root.setOnClickListener(ClickDispatcher(this, entity, 5))
        // A long press starts editing: the history row is drawn again with delete marks. The long
        // click is consumed either way.
        binding.root.setOnLongClickListener {
            if (!editing) {
                editing = true
                // Only row 0 is redrawn, and its bind shows the delete-all and cancel controls
                // because editing is now true.
                notifyItemChanged(0)
            }
            true
        }
        return binding.root
    }
}
