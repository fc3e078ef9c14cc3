/*
 * Adapter for in-book search results that shows a chapter's name only above that chapter's first
 * result, and highlights the row whose tag equals selectedTag. Both setNewData and addAllData
 * update firstTagByChapter before handing the list to the base adapter, so the map is filled
 * before any row binds.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binding.VBBinding
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.book.SearchModel
import com.galletia.zsread.databinding.ItemSearchContentBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.theme.ThemeColorManager
import app.ui2.ChineseConverter

abstract class SearchContentAdapter : BaseVBAdapter<SearchModel, ItemSearchContentBinding>() {
    var selectedTag: String = ""
    /**
     * Maps chapterNo, null included, to the tag of the first result seen for it; e.g. results (ch
     * 1, tag A), (ch 1, tag B), (ch 2, tag C) give {1: A, 2: C}.
     */
    val firstTagByChapter: java.util.HashMap<Int?, String?> = java.util.HashMap()

    override fun addAllData(data: List<SearchModel>) {
        for (searchModel in data) {
            // Existing keys are never overwritten, so appended pages keep each chapter's first
            // tag.
            if (!firstTagByChapter.containsKey(searchModel.chapterNo)) {
                firstTagByChapter.put(searchModel.chapterNo, searchModel.tag)
            }
        }
        super.addAllData(data)
    }

    override fun convertVBItemVH(
        vbHolder: BaseVBViewHolder<ItemSearchContentBinding>,
        binding: ItemSearchContentBinding,
        vbType: Int,
        entity: SearchModel
    ) {
        val vb = binding as ItemSearchContentBinding
        if (entity == null) {
            return
        }

        // With the map above, rows A and C show the chapter name and row B hides it.
        val firstTagMark = this.firstTagByChapter[entity.chapterNo] == entity.tag
        // Decides which colour goes to k4_2.tintBackground: borderColor when selected, cardBackColor otherwise.
        val selected = (entity.tag == this.selectedTag)
        vb.tvName.setVisibility(if (firstTagMark) View.VISIBLE else View.GONE)
        vb.tvName.setText(ChineseConverter.convertToCurrentEnv(entity.chapter))
        val desc = vb.tvDesc
        desc.setText(ChineseConverter.convertSequence(entity.showContent))

        val setter = ThemeColorManager
        vb.tvName.setTextColor(setter.backColor)
        vb.tvDesc.setTextColor(setter.backColor)
        k4_2.tintBackground(
            if (selected) setter.borderColor else setter.cardBackColor,
            vb.llBody
        )

        val view = vb.root
        // The click handler is re-registered on each bind with the entity now bound, so a recycled
        // view's handler refers to its current item.
        k4_2.setDebouncedClick(view, ArchiveSelection(this, entity, 6))
    }

    override fun createVBItemView(
        viewGroup: ViewGroup,
        itemType: Int,
        inflater: LayoutInflater
    ): ItemSearchContentBinding {
        return ItemSearchContentBinding.inflate(inflater, viewGroup, false)
    }

    override fun setNewData(data: List<SearchModel>) {
        // Replacing the list resets the selection and rebuilds the chapter map from scratch,
        // unlike addAllData, which only adds chapters not yet seen.
        this.selectedTag = ""
        val t = this.firstTagByChapter
        t.clear()
        for (searchModel in data) {
            if (!t.containsKey(searchModel.chapterNo)) {
                t.put(searchModel.chapterNo, searchModel.tag)
            }
        }
        super.setNewData(data)
    }
}
