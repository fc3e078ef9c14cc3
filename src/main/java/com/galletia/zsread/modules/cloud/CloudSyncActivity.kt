/*
 * Shows the cloud storage use of the signed-in account and two switches whose values live in
 * SPSaveUId. Each switch change goes into preferences and is then broadcast as a
 * CloudSettingChangedEvent. On open, the page draws the cached SPUser.user at once.
 * Pull-to-refresh and book-change events request fresh user info, which updates SPUser and the
 * progress views. While SPSaveUId.isShowCloudSyncAlert is set, turning sync on is undone and a
 * disclaimer dialog opens, and onDisclaimerAccepted checks the switch again. The help dialog opens
 * once per HELP_VERSION.
 */
package com.galletia.zsread.modules.cloud

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import cloudsync.CloudDescAdapter
import com.google.android.gms.internal.mlkit_common.A6_2
import com.google.android.gms.internal.mlkit_common.U6
import com.google.android.gms.internal.mlkit_common.Z6
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galletia.zsread.R
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.account.UserBean
import com.galletia.zsread.databinding.ActivityCloudSyncBinding
import com.galletia.zsread.event.bean.BookChangedEvent
import com.galletia.zsread.event.bean.CloudSettingChangedEvent
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.server.repo.AccountApi
import com.galletia.zsread.sync.file.FileSyncManager
import java.util.concurrent.TimeUnit
import navigation.ActivityNavigator
import kotlin.reflect.jvm.jvmName

class CloudSyncActivity : BaseActivity<ActivityCloudSyncBinding>() {

    companion object {
        private const val EXTRA_ENABLE_CLOUD_SYNC = "enable_cloud_sync"

        /** The sync switch's click: while the disclaimer is still required, a fresh check is undone and the dialog decides. */
        fun onSyncSwitchClick(binding: ActivityCloudSyncBinding, activity: CloudSyncActivity, view: View) {
            // A checked switch with the disclaimer flag still set means the user has just turned
            // sync on. Resetting it to false keeps sync off until the disclaimer is accepted.
            if (binding.tsCloudSync.isChecked && SPSaveUId.isShowCloudSyncAlert) {
                binding.tsCloudSync.isChecked = false
                activity.showCloudSyncDisclaimer()
            }
        }

        /** 云同步说明弹窗版本号 */
        private const val HELP_VERSION = 1

        /** 云空间使用率 >= 90% 时的进度线颜色 */
        private val Rate90Color = Color.parseColor("#f55952")

        /** 云同步说明弹窗的文案 */
        private val helpDesc: SpannableStringBuilder = Z6.a("1、什么是书架云同步").apply {
            // Each block sets text and optional bold or textSize, then calls appendWithStyle. The
            // "\n\n" separators between numbered sections get textSize 6.
            bold = true
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "同一账号登录，且在云空间容量充足时，导入书架的书籍及已产生的阅读数据，可多设备同步。（不同的网络环境可能有延时）"
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "2、书籍或阅读进度等同步失败怎么办？"
            bold = true
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "【1】检查多设备是否都已联网，不联网无法同步\n"
            appendWithStyle()
            text = "【2】检查云空间容量是否充足，空间容量不足会导致云同步失败"
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "3、如以上步骤均无问题，可等待30秒后，下拉刷新页面或重启APP再试试，如依然无法同步可联系客服反馈"
            bold = true
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "4、如何找回已从书架删除的书籍？"
            bold = true
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "若书籍未从云端删除，可在【云同步管理】中重新下载。"
            appendWithStyle()
            text = "\n\n"
            textSize = 6
            appendWithStyle()
            text = "5、从【云同步管理】删除的书籍无法重新自动上传，需点击书籍右下角手动上传。"
            bold = true
            appendWithStyle()
        }.builder

        @JvmStatic
        fun createBinding(activity: CloudSyncActivity) = ActivityCloudSyncBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun onDisclaimerAccepted(activity: CloudSyncActivity) {
            // The broadcast reads SPSaveUId.isAutoCloudSync, which this method does not write. The
            // event carries the new state only if checking the switch has stored it first.
            activity.binding.tsCloudSync.isChecked = true
            activity.notifyCloudSettingChanged()
        }

        @JvmStatic
        fun onBookChanged(activity: CloudSyncActivity, event: BookChangedEvent) = activity.loadContentData()

        /* 请求结束 */
        @JvmStatic
        fun finishRefresh(activity: CloudSyncActivity, isSuccess: Boolean) {
            activity.binding.refreshLayout.finishRefresh()
        }

        @JvmStatic
        fun onUserInfoLoaded(activity: CloudSyncActivity, user: UserBean) {
            // 更新用户信息
            SPUser.user = user
            // The cloud-full flag is cleared only when a total is known and usage is below it. For
            // example, used 400 and total 500 clears it, used 500 and total 500 keeps it, and
            // total 0 leaves it alone.
            if (user.cloudStorageTotal > 0L && user.cloudStorageUsed < user.cloudStorageTotal) {
                FileSyncManager.clearCloudFull()
            }
            // SPUser is updated before drawing, so a later reopen starts from these numbers.
            activity.showCloudStorageInfo(user)
        }

        @JvmStatic
        fun openSyncManager(activity: CloudSyncActivity, v: View) =
            ActivityNavigator.start(activity.activityThis, CloudSyncManagerActivity::class.java)

        @JvmStatic
        fun onAutoSyncChanged(activity: CloudSyncActivity, button: CompoundButton, isChecked: Boolean) {
            // The preference is written before broadcasting because the event reads its values
            // back from SPSaveUId.
            SPSaveUId.isAutoCloudSync = isChecked
            activity.notifyCloudSettingChanged()
        }

        @JvmStatic
        fun onSimNetworkChanged(activity: CloudSyncActivity, button: CompoundButton, isChecked: Boolean) {
            SPSaveUId.isSimNetwork = isChecked
            activity.notifyCloudSettingChanged()
        }
    }

    override val binding: ActivityCloudSyncBinding by lazy {
        // The binding is built lazily, on first access.
        CloudSyncCallback(this, 1).invoke() as ActivityCloudSyncBinding
    }

    /**
     * Assigned in onActivityCreated, so it is null before that.
     */
    private var hintAdapter: CloudDescAdapter? = null

    override fun loadContentData() {
        // Runs on every pull-to-refresh and every BookChangedEvent, and each run starts a new
        // user-info request.
        super.loadContentData()
        // 延时 800 毫秒请求用户信息
        AccountApi.userInfo().delay(800L, TimeUnit.MILLISECONDS, true).bindSubscribe(
            doDone = { CloudSyncEventCallback(this, 1).invoke(it) },
        ) { CloudSyncEventCallback(this, 2).invoke(it) }
    }

    /** 从引导进入时开启云同步，需要时先弹出免责文案弹窗 */
    fun enableCloudSyncFromGuide() {
        // Returns early if sync is already on, either in preferences or on the switch, so entering
        // from the guide never prompts twice.
        if (SPSaveUId.isAutoCloudSync || binding.tsCloudSync.isChecked) return
        // On this path the switch stays off; it is checked only after the disclaimer is accepted.
        if (SPSaveUId.isShowCloudSyncAlert) {
            showCloudSyncDisclaimer()
        } else {
            // No disclaimer is pending, so the switch is checked directly.
            binding.tsCloudSync.isChecked = true
        }
    }

    /** 广播云同步设置变化 */
    private fun notifyCloudSettingChanged() {
        // Both values are read from preferences at post time, not from the switches.
        LiveEventBus.get<CloudSettingChangedEvent>(CloudSettingChangedEvent::class.java.name).post(
            CloudSettingChangedEvent(SPSaveUId.isAutoCloudSync, SPSaveUId.isSimNetwork)
        )
    }

    /** 刷新云容量进度条，并根据使用率设置不同颜色 */
    @SuppressLint("SetTextI18n")
    private fun showCloudStorageInfo(userInfo: UserBean) {
        // Zero used and zero total is treated as no data, so placeholders are shown instead of a
        // 0% bar.
        if (userInfo.cloudStorageUsed == 0L && userInfo.cloudStorageTotal == 0L) {
            // 无数据情况
            binding.rtCloudRate.progress = 0f
            binding.rtCloudRate.invalidate()
            binding.tvCloudRate.text = "--"
            binding.tvCloudProgress.text = "已使用 - MB, 总容量 - GB"
        } else {
            // When usage exists but the total is 0, the expiry notice is shown. The total is then
            // replaced on the passed UserBean with 500 × 1024 × 1024 = 524,288,000, so the ratio
            // below has a nonzero base.
            if (userInfo.cloudStorageTotal == 0L) {
                binding.tvCloudExpire.visibility = View.VISIBLE
                userInfo.cloudStorageTotal = 500L * 1024 * 1024
            } else {
                binding.tvCloudExpire.visibility = View.INVISIBLE
            }

            val ratio = userInfo.cloudStorageRatio()
            // The threshold is inclusive, so a ratio of exactly 0.9 already gets the warning
            // colour.
            if (ratio >= 0.9f) {
                // 使用率 ≥ 90% 时进度线使用警告色
                binding.rtCloudRate.setLineColor(Rate90Color)
            } else {
                binding.rtCloudRate.setLineColor(j4_2.e(R.color.times_line_done))
            }

            binding.rtCloudRate.progress = ratio.toFloat()
            // The line is redrawn explicitly after its progress and colour change.
            binding.rtCloudRate.invalidate()
            // The ratio is scaled by 100 before formatting, so 0.9 becomes the label for 90 with a
            // "%" appended.
            binding.tvCloudRate.text = U6.a(ratio * 100) + "%"
            binding.tvCloudProgress.text = Z6.a("已使用 ").apply {
                val usedDesc = userInfo.cloudStorageUsedDesc()
                appendWithStyle()
                text = usedDesc
                appendWithStyle()
                text = ", 总容量 "
                val totalDesc = userInfo.cloudStorageTotalDesc()
                appendWithStyle()
                text = totalDesc
                appendWithStyle()
            }.builder
        }
    }

    /** 打开云同步免责文案弹窗，用户同意后开启云同步 */
    private fun showCloudSyncDisclaimer() {
        // The switch is left unchecked here; it is turned on only after the dialog reports
        // acceptance.
        A6_2.a(supportFragmentManager, activityThis, CloudSyncCallback(this, 0))
    }

    /** 展示云同步说明弹窗 */
    fun showHelpAlert() {
        // The confirm action is an empty lambda, and the cancel button gets an empty label and no
        // listener.
        DialogManager.showAlert(supportFragmentManager, false).apply {
            setDialogTitle("云同步说明")
            setMessage(helpDesc)
            setConfirmButton("知道了") {}
            setCancelButton("", null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Read once and used twice: to enable sync after a delay and to hold back the help dialog.
        val enterFromGuide = intent.getBooleanExtra(EXTRA_ENABLE_CLOUD_SYNC, false)

        titleBar.setTitle("云同步")
        titleBar.setBackVisible(true)
        titleBar.setRightImage(R.drawable.ic_help, android.view.View.OnClickListener {
            showHelpAlert()
        })

        // The hint list starts hidden, and its adapter is attached with no data here.
        binding.rvCloudSync.visibility = View.GONE
        binding.rvCloudSync.layoutManager = activityThis.run {
            LinearLayoutManager(activityThis)
        }
        hintAdapter = CloudDescAdapter()
        binding.rvCloudSync.adapter = hintAdapter

        // The initial state is set before the checked-change listener is attached, so loading from
        // preferences does not trigger a save or a broadcast.
        binding.tsCloudSync.isChecked = SPSaveUId.isAutoCloudSync
        // The click handler sees the state after the toggle, so a fresh check is undone while the
        // disclaimer is still required.
        k4_2.setDebouncedClick(binding.tsCloudSync) {
            if (binding.tsCloudSync.isChecked && SPSaveUId.isShowCloudSyncAlert) {
                binding.tsCloudSync.isChecked = false
                showCloudSyncDisclaimer()
            }
        }
        binding.tsCloudSync.setOnCheckedChangeListener(CloudSyncToggleListener(this, 0))
        // This switch is also loaded before its listener is attached, for the same reason.
        binding.tsCloudSim.isChecked = SPSaveUId.isSimNetwork
        binding.tsCloudSim.setOnCheckedChangeListener(CloudSyncToggleListener(this, 1))
        k4_2.setDebouncedClick(binding.llCloudSyncManagement, CloudSyncEventCallback(this, 3))
        binding.refreshLayout.setOnRefreshListener {
            loadContentData()
        }

        // Cached values are shown at once; the next user-info response overwrites them.
        showCloudStorageInfo(SPUser.user)

        // Both startup actions wait 200 ms, after the first layout pass.
        if (enterFromGuide) {
            timeDelay(200L, ::enableCloudSyncFromGuide)
        }

        // 说明弹窗版本号变化时弹出一次
        if (SPSaveUId.showCloudAlertVersion != HELP_VERSION
            && (!enterFromGuide || !SPSaveUId.isShowCloudSyncAlert)
        ) {
            // The version is saved before the dialog opens. With a stored 0 and HELP_VERSION 1,
            // the dialog shows once and 1 is saved, so later visits skip it. When entering from
            // the guide with the disclaimer pending, the version is not saved and the help waits
            // for a later visit.
            SPSaveUId.showCloudAlertVersion = HELP_VERSION
            timeDelay(200L, ::showHelpAlert)
        }
    }

    /**
     * Observing with this activity as lifecycle owner ties the subscription to the page's
     * lifecycle.
     */
    override fun onDataObserve() {
        /* 书籍变更时刷新页面 */
        LiveEventBus.get(BookChangedEvent::class.jvmName, BookChangedEvent::class.java)
            .observe(this) { CloudSyncEventCallback(this, 0).invoke(it) }
    }
}
