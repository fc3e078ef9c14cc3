/*
 * Shows the home screen's reading summary: today's progress toward a daily goal, a week or month
 * grid of reading days, a reading-time chart and a horizontal list of books. Today's time is read
 * from DailyTimeApi off the main thread, then applied on the main thread. It is cached in
 * lastTodayReadTime and replayed by refreshWeekData and refreshChartData whenever the mode
 * switches, the goal changes or a TIME_CHANGED event arrives. Visibility changes and
 * pull-to-refresh ask the view model for a refresh, debounced through cancellable delayed jobs.
 */
package com.galletia.zsread.modules.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookshelf.HomeBookAdapter
import app.bookshelf.HomeTimesAdapter
import app.bookshelf.HomeWeekTabAdapter
import navigation.ActivityNavigator
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_language_id_common.I_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.config.time.ReadTimeConverter
import com.galletia.zsread.config.time.ReadTimeHelper
import com.galletia.zsread.database.entity.BookEntity
import com.galletia.zsread.database.entity.ReadDailyEntity
import com.galletia.zsread.databinding.FragmentHomeBinding
import com.galletia.zsread.modules.base.BaseViewModelFragment
import com.galletia.zsread.modules.calendar.CalendarActivity
import com.galletia.zsread.modules.dialog.ReadTimeDialog
import com.galletia.zsread.modules.home.vm.HomeViewModel
import com.galletia.zsread.modules.base.vm.zsViewModel
import com.galletia.zsread.modules.setting.LogInfoActivity
import com.galletia.zsread.server.repo.DailyTimeApi
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

class HomeFragment : BaseViewModelFragment<HomeViewModel, FragmentHomeBinding>(
    FragmentHomeBinding::inflate
) {

    /**
     * Adapters are created in onFragmentCreated and stay null before it, so the safe calls make
     * earlier refreshes skip the list update.
     */
    private var weekTabAdapter: HomeWeekTabAdapter? = null
    private var bookAdapter: HomeBookAdapter? = null
    private var weekAdapter: HomeTimesAdapter? = null

    /**
     * Cached inputs that mode switches and goal edits replay without reloading data; write them on
     * the main thread only, as loopRefreshTimeData does.
     */
    internal var lastDailyTimes: List<ReadDailyEntity> = emptyList()
    internal var lastTodayReadTime: Long = 0L
    /**
     * True means week mode for the header grid, false means month mode; the chart has its own
     * independent flag below.
     */
    private var isDateWeekStatus = true
    private var isChartWeekStatus = true

    /**
     * Pending delayed refresh from refreshWhenVisible, kept so a newer request or hiding the
     * fragment can cancel it.
     */
    private var refreshResumeDis: Job? = null
    /**
     * Pending long-press job for the countdown text; only ACTION_DOWN creates it and ACTION_UP
     * clears it.
     */
    private var delayUploadLog: Job? = null

    override val viewModel: HomeViewModel by zsViewModel()

    private val count = AtomicInteger()

    override fun onDataObserve() {
        // Tied to the view lifecycle, so the read loop stops when the view is destroyed, not when
        // the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycleReadData()
        }
        // Each TIME_CHANGED event re-reads today's time for the UI and runs timeSync on the IO
        // dispatcher in parallel.
        LiveEventBus.get("TIME_CHANGED", Long::class.javaObjectType).observe(this) { timestamp ->
            I_2.y("onDataObserve. time = ", S6.c(timestamp), TAG)
            loopRefreshTimeData()
            lifecycleScope.launch(Dispatchers.IO) { timeSync() }
        }
        // 初始化缓存并通知空数据，立即渲染骨架状态
        DailyTimeApi.loadLocalContent(lifecycleScope)
        // Empty lists with 0L render zeroed views right away, before any real data arrives.
        refreshWeekData(emptyList(), 0L)
        refreshChartData(emptyList(), 0L)

        ReadTimeConverter.run {
            // compareAndSet only flips running from false to true, so a repeat call leaves an
            // already running state untouched.
            running.compareAndSet(false, true)
            startRefresh()
        }
    }

    private fun loopRefreshTimeData() {
        lifecycleScope.launch(Dispatchers.IO) {
            // With no record for today, nothing is updated and the cached value stays as it was.
            val todayData = DailyTimeApi.todayData() ?: return@launch
            val todayReadTime = todayData.obtReadTime()
            // The cached fields and views are only touched on the main thread.
            withContext(Dispatchers.Main) {
                lastTodayReadTime = todayReadTime
                refreshWeekData(lastDailyTimes, lastTodayReadTime)
                refreshChartData(lastDailyTimes, lastTodayReadTime)
            }
        }
    }

    fun refreshBooksData(books: List<BookEntity>) {
        bookAdapter?.setNewData(books)
        // Exactly one of the list and the empty-state text is visible; an empty list shows the
        // text.
        binding.rvReadBook.visibility =
            if (books.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvReadBookEmpty.visibility =
            if (books.isNotEmpty()) View.GONE else View.VISIBLE
    }

    fun refreshChartData(weekTimes: List<ReadDailyEntity>, todayReadTime: Long? = null) {
        val weekList = ReadTimeHelper.buildWeekList(
            weekTimes, isChartWeekStatus, todayReadTime, false
        )
        binding.chartTime.setTimeData(weekList)
        // The label total is the sum of readTime over every item that buildWeekList returned for
        // the current mode.
        binding.tvChartDesc.text = "累计阅读·" + S6.f(weekList.sumOf { it.readTime })
    }

    @SuppressLint("SetTextI18n")
    fun refreshWeekData(weekTimes: List<ReadDailyEntity>, todayReadTime: Long? = null) {
        // 今日读书时间、目标时间更新
        val todayData = DailyTimeApi.todayData() ?: ReadDailyEntity.now()
        val clockTime = todayData.obtClockTime()
        // Goal and read time are divided by 60,000 here, so 1,800,000 gives a 30-minute target.
        val target = (clockTime / 60_000L).toInt()
        // An explicit todayReadTime, even 0L, wins; only null falls back to the stored record.
        val readTime = todayReadTime ?: todayData.obtReadTime()
        val readTimeMin = (readTime / 60_000L).toInt()
        // For example, a 30-minute target and 12 minutes read leave 18; this can be negative once
        // the goal is passed.
        val diffMin = target - readTimeMin
        // Hours and leftover minutes; 5,400,000 gives 1 and 30.
        binding.tvTimeCountdown.text =
            "${S6.e(readTime / 3600000)}:" + "${S6.e(readTime % 3600000 / 60000)}"
        // 设置圆环进度
        val netTotal = readTime >= clockTime
        // The ratio is not capped, so reading past the goal gives a value above 1.
        val percent = readTime / clockTime.toFloat()
        binding.rtvHomeTimes.apply {
            isComplete = netTotal
            progress = percent
            invalidate()
        }
        binding.tvTimeEnd.text = "${target}min"
        binding.tvTimeProgress.text = if (netTotal) {
            "已阅读${readTimeMin}分钟，完成当日目标"
        } else {
            "当前进度${(percent * 100).toInt()}%，还剩${diffMin}分钟达成目标"
        }

        // 本周Item列表
        val weekList = ReadTimeHelper.buildWeekList(
            weekTimes, isDateWeekStatus, readTime, true
        )
        weekAdapter?.setNewData(weekList)
        // 更新日期描述
        val readItem = weekList.count { it.readTime > 0L && (!it.gone || isDateWeekStatus) }
        val clockItem = weekList.count { it.done && (!it.gone || isDateWeekStatus) }
        binding.tvReadRecords.text =
            "本${if (isDateWeekStatus) "周" else "月"}阅读 " + "$readItem 天，打卡成功 $clockItem 天"
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        // 标题 -- 读过的书
        binding.run {
            // Books scroll horizontally in a single row.
            rvReadBook.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            )
            bookAdapter = HomeBookAdapter().also { rvReadBook.adapter = it }
            k4_2.setDebouncedClick(llBookReading) { }
        }

        // 标题 -- 周/月历
        binding.rvBookWeeks.run {
            // Seven columns give one cell per weekday; the times grid below uses the same count so
            // its cells line up under these headers.
            layoutManager = GridLayoutManager(activityThis, 7)
            adapter = HomeWeekTabAdapter().apply {
                // The header grid is seeded once with the current week's days and is not refreshed
                // by the mode switch.
                setNewData(CalendarTrees.currentWeekDays())
            }.also { weekTabAdapter = it }
        }

        // 标题 -- 当前周读书时间情况
        binding.rvBookTimes.run {
            layoutManager = GridLayoutManager(activity, 7)
            adapter = HomeTimesAdapter().also { weekAdapter = it }
        }

        // 标题 -- 更改读书时间
        k4_2.setDebouncedClick(binding.ivTimeEdit) {
            showDateSelectAlert()
        }
        k4_2.setDebouncedClick(binding.viewCalendarMask) {
            // requireActivity throws if the fragment is detached when the click arrives.
            val context = requireActivity()
            context.startActivity(Intent(context, CalendarActivity::class.java))
        }

        // 标题 切换
        refreshSwitchItems()
        // Index 0 is the week item; any other index selects month mode.
        binding.swtTitleData.setItemClickListener { _, index ->
            switchDateMode(index)
        }
        binding.swtChartData.setItemClickListener { _, index ->
            switchChartMode(index)
        }
        // 刷新
        binding.refreshLayout.setOnRefreshListener {
            viewModel.requestRefresh(true)
            // The refresh animation ends after a fixed 1.2 seconds, whether or not the requested
            // refresh has finished.
            timeDelay(1200L) {
                binding.refreshLayout.finishRefresh()
            }
        }

        // 阅读时间图表
        binding.chartTime.setOverlayView(binding.tvChartOver)
        // INVISIBLE rather than GONE keeps the header's layout space while the overlay covers it.
        binding.chartTime.overlayShowStatusCall = {
            binding.tvChartTitle.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.swtChartData.visibility = if (it) View.INVISIBLE else View.VISIBLE
            binding.tvChartDesc.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
        k4_2.setDebouncedClick(binding.tvChartOver) {
            binding.chartTime.hideOverlay()
        }

        // 上传日志
        binding.tvTimeCountdown.isClickable = true
        // A press held for five seconds on the countdown opens the log screen; releasing earlier
        // cancels it.
        binding.tvTimeCountdown.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // 阻止父布局拦截
                    var parent = v.parent
                    // Every ancestor, not just the direct parent, is told not to intercept, so the
                    // refresh layout or a scroll container cannot take the gesture and drop the
                    // pending job.
                    while (parent is ViewGroup) {
                        parent.requestDisallowInterceptTouchEvent(true)
                        parent = parent.parent
                    }
                    // 开始长按检测
                    delayUploadLog?.cancel()
                    delayUploadLog = null
                    delayUploadLog = timeDelay(5_000L) {
                        if (ZSConfig.isDebug() || "0.0.6".startsWith("0.0")) {
                            ActivityNavigator.startActivity(activityThis, LogInfoActivity::class.java)
                        }
                    }
                    true
                }

                MotionEvent.ACTION_UP -> {
                    // 取消检测
                    delayUploadLog?.cancel()
                    delayUploadLog = null
                    true
                }

                else -> true
            }
        }

    }

    fun refreshSwitchItems() = binding.run {
        // Labels read week and the current month number, and the same pair goes to both switches
        // so their indices mean the same thing.
        val month = CalendarTrees.currentMonthTree().month
        swtChartData.setShowItems(listOf("周", "${month}月"))
        swtTitleData.setShowItems(listOf("周", "${month}月"))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding drops a pending refresh; showing schedules a new one.
        if (hidden) {
            refreshResumeDis?.cancel()
            refreshResumeDis = null
        } else {
            refreshWhenVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshWhenVisible()
    }

    private fun refreshWhenVisible() {
        refreshResumeDis?.cancel()
        // onResume and onHiddenChanged can both fire close together; the 500 ms delay with
        // cancel-first collapses them into one refresh request.
        refreshResumeDis = timeDelay(500) {
            viewModel.requestRefresh(true)
        }
    }

    private fun showDateSelectAlert() {
        val dialog = ReadTimeDialog()
        dialog.show(childFragmentManager, "DayTimeDialog")
        // The callback is attached after show and reads the dialog's state only when it runs.
        dialog.onSuccess = Runnable {
            // An unselected dialog yields null, which skips everything below.
            val time = if (dialog.selected) dialog.minute else null
            time?.toInt()?.let { selectedMinutes ->
                if (selectedMinutes <= 0) {
                    ToastHelper.showToast("时间不能设置0分钟")
                } else {
                    // The minutes are stored as seconds, so 30 becomes 1800.
                    val selectedSeconds = selectedMinutes * 60L
                    val userConfig = SPSaveUId.userConfig.copy()
                    userConfig.clockTime = selectedSeconds
                    showLoadingAlert("正在更新...")
                    // The callback checks whether the dialog is detached before touching the UI;
                    // when it is detached, the loading alert is not hidden here.
                    SPSaveUId.updateConfig(userConfig) {
                        if (!dialog.isDetached) {
                            hideLoadingAlert()
                            if (it) {
                                ToastHelper.showToast("更新成功")
                                // On success, both sections are redrawn from the cached data so
                                // the ring and text pick up the new goal.
                                refreshWeekData(lastDailyTimes, lastTodayReadTime)
                                refreshChartData(lastDailyTimes, lastTodayReadTime)
                            } else {
                                ToastHelper.showToast("更新失败")
                            }
                        }
                    }
                }
            }
        }
    }

    private fun switchDateMode(index: Int) {
        // Only the header section is redrawn, from cached data, with no reload.
        isDateWeekStatus = index == 0
        refreshWeekData(lastDailyTimes, lastTodayReadTime)
    }

    private fun switchChartMode(index: Int) {
        isChartWeekStatus = index == 0
        refreshChartData(lastDailyTimes, lastTodayReadTime)
    }

    companion object {
        /** The reading goal update's result, while the time dialog is still attached. */
        fun onClockUpdateResult(dialog: ReadTimeDialog, fragment: HomeFragment, success: Boolean) {
            if (dialog.isDetached) return
            fragment.hideLoadingAlert()
            if (success) {
                ToastHelper.showToast("更新成功")
                fragment.refreshWeekData(fragment.lastDailyTimes, fragment.lastTodayReadTime)
                fragment.refreshChartData(fragment.lastDailyTimes, fragment.lastTodayReadTime)
            } else {
                ToastHelper.showToast("更新失败")
            }
        }

        private const val TAG = "HomeFragment"
    }


}
