package calendar

import com.galletia.zsread.databinding.ItemCalendarContentBinding
import com.galletia.zsread.databinding.ItemCalendarEmptyBinding
import com.galletia.zsread.databinding.ItemCalendarLabelBinding
import com.galletia.zsread.databinding.ItemCalendarReadBinding
import com.galletia.zsread.databinding.ItemCalendarRemarkBinding
import com.galletia.zsread.databinding.ItemCalendarSortBinding
import com.galletia.zsread.databinding.ItemHeatMapDataBinding
import com.galletia.zsread.databinding.ItemHeatMapYearBinding
import com.galletia.zsread.databinding.ItemYearMonthBinding
import recycler.ItemHolder

/* The rows of the reading calendar's lists, each keeping its item layout's binding. */

/** A sort option of the record filter. */
class SortViewHolder(override val binding: ItemCalendarSortBinding) : ItemHolder(binding)

/** A month of the year panel. */
class MonthViewHolder(override val binding: ItemYearMonthBinding) : ItemHolder(binding)

/** A day's reading time or its goal reached. */
class ContentViewHolder(override val binding: ItemCalendarContentBinding) : ItemHolder(binding)

/** An underline or an idea written that day. */
class RemarkViewHolder(override val binding: ItemCalendarRemarkBinding) : ItemHolder(binding)

/** A book read or finished that day. */
class ReadViewHolder(override val binding: ItemCalendarReadBinding) : ItemHolder(binding)

/** The loading or nothing-read placeholder. */
class EmptyViewHolder(override val binding: ItemCalendarEmptyBinding) : ItemHolder(binding)

/** A group heading of the record list. */
class LabelViewHolder(override val binding: ItemCalendarLabelBinding) : ItemHolder(binding)

/** A year heading of the heat map. */
class HeatMapYearViewHolder(override val binding: ItemHeatMapYearBinding) : ItemHolder(binding)

/** A month block of the heat map. */
class HeatMapDataViewHolder(override val binding: ItemHeatMapDataBinding) : ItemHolder(binding)
