/*
 * Turns a mixed list of reading-calendar entries into rows of five kinds, and shows a single
 * placeholder row when the list is empty. getItemCount, getItemViewType and createVH share one set
 * of codes: -2 is the empty or loading row, 0 and 1 are summary rows, 2 is a highlight row, 4 is a
 * book row, and any other code is a text label. convertVH then fills each holder from a
 * ReadRecordEntity or from the item's tag. The loading flag only takes effect on the next bind of
 * the placeholder. Taps on book and highlight rows go to two open hooks that do nothing unless a
 * subclass overrides them.
 */
package calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import recycler.ItemHolder
import app.res.ColorResources
import app.res.DrawableRes
import app.theme.HighlightType
import app.theme.RecordType
import app.theme.TaggedItem
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.book.BookInfoModel
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.databinding.ItemCalendarContentBinding
import com.galletia.zsread.databinding.ItemCalendarEmptyBinding
import com.galletia.zsread.databinding.ItemCalendarLabelBinding
import com.galletia.zsread.databinding.ItemCalendarReadBinding
import com.galletia.zsread.databinding.ItemCalendarRemarkBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import com.galletia.zsread.modules.theme.styleText
import java.util.Date

/**
 * 阅读记录-日历阅读-适配器
 *
 * @property loading Boolean true: 加载中
 */
abstract class CalendarRecordAdapter : BaseAdapter<Any?, ItemHolder>() {

    /**
     * Extra bottom margin, 14dp converted to pixels on first use, that is given only to the last
     * row.
     */
    private val bottomSpacing by lazy { SizeUtils.dp2px(14f) }
    var loading = false

    /**
     * Reports at least one row so that an empty list still creates the -2 placeholder row, which
     * shows either the loading animation or the empty text.
     */
    override fun getItemCount() = super.getItemCount().coerceAtLeast(1)

    /**
     * When data exists, a null entry or an entry with no itemType maps to -1, which createVH
     * renders as a label row.
     */
    override fun getItemViewType(position: Int) = if (dataSource.isEmpty()) {
        -2
    } else {
        (dataSource.getOrNull(position) as TaggedItem?)?.itemType ?: -1
    }

    override fun createVH(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemHolder {
        return when (viewType) {
            // Types 0 and 1 share one layout; convertVH picks the icon and caption from itemType.
            0, 1 -> ContentViewHolder(ItemCalendarContentBinding.inflate(layoutInflater, parent, false))
            2 -> RemarkViewHolder(ItemCalendarRemarkBinding.inflate(layoutInflater, parent, false))
            4 -> ReadViewHolder(ItemCalendarReadBinding.inflate(layoutInflater, parent, false))
            -2 -> EmptyViewHolder(ItemCalendarEmptyBinding.inflate(layoutInflater, parent, false))
            else -> LabelViewHolder(ItemCalendarLabelBinding.inflate(layoutInflater, parent, false))
        }
    }

    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        item as TaggedItem?
        holder.itemView.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Every bind sets the margin, including the reset to 0, because recycled holders
                // keep their old layout params. On an empty list lastIndex is -1, so the
                // placeholder at position 0 gets no extra margin.
                bottomMargin = if (position == dataList.lastIndex) bottomSpacing else 0
            }
        }
        when (holder) {
            is LabelViewHolder -> {
                holder.binding.tvLabel.text = item?.tag ?: ""
            }
            is EmptyViewHolder -> {
                holder.binding.apply {
                    tvEmpty.styleText(j4_2.c(ColorResources.skin_main_content_color))
                    // The animation and the text are shown one at a time: loading shows only the
                    // animation, otherwise only the text shows and the animation is cleared.
                    lavAnim.isVisible = loading
                    tvEmpty.isVisible = !loading
                    if (loading) {
                        lavAnim.setAnimation("lottie/lottie_loading.json")
                        lavAnim.playAnimation()
                    } else {
                        lavAnim.clearAnimation()
                    }
                }
            }
            is ContentViewHolder -> {
                // Items that are not ReadRecordEntity leave the recycled holder's old content in
                // place.
                if (item !is ReadRecordEntity) return
                holder.binding.apply {
                    tvTime.text = TimeUtils.date2String(Date(item.startTime!!), "HH:mm")
                    tvRead.text = S6.f(item.readTime!!)
                    // The when expression sets the icon as a side effect and returns the caption
                    // text; any itemType other than 0 or 1 gets the time icon and an empty
                    // caption.
                    tvContent.text = when (item.itemType) {
                        0 -> {
                            ivIcon.setImageResource(DrawableRes.ic_calendar_time)
                            "今日阅读"
                        }
                        1 -> {
                            ivIcon.setImageResource(DrawableRes.ic_calendar_done_day)
                            "完成打卡目标"
                        }
                        else -> {
                            ivIcon.setImageResource(DrawableRes.ic_calendar_time)
                            ""
                        }
                    }
                }
            }
            is ReadViewHolder -> {
                if (item !is ReadRecordEntity) return
                val book = item.tempBook ?: BookInfoModel.empty
                holder.binding.apply {
                    ivBookIcon.loadCover(book.cover, book.name)
                    // Finished-book records take their time from the book. Other records use
                    // startTime when it is above 1000 and fall back to createTime otherwise, so a
                    // startTime of 0 shows the createTime.
                    val startTime = if (item.type == RecordType.TYPE_OVER.value) {
                        book.finishReadTime
                    } else if (item.startTime!! > 1000) {
                        item.startTime
                    } else {
                        item.createTime
                    }
                    // Finished-book records show the book's total reading time rather than this
                    // record's own duration.
                    val readTime = if (item.type == RecordType.TYPE_OVER.value) {
                        book.readTime
                    } else {
                        item.readTime
                    }
                    tvTime.text = TimeUtils.date2String(Date(startTime!!), "HH:mm")
                    tvBookName.text = book.name
                    tvBookUser.text = "作者: ${book.author}"
                    tvBookDesc.text = if (item.type == RecordType.TYPE_OVER.value) "读完" else ""
                    tvBookDoneTime.text = S6.f(readTime!!)

                    // Clears any listener left on a recycled row before the new tap handler is
                    // attached.
                    root.setOnClickListener(null)
                    k4_2.setDebouncedClick(root) { onClickReadBook(item, book) }
                }
            }
            is RemarkViewHolder -> {
                if (item !is ReadRecordEntity) return
                val type = item.tempLabel
                val book = item.tempBook ?: BookInfoModel.empty
                holder.binding.apply {
                    // Finds the highlight kind whose value matches the label's type. When there is
                    // no label or no match, the underline icon is used.
                    val highlightType = HighlightType.values().firstOrNull { type != null && it.value == type.type }
                    val iconRes = highlightType?.icon ?: HighlightType.Underline.icon
                    ivIcon.setImageResource(iconRes)

                    root.setOnClickListener(null)

                    // Only Idea highlights show the body group, where the note goes in tvContent
                    // and the underlined passage in tvSource. Other kinds put the passage in
                    // tvContent and leave tvSource empty.
                    val isRemark = type != null && type.type == HighlightType.Idea.value
                    groupBody.isVisible = isRemark
                    if (type != null) {
                        tvTime.text = TimeUtils.date2String(Date(type.createTime), "HH:mm")
                        // The label's own book name wins; the linked book's name is used only when
                        // the label's name is empty.
                        tvName.text = "《" + type.bookName.ifEmpty { book.name } + "》"
                        if (isRemark) {
                            tvContent.text = type.remark
                            tvSource.text = type.underline
                        } else {
                            tvContent.text = type.underline
                            tvSource.text = ""
                        }

                        k4_2.setDebouncedClick(root) { onClickReaderDetail(item, type) }
                    } else {
                        // Without a label, every field shows "--" and the row keeps no tap
                        // handler, because the listener was cleared above.
                        tvTime.text = "--"
                        tvName.text = "--"
                        tvContent.text = "--"
                        tvSource.text = "--"
                    }
                }
            }
        }
    }

    /**
     * 点击阅读历史
     */
    protected open fun onClickReadBook(item: ReadRecordEntity, book: BookInfoModel) {

    }

    /**
     * 点击标记details详情
     */
    protected open fun onClickReaderDetail(item: ReadRecordEntity, label: BookHighlightEntity) {

    }
}
