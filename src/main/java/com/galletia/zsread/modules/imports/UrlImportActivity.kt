/*
 * Screen where the user types a URL and starts a download. A text listener keeps downloadUrl
 * trimmed and toggles the clear icon and the download button. A click checks the URL for emptiness
 * and its scheme prefix, then calls tryDownloadUrl. That method derives a file name, clears the
 * field and starts a download task. The companion runs the same check for callers that hold the
 * activity and its binding.
 */
package com.galletia.zsread.modules.imports

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.data.download.BookConvertHelper
import com.galletia.zsread.data.download.DownloadTasks
import com.galletia.zsread.databinding.ActivityUrlImportBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.DownloadTaskActivity
import com.galletia.zsread.utils.ToastHelper
import navigation.ActivityNavigator

/**
 * 路径导入。
 */
class UrlImportActivity : BaseActivity<ActivityUrlImportBinding>() {

    companion object {
        /** The screen's binding (as its binding lazy makes it). */
        @JvmStatic
        fun inflateBinding(activity: UrlImportActivity) = ActivityUrlImportBinding.inflate(activity.layoutInflater)

        /** The download button: checks the typed url, then starts its download. */
        fun onDownloadClick(activity: UrlImportActivity, binding: ActivityUrlImportBinding, view: View) {
            val url = activity.downloadUrl
            if (url.isEmpty()) {
                ToastHelper.showToast("请输入下载路径")
                return
            }
            if (!url.startsWith("http") && !url.startsWith("ftp") && !url.startsWith("p2p")) {
                ToastHelper.showToast("格式解析出错, 请检查下载路径后重试")
                return
            }
            KeyboardUtils.hideSoftInput(binding.etUrlContent)
            activity.tryDownloadUrl(url)
        }
    }

    /**
     * 下载路径
     */
    @JvmField
    var downloadUrl = ""

    /**
     * Inflated on first access.
     */
    override val binding: ActivityUrlImportBinding by lazy {
        ActivityUrlImportBinding.inflate(layoutInflater)
    }

    /**
     * 初始化 title 相关
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("路径导入")
        // The right-hand title text opens the download manager.
        titleBar.setRightText("下载管理") {
            // 启动下载管理
            ActivityNavigator.open(activityThis, DownloadTaskActivity::class.java)
        }
        binding.run {
            // 下载路径输入框
            etUrlContent.addTextChangedListener(onTextChanged = { charSequence, _, _, _ ->
                downloadUrl = charSequence.toString().trim()
                ivUrlClear.visibility = if (downloadUrl.isNotEmpty()) View.VISIBLE else View.GONE
                btnUrlDownload.isEnabled = downloadUrl.isNotEmpty()
            })
            // 清空输入框内容
            k4_2.setDebouncedClick(ivUrlClear) {
                // Setting empty text fires the listener, which empties downloadUrl, hides this
                // icon and disables the button.
                etUrlContent.setText("")
            }
            // 点击下载按钮开始下载
            k4_2.setDebouncedClick(btnUrlDownload) {
                // Repeats the checks of onDownloadClick against the listener-kept downloadUrl.
                if (downloadUrl.isEmpty()) {
                    ToastHelper.showToast("请输入下载路径")
                    return@setDebouncedClick Unit
                }
                if (!downloadUrl.startsWith("http") && !downloadUrl.startsWith("ftp") && !downloadUrl.startsWith("p2p")) {
                    ToastHelper.showToast("格式解析出错, 请检查下载路径后重试")
                    return@setDebouncedClick Unit
                }
                KeyboardUtils.hideSoftInput(etUrlContent)
                tryDownloadUrl(downloadUrl)
            }
        }
    }

    private fun tryDownloadUrl(url: String) {
        val parseWebFileName = BookConvertHelper.parseWebFileName(url, "", "")
        val filename = try {
            // Removes whitespace, ASCII parentheses, the full-width open parenthesis, the
            // full-width comma, ?, &, = and !. For example, "a b(1).txt" becomes "ab1.txt". If the
            // replacement throws, the raw name is used.
            parseWebFileName.replace("[\\t\\n\\r\\s()（，?&=!]".toRegex(), "")
        } catch (throwable: Throwable) {
            parseWebFileName
        }
        val obtainedName = BookConvertHelper.obtainFileName(url, filename)
        ToastHelper.showToast("开始下载$url")
        // Clearing the field also resets downloadUrl through the listener. The url parameter has
        // already been captured, so the download still uses it.
        binding.etUrlContent.setText("")
        // The task is built from the URL and both names, then started at once.
        DownloadTasks.downloadAndInsertTask(url, 2, obtainedName, filename).start()
    }
}
