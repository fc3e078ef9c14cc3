/*
 * Shows the on-disk debug log: a switch that pauses or resumes file logging, the log directory
 * with a byte total, and a list holding only the current zsread.log. Actions that read or change
 * log files flush DebugLogger first, then touch the files, then call refreshFiles so the screen
 * matches the disk. Sharing copies the log into cacheDir under a new name and hands the copy out
 * through a FileProvider URI. Several companion functions take the activity as a parameter and
 * forward to, or repeat, its private handlers.
 */
package com.galletia.zsread.modules.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.FileProvider
import app.click.DebugLogFileAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.gms.internal.mlkit_common.S6
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.databinding.ActivityLogInfoBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.OffsetClock
import com.galletia.zsread.utils.ToastHelper
import debuglog.DebugLogger
import debuglog.LogFileItem
import com.galletia.zsread.modules.dialog.BottomMenuDialog
import java.io.File

class LogInfoActivity : BaseActivity<ActivityLogInfoBinding>() {

    companion object {
        /**
         * Inflates a new binding of the same type as the lazy binding property on each call.
         */
        @JvmStatic
        fun createBinding(activity: LogInfoActivity) = ActivityLogInfoBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun onFileItemClick(activity: LogInfoActivity, item: LogFileItem) = activity.showFileMenu(item)

        /** A log file's menu choice (as showFileMenu's): 0 shares the file, 1 copies its path. */
        @JvmStatic
        fun onLogMenuSelected(dialog: BottomMenuDialog, activity: LogInfoActivity, item: LogFileItem, position: Int) {
            dialog.dismissAllowingStateLoss()
            when (position) {
                // The suffix current marks a single-file share, and the message is shown if the
                // file has nothing to share.
                0 -> activity.shareCurrent(item.file, "暂无日志", "current")
                1 -> {
                    ClipboardUtils.copyText(item.file.absolutePath)
                    ToastHelper.showToast("已复制路径")
                }
            }
        }

        @JvmStatic
        fun onCopyPathClick(activity: LogInfoActivity, v: View) = activity.copyDirPath()

        @JvmStatic
        fun onMarkClick(activity: LogInfoActivity, v: View) = activity.insertMark()

        @JvmStatic
        fun onClearClick(activity: LogInfoActivity, v: View) = activity.confirmClear()

        /** The confirmed clear: the log files are deleted and the list refreshed. */
        @JvmStatic
        fun onClearConfirmed(activity: LogInfoActivity) {
            DebugLogger.flush()
            DebugLogger.getLogDirectory()?.let { dir ->
                File(dir, "zsread.log").delete()
                File(dir, "zsread.log.1").delete()
            }
            // Resetting both flags after the delete puts the logger's header and verbose state
            // back to their starting values.
            DebugLogger.headerWritten = false
            DebugLogger.verbose = false
            activity.refreshFiles()
            ToastHelper.showToast("已清空")
        }

        @JvmStatic
        fun onPauseSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // A checked switch means logging is on, so the pause flag is its inverse.
            DebugLogger.fileLoggingPaused = !isChecked
            ToastHelper.showToast(if (isChecked) "已开启日志" else "已关闭日志")
        }
    }

    override val binding by lazy {
        ActivityLogInfoBinding.inflate(layoutInflater)
    }

    /**
     * Created along with the activity; code 0 tells this LogInfoCallback apart from the codes 1 to
     * 3 given to the click targets below.
     */
    private val adapter = DebugLogFileAdapter(LogInfoCallback(this, 0))


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("日志")
        titleBar.setRightText("分享") { shareLogs() }

        binding.rvContent.apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activityThis)
            adapter = this@LogInfoActivity.adapter
        }

        // Each click target gets its own LogInfoCallback code, registered through
        // k4_2.setDebouncedClick.
        k4_2.setDebouncedClick(binding.llPath, LogInfoCallback(this, 1))
        k4_2.setDebouncedClick(binding.llMark, LogInfoCallback(this, 2))
        k4_2.setDebouncedClick(binding.tvClear, LogInfoCallback(this, 3))

        DebugLogger.flush()
        refreshPauseSwitch()
        refreshFiles()
    }

    override fun supportThemeSwitch(): Boolean = true

    private fun refreshPauseSwitch() {
        // The listener is detached while isChecked is set, so this sync is not reported as a user
        // change, and is then reattached.
        binding.sbPause.setOnCheckedChangeListener(null)
        binding.sbPause.isChecked = !DebugLogger.fileLoggingPaused
        binding.sbPause.setOnCheckedChangeListener(SwitchCheckListener(0))
    }

    private fun insertMark() {
        val time = System.currentTimeMillis()
        // With logging off no mark is written, but the flush, refresh and toast still happen; a
        // written mark reads, for example, "===== mark 14:03:07:125 =====".
        if (DebugLogger.isEnabled()) {
            val date = java.util.Date(time)
            DebugLogger.writeEntry("ZSMark", "info", "===== mark ${TimeUtils.date2String(date, "HH:mm:ss:SSS")} =====")
        }
        DebugLogger.flush()
        refreshFiles()
        ToastHelper.showToast("已插入标记")
    }

    private fun refreshFiles() {
        DebugLogger.flush()
        val dir = DebugLogger.getLogDirectory()
        // Only the current zsread.log is listed, never the rotated zsread.log.1, so files.size is
        // 0 or 1. A null directory gives an empty list, which shows tvEmpty in place of the list.
        val files = if (dir == null) {
            emptyList()
        } else {
            buildList {
                val current = File(dir, "zsread.log")
                if (current.exists()) add(LogFileItem("zsread.log", current.length(), current.lastModified(), true, current))
            }
        }
        val info = DebugLogger.getLogFileInfo()
        // An empty dirPath shows placeholder text, and shortBootstrapPath returns that text
        // unchanged.
        binding.tvPath.text = shortBootstrapPath(info.dirPath.ifEmpty { "暂无" })
        // The byte total comes from getLogFileInfo, not from the listed file.
        binding.tvSummary.text = "${DebugLogger.formatSize(info.currentBytes)} · ${files.size} 个"
        adapter.setNewData(files)
        binding.tvEmpty.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        binding.rvContent.visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Trims the path to start at the first Download or Downloads folder, matched ignoring case.
     * index + 1 drops the leading slash, so /storage/emulated/0/Download/zsread/log becomes
     * Download/zsread/log. A path with neither marker is returned whole.
     */
    private fun shortBootstrapPath(path: String): String {
        val downloadMarkers = listOf("/Download/", "/Downloads/")
        for (marker in downloadMarkers) {
            val index = path.indexOf(marker, ignoreCase = true)
            if (index >= 0) return path.substring(index + 1)
        }
        return path
    }

    private fun shareLogs() {
        DebugLogger.flush()
        // A missing directory or file gives null, which shareCurrent turns into the no-log toast;
        // the suffix pack names this share.
        val current = DebugLogger.getLogDirectory()?.let { File(it, "zsread.log") }?.takeIf { it.exists() }
        shareCurrent(current, "暂无日志", "pack")
    }

    private fun copyDirPath() {
        val path = DebugLogger.getLogFileInfo().dirPath
        // With no directory path, nothing is copied.
        if (path.isEmpty()) {
            ToastHelper.showToast("暂无日志目录")
            return
        }
        ClipboardUtils.copyText(path)
        ToastHelper.showToast("已复制路径")
    }

    private fun showFileMenu(item: LogFileItem) {
        val dialog = DialogManager.showMenuDialog(supportFragmentManager, true)
        dialog.setMenuItems(listOf("分享", "复制路径"))
        // The dialog is dismissed before acting. Positions follow the two items set above, and any
        // other position does nothing.
        dialog.itemCallback = { position ->
            dialog.dismissAllowingStateLoss()
            when (position) {
                0 -> shareCurrent(item.file, "暂无日志", "current")
                1 -> {
                    ClipboardUtils.copyText(item.file.absolutePath)
                    ToastHelper.showToast("已复制路径")
                }
                else -> Unit
            }
        }
    }

    private fun confirmClear() {
        val dialog = DialogManager.showConfirmDialog(
            supportFragmentManager,
            message = "清空磁盘日志？", confirmText = "清空"
        )
        // Runs only on confirm. File.delete returns false for a missing file, so clearing an empty
        // directory still resets the flags and rebuilds the list.
        dialog.onSuccess = Runnable {
            DebugLogger.flush()
            DebugLogger.getLogDirectory()?.let { dir ->
                File(dir, "zsread.log").delete()
                File(dir, "zsread.log.1").delete()
            }
            DebugLogger.headerWritten = false
            DebugLogger.verbose = false
            refreshFiles()
            ToastHelper.showToast("已清空")
        }
    }



    /**
     * Shares a copy in cacheDir, never the live log file; a null file only shows emptyMessage.
     */
    private fun shareCurrent(current: File?, emptyMessage: String, nameSuffix: String) {
        DebugLogger.flush()
        if (current == null) {
            ToastHelper.showToast(emptyMessage)
            return
        }
        val timestamp = S6.d(OffsetClock.currentTimeMillis())
        // Spaces and colons in the timestamp become hyphens. For example, suffix current with
        // timestamp "a b:c" gives zsread-log-0.0.6-current-a-b-c.txt.
        val shareName = "zsread-log-0.0.6-$nameSuffix-${timestamp.replace(' ', '-').replace(':', '-')}.txt"

        // runCatching turns a copy that throws into null, as it does for an empty, unreadable or
        // vanished file. A cache copy with the same name is overwritten.
        val shareFile = runCatching {
            val dir = cacheDir
            if (current.exists() && current.length() > 0 && current.canRead()) {
                dir.mkdirs()
                File(dir, shareName).also { current.copyTo(it, overwrite = true) }
            } else null
        }.getOrNull()

        if (shareFile == null) {
            // The same checks are repeated to tell a failed copy (share failed) from a file with
            // nothing to share (emptyMessage).
            ToastHelper.showToast(if (current.exists() && current.length() > 0 && current.canRead()) "分享失败" else emptyMessage)
            return
        }

        // FileProvider.getUriForFile needs this authority to match a provider declared in the
        // manifest whose paths cover cacheDir; otherwise it throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, ZSConfig.getAuthCode(), shareFile)
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the app picked in the chooser read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // A failure to start the chooser is reported with a toast instead of crashing.
        runCatching { startActivity(Intent.createChooser(share, "导出日志")) }
            .onFailure { ToastHelper.showToast("分享失败") }
    }
}
