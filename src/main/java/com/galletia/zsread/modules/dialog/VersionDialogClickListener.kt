/*
 * Handles VersionDialog's two buttons, with the constructor's argument order choosing the button.
 * Kind 0 installs an already downloaded package or starts a foreground download for a forced
 * update. Otherwise it closes the dialog and starts a background download unless one is already
 * running for that version. Kind 1 skips a version that is not forced.
 */
package com.galletia.zsread.modules.dialog

import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.utils.AppUpdateDownloader
import com.galletia.zsread.utils.ToastHelper

class VersionDialogClickListener : (View) -> Unit {

    private val dialog: VersionDialog
    private val kind: Int
    private val version: VersionBean

    /**
     * Version first means kind 1, the skip action.
     */
    constructor(version: VersionBean, dialog: VersionDialog) {
        this.kind = 1
        this.version = version
        this.dialog = dialog
    }

    /**
     * Dialog first means kind 0, the update action.
     */
    constructor(dialog: VersionDialog, version: VersionBean) {
        this.kind = 0
        this.dialog = dialog
        this.version = version
    }

    override fun invoke(view: View) {
        if (this.kind == 0) {
            val contentText: String = dialog.contentText
            // contentText is used here as a file path; an existing file is installed at once and
            // nothing is downloaded.
            if (contentText.isNotEmpty() && FileUtils.isFileExists(contentText)) {
                AppUtils.installApp(contentText)
                return
            }
            // A forced update keeps the dialog open; the bar is set to a 0.03 ratio before any
            // progress event arrives.
            if (version.isForce) {
                AppUpdateDownloader.startVersionDownload(version)
                dialog.binding.tvVersionLoad.setTypeAndRatio(1, 0.03f)
                dialog.handleSubmitNew(1)
                return
            }
            dialog.dismissAllowingStateLoss()
            ToastHelper.showToast("下载中，请稍后")
            val flag = version.versionCode.toString()
            val bizIdTasks = AppUpdateDownloader.bizIdTasks
            val taskJob = bizIdTasks.get(flag)
            // One watcher per version code (startVersionDownload's, which installs the finished
            // package): a still-active job means this version is already downloading, so no second
            // one starts.
            val taskRun = taskJob != null && taskJob.isActive
            if (!taskRun) {
                AppUpdateDownloader.startVersionDownload(version)
                ToastHelper.showToast("正在后台下载新版本，完成后自动安装")
            }
            return
        }
        // A forced version cannot be skipped, so this tap does nothing. Otherwise the version code
        // is saved as ignored before the dialog closes.
        if (!version.isForce) {
            SPSaveUId.ignoreVersion = version.versionCode
            dialog.dismissAllowingStateLoss()
        }
    }
}
