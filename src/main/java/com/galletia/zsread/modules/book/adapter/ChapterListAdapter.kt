/*
 * Binds a flat list of book chapters to rows, where submitChapters lays out the root chapters and
 * inserts the children of at most one expanded chapter directly after it. The callback's
 * durChapterIndex marks the current chapter, which is drawn bold and in an accent color, and
 * ReadPositionManager supplies the page numbers shown in tvTopIndex. Colors come from
 * ThemeResolver when l0_2.c(context) is true and from ColorResources otherwise. expandedIds is the
 * state the two methods share: submitChapters fills it, and binding reads it to turn the arrow and
 * bold the title.
 */
package com.galletia.zsread.modules.book.adapter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.click.ClickDispatcher
import app.res.ColorResources
import app.ui2.ChineseConverter
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.l0_2
import com.galletia.zsread.database.entity.BookChapterEntity
import com.galletia.zsread.databinding.ItemChapterListBinding
import com.galletia.zsread.modules.base.adapter.BaseVBAdapter
import com.galletia.zsread.modules.base.adapter.BaseVBViewHolder
import com.galletia.zsread.modules.book.fragment.ChaptersFragment
import com.galletia.zsread.modules.book.manager.ReadPositionManager
import com.galletia.zsread.modules.theme.ThemeResolver
import java.util.ArrayList
import java.util.LinkedHashSet

class ChapterListAdapter(callback: ChaptersFragment) : BaseVBAdapter<BookChapterEntity, ViewBinding>() {
    /**
     * Supplies durChapterIndex, which is compared with each row's chapterNo to find the current
     * chapter.
     */
    val callback: ChapterSelectListener = callback
    /**
     * Ids of chapters whose children are currently inserted into the list; submitChapters leaves
     * at most one id here.
     */
    val expandedIds = LinkedHashSet<String>()

    override fun createVBItemView(
        parent: ViewGroup,
        position: Int,
        layoutInflater: LayoutInflater
    ): ViewBinding {
        return ItemChapterListBinding.inflate(layoutInflater, parent, false)
    }

    override fun convertVBItemVH(
        holder: BaseVBViewHolder<ViewBinding>,
        viewBinding: ViewBinding,
        position: Int,
        bean: BookChapterEntity
    ) {
        val binding = viewBinding as ItemChapterListBinding
        val item = bean as BookChapterEntity? ?: return
        binding.tvChapterName.hint = "${holder.layoutPosition}"
        // chapterNo is converted to Int before the comparison, so a durChapterIndex of 3 matches
        // only the entry whose chapterNo is 3.
        val readAction = callback.durChapterIndex == item.chapterNo.toInt()
        // The description block is hidden on every bind, even for the current chapter whose
        // tvChapterDesc text is set below.
        binding.llChapterDesc.visibility = View.GONE
        if (readAction) {
            binding.tvChapterName.paint.isFakeBoldText = true
            binding.tvChapterName.setTextColor(
                if (l0_2.c(binding.root.context)) {
                    ThemeResolver.themeFromContext(binding.root.context).mode()
                } else {
                    j4_2.e(ColorResources.main_color)
                }
            )
            // The page summary is formatted only when the book has more than one page in total;
            // with 0 or 1 pages it is set to an empty string.
            binding.tvChapterDesc.text =
                if (ReadPositionManager.totalPageCount > 1) org.conscrypt.a_2.a(
                    ReadPositionManager.getChapterStartPage(item),
                    ReadPositionManager.totalPageCount,
                    "",
                    ""
                )
                else ""
        } else {
            binding.tvChapterName.paint.isFakeBoldText = false
            if (l0_2.c(binding.root.context)) {
                binding.tvChapterName.setTextColor(ThemeResolver.themeFromContext(binding.root.context).contentTitleColor())
            } else {
                binding.tvChapterName.setTextColor(j4_2.c(ColorResources.skin_main_title_color))
            }
        }
        // level is true for every chapterLevel other than 0, including negative values.
        val level = item.chapterLevel != 0
        val children = item.chapterChildren
        val expanded = children.isNotEmpty() && expandedIds.contains(item.id)
        // The nested children view is always hidden, because submitChapters adds the children to
        // the data as rows of their own.
        binding.rvChapterChildren.visibility = View.GONE
        if (expanded) {
            binding.ivChapterDown.rotation = 90f
            // An expanded chapter is bold even when it is not the current one, while a collapsed
            // one stays bold only if it is the current chapter, so the flag set above is not
            // undone.
            binding.tvChapterName.paint.isFakeBoldText = true
        } else {
            binding.ivChapterDown.rotation = 0f
            if (!readAction) {
                binding.tvChapterName.paint.isFakeBoldText = false
            }
        }
        // Sub-chapters get a fixed indent, others are indented by level (at most 5 steps)
        val indentDp = if (level) 56 else (item.chapterLevel.coerceAtMost(5) * 16)
        (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The else branch runs only for chapterLevel 0, so top-level rows get a margin of
            // j4_2.a(0) and every sub-chapter gets j4_2.a(56); the params are reassigned to the
            // root so the new margin is applied.
            marginStart = j4_2.a(indentDp)
        }.also { binding.root.layoutParams = it }
        // Only top-level rows show the arrow container, and the arrow icon itself also needs at
        // least one child.
        binding.flChapterArrow.visibility = if (level.not()) View.VISIBLE else View.GONE
        binding.ivChapterDown.visibility =
            if (children.isNotEmpty() && !level) View.VISIBLE else View.GONE
        // Both click handlers are built again on each bind so they capture this row's holder, item
        // and children.
        k4_2.setDebouncedClick(binding.ivChapterDown, ImportBookCoroutine(holder, item, this, children, 0))
        k4_2.setDebouncedClick(binding.root, ClickDispatcher(this, item, 29))
        // Secondary colors follow the same l0_2.c split as the title; the as? casts skip a start
        // drawable or line background that is missing or of another type.
        if (l0_2.c(binding.root.context)) {
            binding.tvTopIndex.setTextColor(ThemeResolver.themeFromContext(binding.root.context).contentSubtitleColor())
            k4_2.tintImage(binding.ivChapterDown, ThemeResolver.themeFromContext(binding.root.context).iconSubtitleColor())
            k4_2.tintImage(binding.ivChapterDesc, ThemeResolver.themeFromContext(binding.root.context).iconSubtitleColor())
            binding.tvChapterDesc.setTextColor(ThemeResolver.themeFromContext(binding.root.context).contentSubtitleColor())
            (binding.tvChapterDesc.compoundDrawables.getOrNull(0) as? GradientDrawable)?.setColor(
                ThemeResolver.themeFromContext(binding.root.context).iconSubtitleColor()
            )
            (binding.lineList.background as? ColorDrawable)?.setColor(
                ThemeResolver.themeFromContext(binding.root.context).lineMainColor()
            )
        } else {
            val color = j4_2.c(ColorResources.skin_main_content_color)
            k4_2.tintImage(binding.ivChapterDown, color)
            k4_2.tintImage(binding.ivChapterDesc, color)
            binding.tvTopIndex.setTextColor(color)
            binding.tvChapterDesc.setTextColor(color)
            (binding.tvChapterDesc.compoundDrawables.getOrNull(0) as? GradientDrawable)?.setColor(color)
            (binding.lineList.background as? ColorDrawable)?.setColor(j4_2.c(ColorResources.skin_line_color))
        }
        binding.tvChapterName.text = ChineseConverter.convertToCurrentEnv(item.title)
        // For PDFs the number shown is staIndex plus one, so staIndex 4 shows 5 and a null
        // staIndex gives 0; other books show the chapter's start page from ReadPositionManager.
        val topIndex = if (ReadPositionManager.isCurrentPdf()) {
            item.staIndex?.toInt()?.plus(1) ?: 0
        } else {
            ReadPositionManager.getChapterStartPage(item)
        }
        binding.tvTopIndex.text = "$topIndex"
        // A value of 0 or less is hidden with INVISIBLE rather than GONE, so the row keeps the
        // space for the number.
        binding.tvTopIndex.visibility = if (topIndex <= 0) View.INVISIBLE else View.VISIBLE
    }

    // Shows the root chapters, with the children of the given chapter expanded
    fun submitChapters(expandedId: String?, roots: List<BookChapterEntity>) {
        val expandedIds = this.expandedIds
        expandedIds.clear()
        // A null or empty id leaves no chapter expanded.
        if (expandedId != null && expandedId.length != 0) {
            expandedIds.add(expandedId)
        }
        val list = ArrayList<BookChapterEntity>(roots.size)
        // Each root is followed by its children only when it is expanded, and only one level is
        // added: roots A, B, C with B expanded over b1 and b2 give A, B, b1, b2, C.
        for (entity in roots) {
            list.add(entity)
            if (expandedIds.contains(entity.id) && entity.chapterChildren.isNotEmpty()) {
                list.addAll(entity.chapterChildren)
            }
        }
        // setNewData replaces the adapter's data with the flattened list.
        setNewData(list)
    }
}
