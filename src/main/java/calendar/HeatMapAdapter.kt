/*
 * Renders CalendarDayTile items as a reading heat map, with year header rows (dayOfMonth 1) and
 * month tiles (every other value). One adapter-wide state switches all rows between two layouts:
 * expanded, where each tile fills the row, and the collapsed three-column grid. A second flag,
 * punchedIn, swaps the totals text and the bitmap for check-in ones. viewWidth must be assigned
 * before setExpanded, because setExpanded reads it to work out the image width. Changes to
 * expanded, punchedIn or viewWidth reach the rows only when they are bound again.
 */
package calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import recycler.ItemHolder
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.Z6
import com.galletia.zsread.databinding.ItemHeatMapDataBinding
import com.galletia.zsread.databinding.ItemHeatMapYearBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import com.galletia.zsread.modules.calendar.helper.CalendarDayTile

class HeatMapAdapter : BaseAdapter<Any?, ItemHolder>() {

    /**
     * Read only through isFull and the binding code, and written only by setExpanded, which also
     * recomputes imageSize.
     */
    private var expanded = true
    private val paddingSpacing by lazy { SizeUtils.dp2px(15f) }
    private val marginUnit by lazy { SizeUtils.dp2px(16f) }
    private val gutter by lazy { SizeUtils.dp2px(17f) }
    var viewWidth: Int = 0
    /**
     * Width that month bitmaps are scaled to. It stays 0 until setExpanded runs, which would give
     * the image view a height of 0.
     */
    private var imageSize: Int = 0
    /**
     * When set, rows show the flags count as check-in days and use selectedBitmap; otherwise they
     * show the total reading time, the cellState day count and bitmap.
     */
    var punchedIn = false

    override fun createVH(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemHolder {
        return if (viewType == 1) {
            HeatMapYearViewHolder(ItemHeatMapYearBinding.inflate(layoutInflater, parent, false))
        } else {
            HeatMapDataViewHolder(ItemHeatMapDataBinding.inflate(layoutInflater, parent, false))
        }

    }

    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        // A null item binds nothing. The tile's row is shown as the month and its column as the
        // year.
        val bind = item as CalendarDayTile? ?: return
        val month = bind.row
        val year = bind.column
        if (holder is HeatMapDataViewHolder) {
            holder.binding.apply {
                // Expanded tiles label the month as "year-month" at size 18; collapsed tiles show
                // just the month number with 月 at size 15.
                tvReadMonth.text = if (expanded) {
                    val builder = Z6.a("$year-$month")
                    builder.textSize = 18
                    builder.bold = true
                    builder.appendWithStyle()
                    builder.builder
                } else {
                    val builder = Z6.a("${month}月")
                    builder.textSize = 15
                    builder.bold = true
                    builder.appendWithStyle()
                    builder.builder
                }
                // The selected state, used to mark the current tile, applies only in the collapsed
                // grid.
                tvReadMonth.isSelected = !expanded && bind.isToday
                viewPoint.isVisible = expanded

                tvReadTimes.isVisible = expanded && !punchedIn
                tvReadDates.isVisible = expanded
                // Expanded tiles get 64dp (four units) of top padding and collapsed tiles 15dp;
                // the bottom padding is 15dp in both layouts.
                root.setPadding(root.paddingLeft,
                                if (expanded) marginUnit * 4 else getPadding(),
                                root.paddingRight,
                                getPadding())

                // The image sits 32dp below the header when expanded and 16dp when collapsed.
                ivReadImage.layoutParams = (ivReadImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = if (expanded) marginUnit * 2 else marginUnit
                }
                if (punchedIn) {
                    tvReadTimes.text = ""
                    // Three spans: the label, the day count in size 24, then the unit in size 18.
                    // Each appendWithStyle call closes the current segment before the next text is set.
                    val builder = Z6.a("打卡成功 ")
                    builder.textSize = 18
                    builder.bold = true
                    val days = bind.flags.toString()
                    builder.appendWithStyle()
                    builder.text = days
                    builder.textSize = 24
                    builder.bold = true
                    builder.appendWithStyle()
                    builder.text = " 天"
                    builder.textSize = 18
                    builder.bold = true
                    builder.appendWithStyle()
                    tvReadDates.text = builder.builder
                } else {
                    // In this branch tvReadTimes carries the formatted total time, while
                    // tvReadDates holds the styled day count built from cellState.
                    tvReadTimes.text = "累计阅读${S6.i(bind.timestamp)}"
                    val builder = Z6.a("累计阅读 ")
                    builder.textSize = 18
                    builder.bold = true
                    val days = bind.cellState.toString()
                    builder.appendWithStyle()
                    builder.text = days
                    builder.textSize = 24
                    builder.bold = true
                    builder.appendWithStyle()
                    builder.text = " 天"
                    builder.textSize = 18
                    builder.bold = true
                    builder.appendWithStyle()
                    tvReadDates.text = builder.builder
                }

                // Keeps the bitmap's aspect ratio at width imageSize. For example, a 300x200
                // bitmap with imageSize 978 gets a height of 200 / 300 * 978 = 652 pixels.
                val bitmap = if (punchedIn) bind.selectedBitmap else bind.bitmap

                bitmap?.let {
                    val width = it.width
                    val height = it.height

                    ivReadImage.setImageBitmap(it)

                    ivReadImage.updateLayoutParams {
                        this.height = (height.toFloat() / width * imageSize).toInt()
                    }
                }
            }
        } else if (holder is HeatMapYearViewHolder) {
            holder.binding.apply {
                tvReadYears.text = "${year}年"
                root.setPadding(root.paddingLeft, getPadding(), root.paddingRight, getPadding())
                // The year header's extra group and time text appear only in the collapsed grid;
                // the time text is also hidden after check-in.
                group.isVisible = !expanded
                tvReadTimes.isVisible = !expanded && !punchedIn

                if (punchedIn) {
                    tvReadTimes.text = ""
                    val builder = Z6.a("打卡成功 ")
                    builder.textSize = 18
                    builder.bold = true
                    val days = bind.flags.toString()
                    builder.appendWithStyle()
                    builder.text = days
                    builder.textSize = 24
                    builder.bold = true
                    builder.appendWithStyle()
                    builder.text = " 天"
                    builder.textSize = 18
                    builder.bold = true
                    builder.appendWithStyle()
                    tvReadDates.text = builder.builder
                } else {
                    tvReadTimes.text = "累计阅读${S6.i(bind.timestamp)}"
                    val builder = Z6.a("累计阅读 ")
                    builder.textSize = 18
                    builder.bold = true
                    val days = bind.cellState.toString()
                    builder.appendWithStyle()
                    builder.text = days
                    builder.textSize = 24
                    builder.bold = true
                    builder.appendWithStyle()
                    builder.text = " 天"
                    builder.textSize = 18
                    builder.bold = true
                    builder.appendWithStyle()
                    tvReadDates.text = builder.builder
                }
            }
        }
    }

    /**
     * The tile's dayOfMonth doubles as the view type: 1 creates a year header and any other value
     * a month tile.
     */
    override fun getItemViewType(position: Int) = (dataList[position] as CalendarDayTile).dayOfMonth

    /**
     * Each row's id comes from the numeric value of its dateKey; a dateKey whose value is not a
     * Number throws here.
     */
    override fun getItemId(position: Int) = ((dataList[position] as CalendarDayTile).dateKey.value as Number).toLong()

    /** A year header, which in the month layout shares its row with the grid's next column. */
    fun isApartData(position: Int) = (dataList.getOrNull(position) as CalendarDayTile?)?.dayOfMonth == 1

    fun getPadding() = paddingSpacing

    /** Whether the tiles fill the row (expanded) rather than the three-column grid. */
    val isFull: Boolean get() = expanded

    /**
     * Call after viewWidth is known. With viewWidth 1080 and a 51px gutter, imageSize is 1080 -
     * 102 = 978 when expanded and 360 - 102 = 258 in the grid.
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
        imageSize = if (expanded) {
            viewWidth - gutter * 2
        } else {
            viewWidth / 3 - gutter * 2
        }
    }
}
