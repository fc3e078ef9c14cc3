/*
 * Runs the download-task screen. It has a back button that finishes the activity, a title tab
 * labelled with the task count, and a ViewPager fed by DownloadTaskPagerAdapter. Each page
 * selection goes through switchTabView, which cancels any pending Job before it schedules a new
 * one. onDestroy replaces the shared WebViewSetup callback with an empty lambda.
 */
package com.galletia.zsread.modules.browser

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.R
import com.galletia.zsread.databinding.ActivityDownloadTaskBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.helper.WebViewSetup
import kotlinx.coroutines.Job

class DownloadTaskActivity : BaseActivity<ActivityDownloadTaskBinding>() {

    override val binding by lazy { ActivityDownloadTaskBinding.inflate(layoutInflater) }
    private val downloadPageAdapter by lazy { DownloadTaskPagerAdapter(this) }
    /**
     * Holds the pending delayed tab switch so the next call can cancel it; after rapid calls for
     * positions 1 then 2 within 50 ms, only position 2 is applied.
     */
    private var switchDis: Job? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        k4_2.setDebouncedClick(binding.ivBack) { finish() }
        binding.tvTabDownload.text = "下载任务"
        binding.tvTabDownload.setTextColor(j4_2.c(R.color.skin_color_read_done))
        binding.vpContent.adapter = downloadPageAdapter
        binding.vpContent.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                switchTabView(position)
            }
        })
    }

    fun switchTabView(position: Int) {
        switchDis?.cancel()
        switchDis = timeDelay(50L) {
            // Skips the assignment when the pager is already on this page, so the selection that
            // triggered this call is not set a second time.
            if (binding.vpContent.currentItem != position) {
                binding.vpContent.currentItem = position
            }
        }
    }

    fun refreshTitle(num: Int) {
        // At 100 or more the label stops at 99+; for example, 150 shows (99+) and 99 shows (99).
        if (num >= 100) {
            binding.tvTabDownload.text = "下载任务(99+)"
        } else {
            binding.tvTabDownload.text = "下载任务($num)"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewSetup.callback = {}
    }

    companion object {
        /** The web view callback left behind when the download manager closes (LazyInitializer kind 4). */
        @JvmStatic
        fun noOpCallback(): () -> Any? = {}
    }

}
