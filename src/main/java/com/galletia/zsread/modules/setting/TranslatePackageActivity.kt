package com.galletia.zsread.modules.setting

import adapters.TranslatePackageAdapter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.hutool.core.collection.ConcurrentHashSet
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.databinding.ActivityTranslatePackageBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatePackageActivity : BaseActivity<ActivityTranslatePackageBinding>() {
    /**
     * A concurrent set keyed by mode. It blocks starting a second download of the same package.
     */
    val installIds by lazy { ConcurrentHashSet<String>() }
    internal lateinit var translateAdapter: TranslatePackageAdapter

    override val binding: ActivityTranslatePackageBinding by lazy {
        ActivityTranslatePackageBinding.inflate(layoutInflater)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setBarTitle("离线翻译包")

        // content
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        translateAdapter = TranslatePackageListAdapter(this)
        binding.rvContent.adapter = translateAdapter

        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener { loadContentData() }
    }

    /**
     * 安装或下载
     */
    fun requestDownloadItem(item: TranslateModel) {
        // A mode already in the set has a request made for it, so repeated taps are ignored.
        if (installIds.contains(item.mode)) {
            return
        }

        installIds.add(item.mode)
        val msg = "语言包走系统下载。若弹出流量保护，请点「继续下载」或连 WLAN"
        ToastHelper.showToast(msg)

        lifecycleScope.launch(Dispatchers.Main) {
            TranslatePackageDownloader(item, this@TranslatePackageActivity)
        }
    }

    /**
     * 卸载
     */
    fun requestRemoveItem(item: TranslateModel) {
        val msg = "卸载语音包会导致无法识别或翻译到指定语音, 确定是否卸载"
        AlertDialog.show(6, supportFragmentManager, false).apply {
            setMessage(msg)
            setConfirmButton("卸载") { removeItemConfirmed(item, this) }
        }
    }

    /**
     * 卸载
     */
    private fun removeItemConfirmed(model: TranslateModel, dialog: AlertDialog) {
        // Removing the mode lets the package be downloaded again.
        installIds.remove(model.mode)
        model.isInstall = false

        // update
        translateAdapter.notifyWith {
            isSameMode(it, model)
        }

        val msg = "卸载离线" + model.desc + "语言包成功"
        ToastHelper.showToast(msg)
        // The uninstall is tied to the dialog's lifecycle, not the activity's.
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            TranslatePackageUninstaller(model)
        }
    }

    private fun isSameMode(model: TranslateModel, item: TranslateModel): Boolean {
        return model.mode == item.mode
    }

    override fun loadContentData() {
        super.loadContentData()
        // The loader runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            TranslatePackageLoader(this@TranslatePackageActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The translators are closed when this screen is destroyed.
        TranslateModelManager2.closeTranslators()
    }

    companion object
}
