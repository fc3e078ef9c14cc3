/*
 * Binds calendar day cells laid out seven to a row, and keeps one selected position that drives
 * both the cell styling and the surrounding collapsing toolbar. createVH inflates one cell layout
 * for every row. convertVH styles days of the month by priority: selection first, then the reading
 * record, then plain. Days outside the month get a muted look and no click handling.
 * setSelectedPosition refreshes the old and new cells, sizes the toolbar from the selected row,
 * stores the chosen DayTreeModel on the activity and reloads its content. It casts the adapter to
 * CalendarBindingSetup, so a concrete subclass must implement that interface or the cast throws.
 */
package app.bookshelf

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.google.android.gms.internal.mlkit_common.n0_2
import com.google.android.gms.internal.mlkit_common.q7
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.data.local.DayTreeModel
import com.galletia.zsread.databinding.ItemWeekDayMonthBinding
import com.galletia.zsread.modules.base.adapter.BaseAdapter
import com.galletia.zsread.modules.calendar.CalendarBindingSetup
import com.galletia.zsread.modules.dialog.ActionDispatchRunnable
import com.galletia.zsread.server.repo.DailyTimeApi
import com.galletia.zsread.utils.ValueProvider
import listeners.DailyLongClickListener
import lists.ListUtils
import app.reader.menu.ViewClickAction
import recycler.ItemHolder
import app.res.ColorResources
import kotlin.math.ceil

abstract class CalendarBaseAdapter : BaseAdapter<Any?, ItemHolder>() {

    /**
     * Created once per adapter. convertVH reads its value as a Number, so whatever it yields must
     * be numeric or that cast throws.
     */
    val lineSize = q7.b(ValueProvider(19))

    val whiteColor = ZSConfig.getContext().getColor(ColorResources.main_white) //白色
    /**
     * These colors are resolved once, when the adapter is built, and reused for every cell. They
     * are vars, so replacing one affects only cells bound afterwards.
     */
    var titleColor = j4_2.c(ColorResources.skin_main_title_color)
    var contentColor = j4_2.c(ColorResources.skin_main_content_color)
    var littleContentColor = j4_2.c(ColorResources.skin_main_little_content_color)

    override fun createVH(parent: ViewGroup, viewType: Int, layoutInflater: LayoutInflater): ItemHolder {
        val binding = ItemWeekDayMonthBinding.inflate(layoutInflater, parent, false)
        return CalendarItemHolder(binding)
    }

    /**
     * Both casts throw if the holder or the item is of another type. A null item still gets the
     * position-0 post, then returns with the holder left as it was.
     */
    override fun convertVH(holder: ItemHolder, position: Int, item: Any?) {
        holder as CalendarItemHolder
        val data = item as DayTreeModel?
        when (val binding = holder.binding) {
            else -> {
                if (position == 0) {
                    // Runs later on the UI thread, and it is posted again on every bind of the
                    // first cell.
                    binding.root.post(ActionDispatchRunnable(holder, this, 21))
                }
                if (data == null) return
                if (data.isMonth) {
                    binding.rwvReadWeek.lineSize = (lineSize.value as Number).toFloat()

                    binding.rwvReadWeek.isVisible = true
                    binding.tvReadName.text = data.day.toString()

                    // Compared with layoutPosition rather than the bind position, so the highlight
                    // follows where this holder currently sits in the list.
                    val isSel = (selectedPosition == holder.layoutPosition) //是否选中
                    // A null result means the date has no reading record, which selects the last
                    // branch below.
                    val mDailyTime = DailyTimeApi.findDailyByDate(data.dateNo)
                    n0_2.debug("data: ${data.dateNo}, daily: $mDailyTime", "findDailyByDate")

                    holder.binding.apply {
                        tvReadName.paint.isFakeBoldText = data.isToday

                        //注意顺序(优先级)
                        var textColor = whiteColor
                        // The first branch that matches wins. The codes passed to updateProgress
                        // are 5 for selected, 3 for done, 2 for today unfinished, 1 for another
                        // day unfinished, and 0 for no record. For example, a selected day that
                        // also has a finished record still gets 5.
                        when {
                            isSel -> { //选中
                                icReadDone.isVisible = false
                                tvReadName.isVisible = true
                                tvReadName.setTextColor(textColor)
                                rwvReadWeek.updateProgress(5, 1F)
                            }

                            mDailyTime != null -> { //有阅读数据
                                when {
                                    data.isToday -> {
                                        // Only today swaps the day number for the done icon. A
                                        // finished record on any other day gets code 3 but keeps
                                        // its number visible.
                                        if (mDailyTime.obtDoneStatus()) { //完成
                                            icReadDone.isVisible = true
                                            tvReadName.isVisible = false
                                            tvReadName.setTextColor(textColor)
                                            rwvReadWeek.updateProgress(3, 1F)
                                        } else { //未完成
                                            icReadDone.isVisible = false
                                            tvReadName.isVisible = true
                                            tvReadName.setTextColor(titleColor)
                                            rwvReadWeek.updateProgress(2, mDailyTime.obtReadRatio())
                                        }
                                    }
                                    mDailyTime.obtDoneStatus() -> {
                                        icReadDone.isVisible = false
                                        tvReadName.isVisible = true
                                        tvReadName.setTextColor(textColor)
                                        rwvReadWeek.updateProgress(3, 1F)
                                    }
                                    else -> {
                                        icReadDone.isVisible = false
                                        tvReadName.isVisible = true
                                        tvReadName.setTextColor(contentColor)
                                        rwvReadWeek.updateProgress(1, mDailyTime.obtReadRatio())
                                    }
                                }
                            }

                            else -> {
                                icReadDone.isVisible = false
                                tvReadName.isVisible = true
                                // textColor is reassigned only in this branch; every other branch
                                // keeps white or sets its color directly.
                                textColor = if (data.isToday) {
                                    titleColor
                                } else {
                                    contentColor
                                }
                                tvReadName.setTextColor(textColor)

                                rwvReadWeek.updateProgress(0, 0f)
                            }
                        }

                        // Both listeners are reattached on every bind, so a recycled holder never
                        // keeps another day's record. mDailyTime may be null here.
                        root.setOnLongClickListener(DailyLongClickListener(mDailyTime, this@CalendarBaseAdapter, 5))
                        k4_2.setDebouncedClick(root, ViewClickAction(this@CalendarBaseAdapter, holder, 13))
                    }
                } else {
                    // isInvisible keeps the view's space, so these cells stay aligned with the
                    // month cells around them.
                    binding.rwvReadWeek.isInvisible = true
                    binding.tvReadName.text = data.day.toString()
                    binding.tvReadName.setTextColor(littleContentColor)
                    binding.tvReadName.paint.isFakeBoldText = false
                    binding.tvReadName.isVisible = true
                    binding.icReadDone.isVisible = false
                    // Holders are recycled, so this drops click listeners a month cell may have
                    // left behind.
                    binding.root.setOnClickListener(null)
                    binding.root.setOnLongClickListener(null)
                }
            }
        }
    }

    /**
     * Assigning the field directly skips the refresh, toolbar and content side effects of
     * setSelectedPosition. The value -1 means nothing is selected.
     */
    @JvmField
    var selectedPosition = -1 //当前选中

    /**
     * 设置选中
     */
    fun setSelectedPosition(nowPosition: Int) {
        // Passing the current position does nothing, so reselecting a day never reloads content.
        if (selectedPosition != nowPosition) {
            val oldPosition = selectedPosition
            selectedPosition = nowPosition
            // Negative positions are skipped, so clearing the selection with -1 refreshes only the
            // previously selected cell.
            if (oldPosition >= 0) notifyItemChanged(oldPosition)

            if (nowPosition >= 0) notifyItemChanged(nowPosition)

            with(this as CalendarBindingSetup) {
                val row = selectedPosition / 7 //当前选择Row
                // Integer division truncates toward zero. Position 9 gives row 1 and rowCount 2.
                // Position -1 gives row 0 and rowCount 0, which takes the else branch.
                val rowCount = selectedPosition.let { if (it >= 0) it / 7 else -1 } + 1 //实际行数
                // Rounds up to whole weeks: 35 items give 5 rows and 36 items give 6.
                val maxRowCount = ceil(dataList.size / 7.0).toInt() //最大行数
                binding.apply {
                    if (rowCount >= 1) {
                        val toolbarMinHeight =
                            activity.calendarItemHeight +
                                    activity.calendarDateHeight +
                                    activity.calendarWeekHeight +
                                    j4_2.a(6)
                        collapseToolbar.minimumHeight =
                            toolbarMinHeight

                        val lparams = llCalenderRoot.layoutParams
                                as CollapsingToolbarLayout.LayoutParams

                        // Scrollable span: every row but one, plus the info area.
                        val tabHeight = activity.calendarItemHeight * (maxRowCount - 1) + activity.calendarInfoHeight

                        //计算方式：(calendarItemHeight * row) * 1.0f / (tabHeight)
                        val mupt = 1.0f - ((activity.calendarItemHeight * row) * 1.0f / tabHeight)
                        // With 5 rows and row 0 the multiplier is 1.0. For row 1 it is 1 - h/(4h +
                        // info), where h is calendarItemHeight, so lower rows get smaller values.
                        lparams.parallaxMultiplier = mupt

                        llCalenderRoot.layoutParams = lparams
                    } else {
                        // With no selection the toolbar can collapse down to the date height, and
                        // parallax is turned off.
                        collapseToolbar.minimumHeight =  //Toolbar的高度
                            activity.calendarDateHeight

                        val lparams = llCalenderRoot.layoutParams
                                as CollapsingToolbarLayout.LayoutParams
                        lparams.parallaxMultiplier = 0.0f
                        llCalenderRoot.layoutParams = lparams
                    }
                    // The model is taken from weekDayAdapter's list at nowPosition, not from this
                    // adapter's list. loadContentData runs after the assignment, so it sees the
                    // new day.
                    val selDayModel = activity.weekDayAdapter?.dataList?.let {
                        ListUtils.getItemValue(nowPosition, it)
                    } as DayTreeModel?
                    activity.selDayModel = selDayModel
                    activity.loadContentData()
                }
            }
        }
    }
}
