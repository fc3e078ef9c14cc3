/*
 * Screen for choosing the server base path. loadContentData lists the saved paths newest first,
 * below two fixed entries. Saving checks the text in etContent and stores it at the end of
 * envPaths, with the two fixed addresses removed from that list. It then sets curPath and exits
 * the process after 200 ms. envAdapter is lateinit, is set in onActivityCreated, and must exist
 * before loadContentData fills it.
 */
package com.galletia.zsread.modules.account

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.EnvPath
import com.google.android.gms.internal.mlkit_common.k4_2
import envpath.EnvPathListAdapter
import com.galletia.zsread.config.sp.SPData
import com.galletia.zsread.databinding.ActivityEvnPathBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.utils.ActivityStack
import com.galletia.zsread.utils.ToastHelper
import java.util.Collections
import kotlin.system.exitProcess

class EvnPathActivity : BaseActivity<ActivityEvnPathBinding>() {

    companion object {
        @JvmStatic
        fun inflateBinding(activity: EvnPathActivity) = ActivityEvnPathBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun showCurrentPath(binding: ActivityEvnPathBinding) = binding.etContent.setText(SPData.curPath)

        /** All screens close and the process exits, so the next start reads the new path. */
        @JvmStatic
        fun exitApp() {
            ActivityStack.finishAllActivities()
            exitProcess(0)
        }

        @JvmStatic
        fun onViewClick(binding: ActivityEvnPathBinding, activity: EvnPathActivity, v: View) {
            // Input must be non-empty and start with "http", which also accepts "https"; either
            // failure shows a toast and saves nothing.
            val toString = binding.etContent.text.toString()
            if (toString.isEmpty()) {
                ToastHelper.showToast("请输入内容")
            } else if (!toString.startsWith("http")) {
                ToastHelper.showToast("路径格式有问题")
            } else {
                // If updating envPaths throws, the error is dropped and curPath is still saved.
                runCatching {
                    val listJson = SPData.envPaths
                    // Removing before adding moves a repeated path to the end instead of storing
                    // it twice. The fixed addresses are dropped because loadContentData always
                    // adds them. Example: stored [a, b], save a, stored [b, a], shown as https
                    // entry, test entry, a, b.
                    listJson.remove(toString)
                    listJson.add(toString)

                    listJson.remove("https://api.books.example/")
                    listJson.remove("http://test.books.example/")
                    SPData.envPaths = listJson
                }
                SPData.curPath = toString

                activity.timeDelay(200) { exitApp() }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadContentData() {
        super.loadContentData()
        val paths = SPData.envPaths
        val mList = paths.toMutableList()
        // The list is reversed so the most recently saved path comes first.
        Collections.reverse(mList)

        val cc = mList.map { EnvPath(it, 0) }.toMutableList()
        // Two inserts at index 0 leave the https entry first and the test entry second, with kinds
        // 1 and 2; saved paths use kind 0.
        cc.add(0, EnvPath("http://test.books.example/", 2))
        cc.add(0, EnvPath("https://api.books.example/", 1))
        envAdapter.setNewData(cc)
    }

    private lateinit var envAdapter: EnvPathListAdapter

    override val binding by lazy { inflateBinding(this) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("设置环境")
        binding.run {
            rvContent.layoutManager = LinearLayoutManager(activityThis)
            envAdapter = EnvPathListAdapter(this)
            rvContent.adapter = envAdapter
            k4_2.setDebouncedClick(btnSave) { onViewClick(this, this@EvnPathActivity, it) }
            timeDelay(100) { showCurrentPath(this) }
        }

    }

}
