package app.bookshelf

import com.galletia.zsread.databinding.ItemBookHomeBinding
import com.galletia.zsread.databinding.ItemHomeTimesBinding
import com.galletia.zsread.databinding.ItemHomeWeekTabBinding
import com.galletia.zsread.databinding.ItemWeekDayMonthBinding
import recycler.ItemHolder

/* The rows of the reading dashboard's lists, each keeping its item layout's binding. */

/** A book read lately. */
class BookHomeViewHolder(override val binding: ItemBookHomeBinding) : ItemHolder(binding)

/** A day's reading ring of the week or month. */
class HomeTimesHolder(override val binding: ItemHomeTimesBinding) : ItemHolder(binding)

/** A weekday title. */
class HomeWeekTabHolder(override val binding: ItemHomeWeekTabBinding) : ItemHolder(binding)

/** A day cell of the reading calendar. */
class CalendarItemHolder(override val binding: ItemWeekDayMonthBinding) : ItemHolder(binding)
