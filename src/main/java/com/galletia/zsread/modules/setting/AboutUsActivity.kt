/*
 * Shows the about page with the app version, legal pages and filing text, and tells the user
 * whether a newer build exists. Each version result goes through renderVersionState. That method
 * decides whether the update views are visible and keeps the pending version in newVersion, which
 * onUpdateClick later reads to choose between the update dialog and a toast. A successful check is
 * serialized into SPUser.aboutVersionCache, so the next onActivityCreated can show the update
 * state before any network answer. The companion's static handlers receive the activity as a
 * parameter and work through its members.
 */
package com.galletia.zsread.modules.setting

import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.blankj.utilcode.util.AppUtils
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPUser
import com.galletia.zsread.data.config.VersionBean
import com.galletia.zsread.databinding.ActivityAboutUsBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.WebContentActivity
import com.galletia.zsread.modules.browser.start
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.server.repo.CommonApi
import app.theme.FontMoreEntry
import app.kotlin.StringUtils2
import app.permission.PermissionTaskHandler
import android.view.View
import com.galletia.zsread.data.miss.ErrorBean
import com.google.gson.Gson
import com.galletia.zsread.utils.ToastHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding>() {

    /**
     * Lazy, so the binding is inflated from the activity's own layoutInflater only on first
     * access.
     */
    override val binding by lazy { createBinding(this) }

    /** Reads and writes the cached version answer. */
    private val gson: Gson get() = SettingLazyHolder.settingLazy.value as Gson

    companion object {

        private const val FROM_DESC = "示例公司   版权所有"
        private const val ICP_CONTENT = "蜀ICP备2023032499号-2A"
        private const val ICP_QUERY_URL = "https://beian.miit.gov.cn"

        @JvmStatic
        fun createBinding(activity: AboutUsActivity) = ActivityAboutUsBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun onUpdateClick(activity: AboutUsActivity, v: View) {
            val version = activity.newVersion
            if (version != null) {
                DialogManager.showVersionAlert(activity.supportFragmentManager, version)
            } else {
                ToastHelper.showToast("已是最新版本")
            }
        }

        @JvmStatic
        fun onPrivacyPolicyClick(activity: AboutUsActivity, v: View) = activity.openPage(FontMoreEntry.Yszc)

        @JvmStatic
        fun onUserAgreementClick(activity: AboutUsActivity, v: View) = activity.openPage(FontMoreEntry.Yhxy)

        @JvmStatic
        fun onCloudSyncDisclaimerClick(activity: AboutUsActivity, v: View) =
            activity.openPage(FontMoreEntry.CloudSyncDisclaimer)

        @JvmStatic
        fun onVersionLoadFailed(activity: AboutUsActivity, fail: ErrorBean) {
            if (fail.code == -11) {
                SPUser.aboutVersionCache = ""
                activity.renderVersionState(null, "已是最新版")
            }
        }

        @JvmStatic
        fun onVersionLoaded(activity: AboutUsActivity, version: VersionBean) {
            SPUser.aboutVersionCache = activity.gson.toJson(version)
            activity.renderVersionState(version, "")
        }

        @JvmStatic
        fun onRefreshRequested(activity: AboutUsActivity, binding: ActivityAboutUsBinding, refreshLayout: Any?) {
            activity.loadContentData()
            binding.srlRefresh.finishRefresh()
        }
    }

    /**
     * Written only by renderVersionState, and non-null only while a strictly newer version is
     * known.
     */
    private var newVersion:VersionBean? = null

    override fun loadContentData() {
        // Holds back the check result by 800 ms before it reaches the fail or success callback.
        CommonApi.checkVersion().delay(800L, TimeUnit.MILLISECONDS, true)
            .bindDefaultSub(doFail = { AboutUsDispatcher(this, 4).invoke(it) }) { AboutUsDispatcher(this, 5).invoke(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("关于我们")

        val vllone = binding

        vllone.srlRefresh.setOnRefreshListener(PermissionTaskHandler(this, vllone, 11))

        vllone.tvVersion.text = "V" + AppUtils.getAppVersionName()

        // A null, empty or unparsable cache becomes null, so the page starts in the up-to-date
        // state, and a parse exception is swallowed rather than ending the screen.
        val cached = SPUser.aboutVersionCache
        val cachedVersion = when {
            cached == null || StringUtils2.isEmpty(cached) -> null
            else -> try {
                gson.fromJson(cached, VersionBean::class.java)
            } catch (e: Exception) {
                null
            }
        }
        // An update found on an earlier visit appears at once and stays until a new check result
        // is rendered.
        renderVersionState(cachedVersion, "已是最新版")

        k4_2.setDebouncedClick(vllone.llAppVersion, AboutUsDispatcher(this, 0))
        k4_2.setDebouncedClick(vllone.llPrivacyPolicy, AboutUsDispatcher(this, 1))
        k4_2.setDebouncedClick(vllone.llUserAgreement, AboutUsDispatcher(this, 2))
        k4_2.setDebouncedClick(vllone.llCloudSyncDisclaimer, AboutUsDispatcher(this, 3))
        k4_2.setDebouncedClick(vllone.llOpenSourceLicenses) { startActivity(Intent(this, OpenSourceLicensesActivity::class.java)) }

        vllone.tvAboutFrom.text = FROM_DESC
        vllone.tvAboutIcp.text = "ICP备案号: $ICP_CONTENT"
        vllone.tvAboutIcp.paint.isUnderlineText = true
        k4_2.setDebouncedClick(vllone.tvAboutIcp) { }

        // The end year is read from the device clock at creation; on a device set to 2025 the text
        // reads 2023-2025.
        val calendar = Calendar.getInstance()
        vllone.tvAboutCopyright.text =
            "Copyright © 2023-${calendar.get(Calendar.YEAR)} 示例公司. All Rights Reserved."
    }

    private fun openPage(page: FontMoreEntry) = WebContentActivity.start(activityThis, page.title, page.url)

    /**
     * idleText labels the no-update case, and onVersionLoaded passes an empty string here, which
     * blanks the action text. Worked example: installed code 12 and newest 13 give hasUpdate true,
     * which shows descs and the update label. Newest 12 is not newer, so newVersion is cleared and
     * idleText is shown.
     */
    private fun renderVersionState(newestVersion: VersionBean?, idleText: String) {
        val currentCode = AppUtils.getAppVersionCode()
        val hasUpdate = newestVersion != null && newestVersion.versionCode > currentCode
        newVersion = if (hasUpdate) newestVersion else null
        binding.llVersionDesc.isVisible = hasUpdate
        binding.tvVersionPic.isVisible = hasUpdate
        if (hasUpdate) {
            binding.tvVersionDesc.text = newestVersion?.descs
            binding.tvVersionAction.text = "更新至最新版"
        } else {
            binding.tvVersionAction.text = idleText
        }
    }

}
