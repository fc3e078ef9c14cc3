/*
 * Shows reading heat data in a grid that switches between month and year layouts. loadContentData
 * cancels any pending load and starts a HeatDataLoader on the IO dispatcher. The loader's callback
 * ends the refresh, replaces the adapter data and shows the weekday header only in month mode. The
 * loader, the span lookup and switchLayoutMode all share selectMode, so it must be set before a
 * reload.
 */
package com.galletia.zsread.modules.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.galletia.zsread.config.time.CalendarTrees
import com.galletia.zsread.databinding.FragmentReadTimeBinding
import com.galletia.zsread.modules.base.BaseFragment
import com.galletia.zsread.modules.calendar.helper.HeatDataLoader
import calendar.HeatMapAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.bookshelf.HomeWeekTabAdapter

class HeatTimesFragment : BaseFragment<FragmentReadTimeBinding>() {
    var listAdapter: HeatMapAdapter? = null
    private var listManager: GridLayoutManager? = null
    private var loadContentJob: Job? = null
    private var selectMode = 0 //0 ：月，1: 年

    override val binding by lazy { FragmentReadTimeBinding.inflate(layoutInflater) }

    override fun loadContentData() {
        super.loadContentData()
        // Cancels the previous load so a job for an earlier mode is asked to stop rather than
        // deliver its list later.
        loadContentJob?.cancel()
        // The year flag is fixed when the loader is created, but the callback reads selectMode
        // again when it runs.
        val loader = HeatDataLoader(selectMode == 1) { list ->
            binding.refreshLayout.finishRefresh()
            listAdapter?.setNewData(list)

            val show = selectMode == 0
            if (binding.rvWeeksName.isVisible != show) {
                binding.rvWeeksName.isVisible = show
            }
        }
        loadContentJob = lifecycleScope.launch(Dispatchers.IO) { with(loader) { load() } }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?): Unit = binding.run {
        rvWeeksName.layoutManager = GridLayoutManager(activityThis, 7)
        rvWeeksName.adapter =
            HomeWeekTabAdapter().also { it.setNewData(weekNames()) }

        listManager = GridLayoutManager(activityThis, 3)
        listManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The grid has 3 spans. In month mode, items the adapter marks as apart take 2 spans
            // and all others take the full row. In year mode every item takes 2 spans, and since
            // two 2-span items cannot fit in 3, each row holds one item.
            override fun getSpanSize(position: Int): Int = when (selectMode) {
                0 -> if (listAdapter?.isApartData(position) == true) 2 else 3
                else -> 2
            }
        }
        rvContentList.layoutManager = listManager

        listAdapter = HeatMapAdapter()
        rvContentList.adapter = listAdapter
        // Runs later through the view's message queue. It gives the adapter the screen width,
        // marks it expanded and does a full rebind after each change.
        rvContentList.post {
            listAdapter?.apply {
                viewWidth = ScreenUtils.getScreenWidth()
                notifyDataSetChanged()
            }
            listAdapter?.setExpanded(true)
            listAdapter?.notifyDataSetChanged()
        }


        refreshLayout.setOnRefreshListener { loadContentData() }
    }


    override fun refreshSkinTheme() {
        loadContentData()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun switchLayoutMode(mode: Int) {
        selectMode = mode
        // Expanded is true only in month mode (0), and the reload then fetches data for the new
        // mode.
        listAdapter?.setExpanded(mode == 0)
        loadContentData()
    }

    fun switchSourceMode(mode: Int) {
        listAdapter?.apply {
            // Mode 1 sets punchedIn, and all current items are rebound without reloading data.
            this.punchedIn = mode == 1
            notifyItemRangeChanged(0, itemCount)
        }
    }

    companion object
}

