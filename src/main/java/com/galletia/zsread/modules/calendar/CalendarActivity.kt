/*
 * Drives a reading-calendar screen made of a month grid of days, a year and month picker panel, a
 * sort filter panel and a list of reading records, with summary figures for reading time, reading
 * days and the daily average. A month choice goes through requestMonthChanged, which stores
 * selMonthModel, clears selDayModel and calls loadContentData. That builds a ReadQueryParams from
 * the current selection and sorts, fetches daily data through DailyTimeApi, fills the summary,
 * then fetches point data. Records arrive through onReadRecords, and label events from
 * BookRepository patch or reload the list. The companion's static functions take the activity as
 * their first argument, and initViews must run before the first requestMonthChanged because the
 * month load fills adapters that initViews creates.
 */
package com.galletia.zsread.modules.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.gms.internal.mlkit_common.R6_2
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.b7
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.BookRepository
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.data.local.DayTreeModel
import com.galletia.zsread.data.local.MonthTreeModel
import com.galletia.zsread.data.miss.ErrorBean
import com.galletia.zsread.data.time.ReadQueryParams
import com.galletia.zsread.database.entity.BookHighlightEntity
import com.galletia.zsread.database.entity.ReadRecordEntity
import com.galletia.zsread.databinding.ActivityCalendarBinding
import com.galletia.zsread.databinding.LayoutCalendarMenuBinding
import com.galletia.zsread.event.bean.DeleteLabelEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.BookLauncher
import com.galletia.zsread.server.repo.DailyTimeApi
import com.galletia.zsread.utils.ToastHelper

import app.theme.CalendarSort
import app.res.ColorResources
import app.res.DimenIds
import app.res.ViewIds
import app.calendar.ui.CalendarSortPanel
import app.permission.PermissionTaskHandler
import app.calendar.ui.CalendarSortAdapter
import app.calendar.ui.CalendarYearPanel
import app.calendar.ui.YearArrowListener
import app.bookshelf.CalendarBaseAdapter
import app.bookshelf.HomeWeekTabAdapter
import com.galletia.zsread.config.time.ReadConfigProvider
import calendar.CalendarRecordAdapter

import java.util.Calendar
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CalendarActivity : BaseActivity<ActivityCalendarBinding>() {
    override fun isAutoLoadContent(): Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    override fun loadContentData() {
        // The first call finds firstLoad true, swaps it to false and forces the load. Every later
        // call through this overload passes false, so only the first load is forced unless a
        // caller uses loadContentData(true) directly.
        loadContentData(firstLoad.compareAndSet(true, false))
    }

    val viewBookHelper by lazy { CalendarActivityCallback(this, 0).invoke() as BookLauncher }

    var weekDayAdapter: CalendarBaseAdapter? = null
    private var weekTabAdapter: HomeWeekTabAdapter? = null
    internal var contentAdapter: CalendarRecordAdapter? = null

    var selDayModel: DayTreeModel? = null

    internal var selMonthModel: MonthTreeModel? = null

    var calendarItemHeight: Int = j4_2.a(40)
    var calendarInfoHeight: Int = j4_2.a(64)
    val calendarWeekHeight by lazy { CalendarActivityCallback(this, 1).invoke() as Int }
    val calendarDateHeight by lazy { CalendarActivityCallback(this, 2).invoke() as Int }

    private var selTextColor: Int =
        j4_2.c(ColorResources.skin_main_title_color)
    private var norTextColor: Int =
        j4_2.c(ColorResources.skin_main_sub_title_color)

    private val firstLoad = AtomicBoolean(true)

    /**
     * Kept in insertion order and starts as just CalendarSort.All. onSortsChanged refills this
     * same instance rather than replacing it, and loadReadPointParams passes this instance to
     * ReadQueryParams.
     */
    internal var calendarSorts: LinkedHashSet<CalendarSort> = linkedSetOf(CalendarSort.All)

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun loadContentData(forced: Boolean) {
        // The params are built once and shared by both requests and the gone-days calculation, so
        // they reflect the selection at call time.
        val queryReadDailyInfoModel = loadReadPointParams()
        DailyTimeApi.refreshDailyAllData(lifecycleScope)
        // The point-data request is nested in this callback, so it starts only after daily data
        // has arrived.
        DailyTimeApi.refreshDailyData(
            lifecycleScope,
            forced,
            queryReadDailyInfoModel
        ) { readDaily ->
            var readDayCount = 0L
            var doneDayCount = 0L
            var totalTime = 0L
            // One pass over the daily entries. Every entry adds its read time, doneDayCount counts
            // entries whose done status is true, and readDayCount counts entries with read time
            // above zero, so a done day with no read time counts only towards doneDayCount.
            for (entity in readDaily) {
                totalTime += entity.obtReadTime()
                doneDayCount += if (entity.obtDoneStatus()) 1L else 0L
                readDayCount += if (entity.obtReadTime() > 0L) 1L else 0L
            }
            binding.tvReadClock.text = "打卡成功${doneDayCount}天"
            weekDayAdapter?.notifyDataSetChanged()
            //所选月份已经过去的天数, 未来月份为0
            val year = queryReadDailyInfoModel.year
            val month = queryReadDailyInfoModel.month
            val instance = Calendar.getInstance()
            val currentYear = instance.get(Calendar.YEAR)
            val currentMonth = instance.get(Calendar.MONTH) + 1
            // Packing as year*100+month lets a single integer comparison order months; e.g. year 7
            // month 12 becomes 712, which sorts before year 8 month 1 at 801.
            val queryYm = year * 100 + month
            val currentYm = currentYear * 100 + currentMonth
            // For a past month the calendar is set to day 1 of that month and the day field is
            // rolled back by one. Roll wraps within the month without changing it, so a 30-day
            // month lands on 30, which becomes the gone-day count. The current month uses today's
            // day of month, and a future month gives 0.
            val goneDays = if (queryYm < currentYm) {
                instance.set(year, month - 1, 1)
                instance.roll(Calendar.DAY_OF_MONTH, -1)
                instance.get(Calendar.DAY_OF_MONTH)
            } else {
                if (queryYm == currentYm) instance.get(Calendar.DAY_OF_MONTH) else 0
            }
            // goneDays, not readDayCount, becomes the divisor for the daily average.
            updateReadInfoView(readDayCount, goneDays.toLong(), totalTime)
            DailyTimeApi.refreshPointData(
                lifecycleScope,
                forced,
                queryReadDailyInfoModel
            ) { CalendarActionCallback(this, 7).invoke(it) }
        }
    }

    /**
     * weekTabAdapter, weekDayAdapter and contentAdapter are created only here, so code that
     * reaches them through safe calls does nothing until this has run.
     */
    private fun initViews() {
        k4_2.setDebouncedClick(binding.llCalenderDate, CalendarActionCallback(this, 4))
        k4_2.setDebouncedClick(menuLayout.ivCalenderHeat, CalendarActionCallback(this, 5))
        k4_2.setDebouncedClick(menuLayout.ivCalenderSort, CalendarActionCallback(this, 6))
        //初始化日历rv
        binding.rvWeeksName.layoutManager = GridLayoutManager(activityThis, 7)
        weekTabAdapter = HomeWeekTabAdapter().also {
            it.setNewData(weekNames())
            binding.rvWeeksName.adapter = it
        }
        binding.rvCalendar.layoutManager = GridLayoutManager(activityThis, 7)
        weekDayAdapter = CalendarBindingSetup(this, binding)
        binding.rvCalendar.adapter = weekDayAdapter
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        // The adapter starts in its loading state and redraws only row 0. onReadRecords later
        // clears loading and redraws the same row.
        contentAdapter = CalendarStateHolder(this).also {
            it.loading = true
            it.notifyItemChanged(0)
            binding.rvContent.adapter = it
        }
        // For pull-to-refresh, onRefresh in the companion reloads with forced set to true.
        binding.refreshLayout.setOnRefreshListener(PermissionTaskHandler(this, binding, 10))
    }

    override val binding: ActivityCalendarBinding by lazy {
        CalendarActivityCallback(this, 3).invoke() as ActivityCalendarBinding
    }

    /**
     * Places tvTimeToast above base and shows it for 2000 ms. The left margin centres the text on
     * base, shifts it left by j4_2.a(8), then clamps it on the left to j4_2.a(16). Taking those
     * two as 8 and 16 for the numbers, a base centred at 100 with text 60 wide gives 100 - 30 - 8
     * = 62, which is kept; centred at 20 it gives -18, which is raised to 16.
     */
    fun showTimeToast(base: View, text: String) {
        val rect = Rect()
        val textWidth =
            binding.tvTimeToast.paint.measureText(text) + j4_2.a(16)
        val headHeight = j4_2.a(44)
        base.getGlobalVisibleRect(rect)
        val toast = binding.tvTimeToast
        val layoutParams = toast.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.apply {
            topMargin = rect.top - headHeight
            val padding8 = j4_2.a(8)
            var left = (rect.centerX() - textWidth / 2).toInt() - padding8
            var right = left + textWidth
            val screenWidth = ScreenUtils.getScreenWidth() - j4_2.a(16)
            val padding16 = j4_2.a(16)
            if (left < padding16) {
                left = padding16
            } else if (right > screenWidth) {
                left = (screenWidth - textWidth).toInt() - padding16
            }
            layoutParams.leftMargin = left
            toast.layoutParams = layoutParams
        }
        binding.tvTimeToast.visibility = View.VISIBLE
        // Cancelling the previous hide job first means repeated calls restart the 2000 ms timer,
        // and an older job cannot hide a newer text early.
        toastDis?.cancel()
        toastDis = timeDelay(2000L) {
            binding.tvTimeToast.visibility = View.INVISIBLE
        }
        binding.tvTimeToast.text = text
    }

    /**
     * Handle to the pending hide from showTimeToast, null until the first toast.
     */
    private var toastDis: Job? = null

    /**
     * Finds a record's book on the shelf by its remote id and hands it to open; a deleted or
     * missing book only shows a toast.
     */
    fun openRecordBook(bookId: Long?, open: (Any?) -> Any?) {
        // A null id ends here without launching anything. Otherwise lookUpBook runs in a coroutine
        // tied to the activity's lifecycle.
        bookId ?: return
        lifecycleScope.launch { lookUpBook(bookId) { open(it) } }
    }

    /**
     * 加载数据埋点数据
     */
    private fun loadReadPointParams(): ReadQueryParams {
        val today = CalendarTrees.currentMonthTree()
        val f = CalendarTrees.firstYearMonth()
        val first = f.first.toInt() * 100 + f.second.toInt()
        val end = today.year * 100 + today.month
        //月份的开始和结束时间
        val queryModel = when {
            // The selected month is queried only when its ymCore lies between the first recorded
            // year-month and the current one, inclusive, both packed as year*100+month. With no
            // selection, or one outside that range, the current month tree is used.
            selMonthModel == null -> today
            first > selMonthModel!!.ymCore || selMonthModel!!.ymCore > end -> today
            else -> selMonthModel!!
        }
        // mStartEnd pairs R6_2.c and R6_2.b of the queried month and fills monthStaTime and
        // monthEndTime whether or not a day is selected.
        val mStartEnd = R6_2.c(queryModel.year, queryModel.month).to(
            R6_2.b(queryModel.year, queryModel.month)
        )
        //设置选择月份 开始和结束时间
        //选择天的开始和结束日
        val startEnd = selDayModel?.let { day ->
            val instance = Calendar.getInstance()
            // The read range narrows to the selected day's start and end when selDayModel is set,
            // and falls back to the month range otherwise. requestMonthChanged clears selDayModel,
            // so a month change queries the whole month.
            instance.timeInMillis = day.time
            val startTime = R6_2.f(instance)
            val endInstance = Calendar.getInstance()
            endInstance.timeInMillis = day.time
            val endTime = R6_2.a(endInstance.timeInMillis).end
            startTime.to(endTime)
        } ?: mStartEnd
        return ReadQueryParams(
            year = queryModel.year,
            month = queryModel.month,
            monthStaTime = mStartEnd.first,
            monthEndTime = mStartEnd.second,
            readStaTime = startEnd.first,
            readEndTime = startEnd.second,
            sorts = calendarSorts
        )
    }

    @SuppressLint("SetTextI18n")
    internal fun requestMonthChanged(it: MonthTreeModel) {
        //选择月份没发生变化, 不需要更新
        if (selMonthModel == it) return
        // An equal model returns early above, so reselecting the shown month neither reloads nor
        // touches the panels. The day selection is cleared before loading so the query covers the
        // whole month.
        selMonthModel = it
        selDayModel = null
        loadContentData()
        binding.tvReadMonth.text = it.showMonth()
        binding.tvReadYears.text = "/ ${it.year}"
        binding.tvCalendarYear.text = it.year.toString()
        // This stays at zero until the daily-data callback in loadContentData writes the real
        // count.
        binding.tvReadClock.text = "打卡成功0天"
        val months = monthsVH
        val monthAdapter = months.monthAdapter
        //当前年份的月份
        if (months.pendingMonth?.run { it.year == year } == true) {
            // Reached only when the pending month is in the same year. The year panel stays as it
            // is, and the month selection and day grid are updated only when the month differs; a
            // matching month updates nothing here.
            if (months.pendingMonth == null || it.month != months.pendingMonth!!.month) {
                months.pendingMonth = it
                months.displayedMonth = it
                monthAdapter.selectedMonth = it
                monthAdapter.notifyDataSetChanged()
                setAdapterSelMonth(it, 1)
            }
            return
        }
        // A different year, or no pending month yet, redraws the year panel through showYear
        // before the day grid is refilled.
        months.pendingMonth = it
        months.displayedMonth = it
        months.showYear(it, true)
        setAdapterSelMonth(it, 0)
    }

    /**
     * 0全局加载
     * 1年月变化
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapterSelMonth(mt: MonthTreeModel, which: Int) {
        // Both modes do the same thing: the day grid gets mt.days and selectedPosition becomes -1,
        // so no day is highlighted. Any other value leaves the grid untouched.
        if (which == 0 || which == 1) {
            weekDayAdapter?.setNewData(mt.days)
            weekDayAdapter?.selectedPosition = -1
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("读书日历")
        titleBar.hideTitleBackground()
        val titleBar = titleBar
        // The lazily inflated menu row is added to the title bar's right layout with wrap-content
        // width and match-parent height.
        menuLayout.root?.let { root ->
            b7.a(titleBar.rightLayout, true)
            titleBar.rightLayout.addView(root, LinearLayoutCompat.LayoutParams(-2, -1))
        }
        // The previous-year and next-year arrows share YearArrowListener and are told apart by 0
        // and 1.
        k4_2.setDebouncedClick(
            monthsVH.binding.tvPreYear,
            YearArrowListener(
                monthsVH,
                0
            )
        )
        k4_2.setDebouncedClick(
            monthsVH.binding.tvNextYear,
            YearArrowListener(
                monthsVH,
                1
            )
        )
        monthsVH.yearClickHandler = CalendarActionCallback(this, 0)
        filterVH.ivSortIcon =
            filterVH.binding.root.findViewById(ViewIds.iv_calender_sort)
        // Replaces the no-op colorProvider set when the panel is built in createFilterViewHolder.
        filterVH.colorProvider = CalendarActionCallback(this, 1)
        // initViews must come before requestMonthChanged. The month change fills weekDayAdapter,
        // and with that adapter still null the safe calls would drop the days.
        initViews()
        requestMonthChanged(CalendarTrees.currentMonthTree())
    }

    override fun onDataObserve() {
        super.onDataObserve()
        BookRepository.event(BookHighlightEntity::class.java)
            .observe(this, Observer<BookHighlightEntity> { CalendarActionCallback(this, 2).invoke(it) })
        BookRepository.event(DeleteLabelEvent::class.java)
            .observe(this, Observer<DeleteLabelEvent> { CalendarActionCallback(this, 3).invoke(it) })
    }

    override fun dispatchDataMiss(error: ErrorBean) {
        super.dispatchDataMiss(error)
        // onReadRecords also calls finishRefresh; calling it here covers the error path.
        binding.refreshLayout.finishRefresh()
    }

    private val filterVH by lazy { CalendarActivityCallback(this, 4).invoke() as CalendarSortPanel }

    private val monthsVH by lazy { CalendarActivityCallback(this, 5).invoke() as CalendarYearPanel }

    private val menuLayout by lazy { CalendarActivityCallback(this, 6).invoke() as LayoutCalendarMenuBinding }

    @SuppressLint("NotifyDataSetChanged")
    override fun refreshSkinTheme() {
        super.refreshSkinTheme()
        // Any exception from the colour lookups or adapter updates is caught and dropped, and
        // fields assigned before the throw keep their new values.
        runCatching {
            selTextColor = j4_2.c(ColorResources.skin_main_title_color)
            norTextColor = j4_2.c(ColorResources.skin_main_sub_title_color)
            weekDayAdapter?.let {
                it.titleColor = j4_2.c(ColorResources.skin_main_title_color)
                it.contentColor = j4_2.c(ColorResources.skin_main_content_color)
                it.littleContentColor =
                    j4_2.c(ColorResources.skin_main_sub_content_color)
                it.notifyDataSetChanged()
            }
            contentAdapter?.also {
                // A non-empty list is not redrawn; only row 0 of an empty list is refreshed.
                if (it.isEmpty()) {
                    it.notifyItemChanged(0)
                }
            }
        }
    }

    private fun updateReadInfoView(
        readDayCount: Long,
        dayCount: Long,
        totalTime: Long
    ) {
        // A future month arrives with 0 gone days, and clamping to 1 avoids dividing by zero. For
        // example, totalTime 600 over 0 days averages 600, while 600 over 30 days averages 20;
        // integer division drops any remainder.
        val dayA: Long = dayCount.coerceAtLeast(1L)
        val meanValue1: String = S6.f(totalTime / dayA)
        val totalTimeText = S6.f(totalTime)
        val tvSum = binding.tvCalendarSum
        // Each summary text is a bold size-14 figure in selTextColor, followed on a new line by a
        // size-12 label in norTextColor. refreshSkinTheme re-reads both colours.
        val sumText =
            Z6.a(totalTimeText).also {
                it.color = selTextColor
                it.textSize = 14
                it.bold = true
                it.appendWithStyle()
                it.text = "\n阅读时长"
                it.color = norTextColor
                it.textSize = 12
                it.appendWithStyle()
            }.builder
        tvSum.text = sumText
        val tvDay = binding.tvCalendarDay
        tvDay.text = Z6.a("${readDayCount}天").also {
            it.color = selTextColor
            it.textSize = 14
            it.bold = true
            it.appendWithStyle()
            it.text = "\n阅读天数"
            it.color = norTextColor
            it.textSize = 12
            it.appendWithStyle()
        }.builder
        val tvAvg = binding.tvCalendarAvg
        tvAvg.text = Z6.a(meanValue1).also {
            it.color = selTextColor
            it.textSize = 14
            it.bold = true
            it.appendWithStyle()
            it.text = "\n日均阅读"
            it.color = norTextColor
            it.textSize = 12
            it.appendWithStyle()
        }.builder
    }

    /**
     * Static entry points that take the activity first; they build the lazily created parts and
     * handle clicks, bus events and data callbacks.
     */
    companion object {
        @JvmStatic
        fun createViewBookHelper(activity: CalendarActivity) = BookLauncher(activity.lifecycleScope)

        @JvmStatic
        fun resolveWeekHeight(activity: CalendarActivity) =
            activity.resources.getDimensionPixelSize(DimenIds.cal_week_height)

        @JvmStatic
        fun resolveDateHeight(activity: CalendarActivity) =
            activity.resources.getDimensionPixelSize(DimenIds.cal_date_height)

        @JvmStatic
        fun createBinding(activity: CalendarActivity) = ActivityCalendarBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun createFilterViewHolder(activity: CalendarActivity) = activity.run {
            CalendarSortPanel(binding).also { panel ->
                panel.tintColor = j4_2.c(ColorResources.skin_main_icon_color)
                // This starts as a no-op and is replaced in onActivityCreated.
                panel.colorProvider = {}
                binding.rvCalendarSort.layoutManager = LinearLayoutManager(binding.root.context)
                val sortAdapter = CalendarSortAdapter(panel)
                panel.adapter = sortAdapter
                binding.rvCalendarSort.adapter = sortAdapter
                sortAdapter.setNewData(CalendarSort.sortList)
            }
        }

        @JvmStatic
        fun createMonthsViewHolder(activity: CalendarActivity) = CalendarYearPanel(activity.binding)

        @JvmStatic
        fun createMenuLayout(activity: CalendarActivity) = LayoutCalendarMenuBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun onMonthSelected(activity: CalendarActivity, model: MonthTreeModel) =
            activity.requestMonthChanged(CalendarTrees.monthTreeOf(model.year, model.month))

        @JvmStatic
        fun onSortsChanged(activity: CalendarActivity, sorts: LinkedHashSet<*>) {
            // Clearing and refilling keeps the same set instance. Each element is cast to
            // CalendarSort, so any other element type throws ClassCastException after the set has
            // been cleared and before loadContentData runs.
            activity.calendarSorts.clear()
            activity.calendarSorts.addAll(sorts.map { it as CalendarSort })
            // Uses the unforced overload, so after the first load a sort change does not force the
            // fetch.
            activity.loadContentData()
        }

        @JvmStatic
        fun onLabelChanged(activity: CalendarActivity, label: BookHighlightEntity) {
            // Only the first record whose tempLabel id matches is updated. The predicate swaps in
            // the new label as a side effect and stops indexOfFirst there, so only that row is
            // redrawn and later records holding the same label keep the old object.
            activity.contentAdapter?.let { adapter ->
                //替换列表中对应的标注
                val index = adapter.dataList.indexOfFirst { item ->
                    val entity = item as? ReadRecordEntity
                    if (entity != null) {
                        val tempLabel = entity.tempLabel
                        if (tempLabel != null && tempLabel.id == label.id) {
                            entity.tempLabel = label
                            return@indexOfFirst true
                        }
                    }
                    false
                }
                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }
        }

        @JvmStatic
        fun onLabelDeleted(activity: CalendarActivity, event: DeleteLabelEvent) {
            // A deletion is not patched in place. If any shown record references the deleted label
            // id, the whole content reloads unforced; otherwise nothing happens.
            activity.contentAdapter?.let { adapter ->
                val index = adapter.dataList.indexOfFirst { item ->
                    val tempLabel = (item as? ReadRecordEntity)?.tempLabel
                    tempLabel != null && tempLabel.id == event.labelId
                }
                if (index >= 0) {
                    activity.loadContentData(false)
                }
            }
        }

        @JvmStatic
        fun onMonthsToggleClick(activity: CalendarActivity, v: View) = activity.run {
            // Visibility of clContent is the toggle state: a visible panel is hidden, and an
            // invisible or gone one is shown.
            if (monthsVH.binding.clContent.visibility == View.VISIBLE) {
                monthsVH.hide()
            } else {
                monthsVH.show()
            }
        }

        @JvmStatic
        fun openReadContent(activity: CalendarActivity, v: View) {
            val model = activity.selMonthModel
            // A selected month is required. Its year and month go to ReadContentActivity as extras
            // named year and month.
            if (model != null) {
                val context: Context = activity.activityThis
                val intent = Intent(context, ReadContentActivity::class.java)
                intent.putExtra("year", model.year)
                intent.putExtra("month", model.month)
                context.startActivity(intent)
            } else {
                ToastHelper.showToast("未设置月份")
            }
        }

        @JvmStatic
        fun onSortFilterClick(activity: CalendarActivity, v: View) = activity.run {
            if (filterVH.binding.clContent.visibility == View.VISIBLE) {
                filterVH.hide()
            } else {
                filterVH.show()
            }
        }

        @JvmStatic
        fun onReadRecords(activity: CalendarActivity, readRecords: List<*>) = activity.run {
            // Stops the refresh indicator and swaps in the records, then clears loading and
            // redraws row 0, the row initViews marked as loading.
            binding.refreshLayout.finishRefresh()
            contentAdapter?.setNewData(readRecords)
            contentAdapter?.let {
                it.loading = false
                it.notifyItemChanged(0)
            }
        }

        @JvmStatic
        fun onRefresh(activity: CalendarActivity, binding: ActivityCalendarBinding, refreshLayout: Any?) {
            // Pull-to-refresh always forces the load, unlike the no-argument overload.
            activity.loadContentData(true)
        }
    }
}

/** The weekday headings above the calendar grids, Monday first. */
@Suppress("UNCHECKED_CAST")
internal fun weekNames(): List<String> = ReadConfigProvider(2).invoke() as List<String>
