/*
 * Abstract adapter that lists a book's highlight records as notebook rows, leaving the row texts
 * and the tap action to subclasses. setNewData first records, per chapter, the id of the first
 * record in list order, and each bound row shows its chapter heading only when it is that record,
 * so rows grouped by chapter get one heading per group. Binding picks the text layout and icon
 * from the record type, then applies ThemeColorManager colours and the tick state from selectedIds
 * and selectionMode.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.gms.internal.mlkit_common.b6_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.databinding.ItemBookNotebookBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.theme.HighlightType
import app.ui2.ChineseConverter

/**
 * 笔记本适配器
 */
abstract class BookNotebookAdapter(val selectable: Boolean) :
    BaseVBAdapter<BookHighlightEntity, ItemBookNotebookBinding>() {
    // 每个章节第一条记录的id，用于显示章节名
    val chapterSelections = HashMap<Int?, String?>()

    /**
     * Ticks show only when selectable is also true; changing this does not rebind rows, so the
     * caller must refresh the list afterwards.
     */
    var selectionMode = false
    var owner: (() -> Unit)? = null
    /**
     * Ids whose tick is drawn as selected; membership is read only at bind time, so edits appear
     * after a rebind.
     */
    val selectedIds = LinkedHashSet<String?>()

    /**
     * 条目点击
     */
    abstract fun onEntryClick(item: BookHighlightEntity)

    /**
     * 划线内容获取
     */
    abstract fun getHighlightText(item: BookHighlightEntity): CharSequence

    /**
     * 笔记内容获取
     */
    abstract fun getNoteText(item: BookHighlightEntity): CharSequence

    /**
     * Called only when selectable is true; does nothing by default. position is the holder's
     * absolute position at press time, not the position captured at binding.
     */
    open fun onEntryLongClick(item: BookHighlightEntity, position: Int) {}

    final override fun setNewData(list: List<BookHighlightEntity>) {
        // Cleared first so headings from an earlier list don't linger. Example: chapters [1, 1, 2]
        // with ids a, b, c give {1→a, 2→c}, so only rows a and c show a heading.
        chapterSelections.clear()
        for (item in list) {
            if (!chapterSelections.containsKey(item.chapter)) {
                chapterSelections[item.chapter] = item.id
            }
        }
        // The heading map is complete before the base class takes the list.
        super.setNewData(list)
    }

    final override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater
    ): ItemBookNotebookBinding {
        return ItemBookNotebookBinding.inflate(layoutInflater, parent, false)
    }

    final override fun convertVBItemVH(
        holder: BaseVBViewHolder<ItemBookNotebookBinding>,
        binding: ItemBookNotebookBinding,
        position: Int,
        item: BookHighlightEntity,
    ) {
        val entity = item ?: return
        // True only for the row whose id was stored first for its chapter in setNewData.
        val expanded = chapterSelections[entity.chapter] == entity.id
        binding.tvName.visibility = if (expanded) View.VISIBLE else View.GONE
        binding.tvName.text = ChineseConverter.convertToCurrentEnv(entity.chapterName)
        // 类型
        val type = entity.type
        // Underline shows the highlight alone, Idea shows the note with the highlighted text below
        // it in tvHint, and any other type falls back to the highlight with the Label icon.
        if (type == HighlightType.Underline.value) {
            // 划线
            binding.tvDesc.text = ChineseConverter.convertSequence(b6_2.a(getHighlightText(entity)))
            // Every branch sets spacing and tvHint visibility, because recycled views keep the
            // values of the row they showed last.
            binding.tvDesc.setLineSpacing(0f, 4f / 3f)
            binding.tvHint.visibility = View.GONE
            binding.ivIcon.setImageResource(HighlightType.Underline.icon)
        } else if (type == HighlightType.Idea.value) {
            // 笔记
            binding.tvDesc.text = ChineseConverter.convertSequence(b6_2.a(getNoteText(entity)))
            binding.tvHint.text =
                ChineseConverter.convertSequence(b6_2.a(getHighlightText(entity)))
            binding.tvDesc.setLineSpacing(0f, 4f / 3f)
            binding.tvHint.setLineSpacing(0f, 4f / 3f)
            binding.tvHint.visibility = View.VISIBLE
            binding.ivIcon.setImageResource(HighlightType.Idea.icon)
        } else {
            binding.tvDesc.text = ChineseConverter.convertSequence(b6_2.a(getHighlightText(entity)))
            binding.tvDesc.setLineSpacing(0f, 1f)
            binding.tvHint.visibility = View.GONE
            binding.ivIcon.setImageResource(HighlightType.Label.icon)
        }
        // 可选择
        binding.ivSelect.setSelected(selectedIds.contains(entity.id))
        binding.ivSelect.visibility =
            if (this.selectable && selectionMode) View.VISIBLE else View.GONE
        // Colours are reapplied on each bind, so a theme change reaches rows once they rebind.
        binding.ivIcon.setAlpha(0.5f)
        k4_2.tintImage(binding.ivIcon, ThemeColorManager.backColor)
        binding.tvName.setTextColor(ThemeColorManager.backColor)
        binding.tvDesc.setTextColor(ThemeColorManager.backColor)
        binding.tvHint.setTextColor(ThemeColorManager.textColor)
        binding.viewLine.setBackgroundColor(ThemeColorManager.highlightColor)
        k4_2.tintBackground(ThemeColorManager.cardBackColor, binding.clBody)
        // 正文点击
        k4_2.setDebouncedClick(binding.root) {
            onEntryClick(entity)
        }
        // 可选择时支持长按
        if (selectable) {
            binding.root.setOnLongClickListener {
                onEntryLongClick(entity, holder.absoluteAdapterPosition)
                true
            }
        } else {
            // Removes any listener left on a recycled view so long presses do nothing here.
            binding.root.setOnLongClickListener(null)
        }
    }

}
