/*
 * Shows the theme settings as one RecyclerView fed by a ConcatAdapter with three sections: skin
 * header, skin list and skin modes. Each section is filled from ThemeSkinManager when the activity
 * is created. A debug-only reload button asks for confirmation, shows a loading alert and asks
 * ThemeSkinManager to reload the skin package, and onReloadResult hides the alert and reports the
 * outcome. Screen-mode changes are observed for the activity's lifecycle, and companion statics
 * expose the private handlers to outside callers.
 */
package com.galletia.zsread.modules.setting

import app.click.ThemeModeAdapter
import app.click.ThemeSettingAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.ThemeSkinManager
import com.galletia.zsread.config.ZSConfig
import com.galletia.zsread.databinding.ActivityThemeBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper

class ThemeActivity : BaseActivity<ActivityThemeBinding>() {
    private lateinit var headAdapter: ThemeSettingAdapter
    private lateinit var concatAdapter: ConcatAdapter

    internal lateinit var listAdapter: ThemeSettingAdapter
    lateinit var modeAdapter: ThemeModeAdapter

    override val binding: ActivityThemeBinding by lazy {
        ActivityThemeBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("主题模式")
        titleBar.hideTitleBackground()

        // contents
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)

        // Sections are shown in the order their adapters are added, so the header rows come first
        // and the mode rows last.
        concatAdapter = ConcatAdapter()
        headAdapter = ThemeSettingHandler(this, 0).apply {
            setNewData(ThemeSkinManager.localSkinHead)
        }
        concatAdapter.addAdapter(headAdapter)

        listAdapter = ThemeSettingHandler(this, 1).apply {
            val isSystem = ThemeSkinManager.isSystemStatus
            // In system mode the list section gets an empty list instead of being left out, so the
            // concat always holds the same three adapters.
            if (isSystem) {
                setNewData(mutableListOf())
            } else {
                setNewData(ThemeSkinManager.localSkinList)
            }
        }
        concatAdapter.addAdapter(listAdapter)

        modeAdapter = ThemeActivityModeAdapter(this)
        modeAdapter.setNewData(ThemeSkinManager.localSkinModes)
        concatAdapter.addAdapter(modeAdapter)

        binding.rvContent.adapter = concatAdapter

        // 重新加载按钮
        binding.btnReload.isVisible = ZSConfig.isDebug()
        // The click is wired in every build, but outside debug builds the button is GONE and
        // cannot be tapped.
        k4_2.setDebouncedClick(binding.btnReload, ThemeCallback(this, 2))
    }

    override fun onDataObserve() {
        ThemeSkinManager.screenModeData.observe(this) { ThemeCallback(this, 1).invoke(it) }
    }

    //region 重新加载按钮
    private fun onReloadClick(v: View) {
        val title = "确认重新加载皮肤包"
        DialogManager.showAlert(supportFragmentManager, false).apply {
            setMessage(title)
            setConfirmButton("加载") { reloadThemeSkin() }
        }
    }

    private fun reloadThemeSkin() {
        showLoadingAlert("加载皮肤包...")
        // The loading alert stays up until hideLoadingAlert runs; within this class, only
        // onReloadResult calls it.
        ThemeSkinManager.reloadThemeSkin { ThemeCallback(this, 0).invoke(it) }
    }

    private fun onReloadResult(success: Boolean) {
        hideLoadingAlert()
        val text = if (success) "加载成功" else "加载失败"
        ToastHelper.showToast(text)
    }
    //endregion

    private fun onScreenModeChanged(value: String) = requestScreenMode()

    companion object {
        @JvmStatic
        fun inflateBinding(activity: ThemeActivity) = ActivityThemeBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun onReloadClick(activity: ThemeActivity, v: View) = activity.onReloadClick(v)

        @JvmStatic
        fun onReloadResult(activity: ThemeActivity, success: Boolean) = activity.onReloadResult(success)

        @JvmStatic
        fun onScreenModeChanged(activity: ThemeActivity, value: String) = activity.onScreenModeChanged(value)

        @JvmStatic
        fun reloadThemeSkin(activity: ThemeActivity) = activity.reloadThemeSkin()
    }
}
