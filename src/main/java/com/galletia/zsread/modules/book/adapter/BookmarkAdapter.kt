/*
 * Binds bookmark rows. Each row takes its icon tint, text colours and card background from the
 * theme of the row's own context. The chapter name shows only on the first bookmark of a run that
 * shares one chapter. Taps and long presses go to the listener given at construction. Each row
 * compares itself with the item before it in dataList, so headings group correctly only when each
 * chapter's bookmarks are next to each other.
 */
package com.galletia.zsread.modules.book.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.database.entity.BookBookmarkEntity
import com.galletia.zsread.databinding.ItemBookmarkBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.fragment.BookmarkFragment
import com.galletia.zsread.modules.theme.ThemeResolver
import app.ui2.ChineseConverter

class BookmarkAdapter(callback: BookmarkFragment) :
    BaseVBAdapter<BookBookmarkEntity, ItemBookmarkBinding>() {

    @JvmField
    val callback: BookmarkActionListener = callback

    override fun createVBItemView(
        parent: ViewGroup,
        viewType: Int,
        layoutInflater: LayoutInflater,
    ): ItemBookmarkBinding {
        return ItemBookmarkBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(
        helper: BaseVBViewHolder<ItemBookmarkBinding>,
        viewBinding: ItemBookmarkBinding,
        position: Int,
        item: BookBookmarkEntity,
    ) {
        item ?: return

        // 主题适配
        viewBinding.ivBookIcon.alpha = 0.5f

        k4_2.tintImage(viewBinding.ivBookIcon, ThemeResolver.themeFromContext(viewBinding.root.context).textColor)
        viewBinding.tvBookBody.setTextColor(ThemeResolver.themeFromContext(viewBinding.root.context).textColor)
        viewBinding.tvBookText.setTextColor(ThemeResolver.themeFromContext(viewBinding.root.context).textColor)
        k4_2.tintBackground(
            ThemeResolver.themeFromContext(viewBinding.root.context).backCardColor(),
            viewBinding.clBookmarkBody
        )

        // For position 0, getOrNull gives null, so the first row always gets a heading. For
        // example, chapters [3, 3, 5] show headings on rows 0 and 2 only.
        val preItem = dataList.getOrNull(position - 1)

        val preChapterId = preItem?.chapter
        val chapterId = item.chapter


        val showChapterTitle = preChapterId?.let { preId ->
            preId != chapterId
        } ?: true

        // The title container stays visible on every row; only its text is hidden when the chapter
        // repeats.
        viewBinding.flChapterTitle.isVisible = true
        viewBinding.tvBookText.isVisible = showChapterTitle

        viewBinding.tvBookText.text =
            ChineseConverter.convertToCurrentEnv(item.chapterName)
        viewBinding.tvBookBody.text =
            ChineseConverter.convertToCurrentEnv(item.underline)

        // Only the last row shows the trailing space. With 4 items, layoutPosition 3 is not below
        // 3, so it is VISIBLE, while rows 0 to 2 are GONE.
        viewBinding.spacePosition.visibility =
            if (helper.layoutPosition < itemCount - 1) View.GONE else View.VISIBLE

        viewBinding.root.setOnClickListener {
            // The item is captured when the row is bound, so a rebind is what updates the bookmark
            // a click reports.
            callback.onClick(item)
        }

        viewBinding.root.setOnLongClickListener(BookmarkLongClickListener(this, helper))
    }
}
