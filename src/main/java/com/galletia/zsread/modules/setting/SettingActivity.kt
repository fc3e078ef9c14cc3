/*
 * Shows the settings screen as a list of action rows plus a logout button, and holds the handlers
 * those rows and buttons lead to. The row list is built once per activity by defaultActionDescList
 * and handed to actionAdapter. Private handlers are exposed through companion statics, so code
 * outside the class can call them with the activity passed in. The sync database export runs in a
 * lifecycleScope job guarded by exportJob, and shareSyncDatabaseFile sends the produced file to a
 * share chooser.
 */
package com.galletia.zsread.modules.setting

import app.callbacks.LoginLauncher
import app.click.ActionAdapter
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.base.ActionModel
import com.galletia.zsread.databinding.ActivitySettingBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ActivityStack
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

class SettingActivity : BaseActivity<ActivitySettingBinding>() {
    internal lateinit var actionAdapter: ActionAdapter
    private var exportJob: Job? = null
    /**
     * Built lazily on first access in onActivityCreated, so the developer rows and the switch
     * state reflect the config and user values at that moment and stay fixed while the activity is
     * open.
     */
    internal val actionDescList by lazy { defaultActionDescList() }

    /**
     * The supplier's result is cast, so SettingSupplier kind 0 must return an
     * ActivitySettingBinding, or a ClassCastException is thrown on first access.
     */
    override val binding: ActivitySettingBinding by lazy { SettingSupplier(this, 0).invoke() as ActivitySettingBinding }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("设置")
        titleBar.hideTitleBackground()

        k4_2.setDebouncedClick(binding.btnLogout, SettingCallback(this, 1))

        // actions
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        actionAdapter = ActionClickHandler(this, 1)
        actionAdapter.setNewData(actionDescList)
        binding.rvContent.adapter = actionAdapter
    }

    override fun onDataObserve() {
        // observe(this) ties the observer to this activity's lifecycle, so updates stop once it is
        // destroyed.
        ThemeSkinManager.screenModeData.observe(this) { SettingCallback(this, 0).invoke(it) }
    }

    override fun supportThemeSwitch() = true

    internal fun exportSyncDatabases() {
        val job = exportJob
        // Only one export may run at a time: a second call while the previous job is active
        // returns without showing another loading alert.
        if (job != null && job.isActive) {
            return
        }

        showLoadingAlert("正在导出同步数据库...")
        // The job lives in lifecycleScope and is cancelled when the activity is destroyed; the
        // reference is kept only for the guard above.
        exportJob = lifecycleScope.launch {
            shareSyncDatabaseCoroutine()
        }
    }

    private fun onLogoutClick(v: View) {
        // Order matters: the session is ended in SPUser first, then open activities are finished,
        // then the login home is started from this activity's context.
        SPUser.logout()
        ToastHelper.showToast("退出登录成功")
        ActivityStack.finishAllActivities()
        LoginLauncher.launchLoginHome(activityThis, false)
    }

    /**
     * The emitted value is ignored; any change only triggers requestScreenMode.
     */
    private fun onScreenModeChanged(value: String) = requestScreenMode()

    internal fun shareSyncDatabaseFile(file: File) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws IllegalArgumentException.
        val authority = "${packageName}.fileProvider"
        val fileUri = FileProvider.getUriForFile(activityThis, authority, file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, file.name)
        // Putting the Uri in clipData as well lets FLAG_GRANT_READ_URI_PERMISSION give the chosen
        // app read access to it.
        shareIntent.clipData = ClipData.newUri(contentResolver, file.name, fileUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, "分享同步数据库文件"))
        // The toast appears as soon as the chooser starts, whether or not the user completes the
        // share.
        ToastHelper.showToast("同步数据库已导出")
    }

    //region 公众号
    internal fun requestGotoWChat() {
        // The action is deferred until the user taps the alert's confirm button.
        val callback = Runnable { SettingSupplier(this, 1).invoke() }
        DialogManager.showAlert(supportFragmentManager, true).apply {
            setDialogTitle("关注微信公众号【示例频道】")
            setMessage("即将跳转到微信")
            setConfirmButton("允许", callback)
        }
    }

    private fun realGotoWChat() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse("weixin://")
            intent.data = uri
            startActivity(intent);
        } catch (ex: Throwable) {
            ToastHelper.showToast("打开微信失败.")
        }
    }

    private fun copyWechatAndGoto() {
        val wechat = "示例频道"
        // The text is copied before the jump so it is already on the clipboard when the other app
        // opens.
        ClipboardUtils.copyText(wechat)
        ToastHelper.showToast("微信公众号已复制到剪切板")
        realGotoWChat()
    }
    //endregion

    companion object {
        @JvmStatic
        fun defaultActionDescList(): MutableList<ActionModel> {
            val isDevelopModel = ZSConfig.isDebug() || SPUser.user.isAdmin()
            val keepWiFiOn = SPUser.wifiKeepScreenOn
            // Rows appear in insertion order, not by id: the ids run 0, 1, 3, 4, 2, 21, 22, then
            // 30 and 23 in developer mode. Position and id therefore differ; for example, position
            // 2 holds id 3. A normal user gets 7 rows, and a debug build or an admin gets 9.
            return buildList {
                add(ActionModel(0, name = "账号与安全", desc = ""))
                add(ActionModel(1, name = "主题模式", desc = ""))
                add(ActionModel(3, name = "离线翻译包", desc = ""))
                add(
                    ActionModel(
                        4,
                        name = "网页版常亮",
                        desc = "仅在网页版详情页生效，退出即恢复系统息屏设置",
                        switchChecked = keepWiFiOn
                    )
                )
                add(ActionModel(2, name = "关于我们", desc = ""))
                add(ActionModel(21, name = "微信公众号", desc = "进书友群"))
                add(ActionModel(22, name = "小红书", desc = ""))
                if (isDevelopModel) {
                    add(ActionModel(30, name = "开发者模式", desc = ""))
                    add(ActionModel(23, name = "导出同步数据库", desc = ""))
                }
            }.toMutableList()
        }

        /**
         * These statics forward to private members so that callers outside the class can reach
         * them.
         */
        @JvmStatic
        fun onScreenModeChanged(activity: SettingActivity, value: String) = activity.onScreenModeChanged(value)

        @JvmStatic
        fun onLogoutClick(activity: SettingActivity, v: View) = activity.onLogoutClick(v)

        @JvmStatic
        fun inflateBinding(activity: SettingActivity) = ActivitySettingBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun copyWechatAndGoto(activity: SettingActivity) = activity.copyWechatAndGoto()
    }
}
