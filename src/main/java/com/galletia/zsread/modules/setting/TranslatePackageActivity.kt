/*
 * Lists offline translation language packages and lets the user install or uninstall them, with
 * pull-to-refresh reloading the list. installIds, a concurrent set keyed by each model's mode,
 * marks packages whose download has been requested so that repeat taps are ignored. Uninstalling a
 * package removes it from that set. Downloads and uninstalls run in lifecycleScope on the main
 * dispatcher, loading runs on the IO dispatcher, and TranslateModelManager2.closeTranslators is
 * called on destroy.
 */
package com.galletia.zsread.modules.setting

import app.click.LanguagePackageAdapter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.hutool.core.collection.ConcurrentHashSet
import com.galletia.zsread.data.translate.TranslateModel
import com.galletia.zsread.databinding.ActivityTranslatePackageBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.book.helper.TranslateModelManager2
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.ConfirmDialog
import com.galletia.zsread.modules.base.dialog.DialogBase
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TranslatePackageActivity : BaseActivity<ActivityTranslatePackageBinding>() {
    val installIds by lazy { defaultInstallIds() }
    internal lateinit var translateAdapter: LanguagePackageAdapter

    override val binding: ActivityTranslatePackageBinding by lazy { inflateBinding(this) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle("离线翻译包")

        // content
        binding.rvContent.layoutManager = LinearLayoutManager(activityThis)
        translateAdapter = TranslatePackageLambda(this)
        binding.rvContent.adapter = translateAdapter

        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener { loadContentData() }
    }

    /**
     * 安装或下载
     */
    fun requestDownloadItem(item: TranslateModel) {
        // Duplicate requests for the same mode are dropped. The id is added before the download
        // starts, so a second tap while it runs returns here.
        if (installIds.contains(item.mode)) {
            return
        }

        installIds.add(item.mode)
        val msg = "语言包走系统下载。若弹出流量保护，请点「继续下载」或连 WLAN"
        ToastHelper.showToast(msg)

        // Launched in lifecycleScope, so leaving the activity cancels the coroutine running the
        // download.
        lifecycleScope.launch(Dispatchers.Main) {
            TranslatePackageDownloader(item, this@TranslatePackageActivity).download()
        }
    }

    /**
     * 卸载
     */
    fun requestRemoveItem(item: TranslateModel) {
        val msg = "卸载语音包会导致无法识别或翻译到指定语音, 确定是否卸载"
        DialogManager.showAlert(supportFragmentManager, false).apply {
            setMessage(msg)
            setConfirmButton("卸载") { removeItemConfirmed(item, this) }
        }
    }

    /**
     * 卸载
     */
    private fun removeItemConfirmed(model: TranslateModel, dialog: DialogBase<*>) {
        // Removing the mode lets requestDownloadItem accept this package again.
        installIds.remove(model.mode)
        // The model is marked uninstalled before the adapter is notified, so any rows redrawn by
        // notifyWith see install as false.
        model.install = false

        // update
        translateAdapter.notifyWith(TranslateModelPredicate(model, 0))

        val msg = "卸载离线" + model.desc + "语言包成功"
        ToastHelper.showToast(msg)
        // The uninstall is tied to the activity's lifecycle, not the dialog's, which closes first.
        lifecycleScope.launch(Dispatchers.Main) {
            TranslatePackageUninstaller(model).uninstall()
        }
    }


    override fun loadContentData() {
        super.loadContentData()
        // super.loadContentData runs first on the calling thread; the package list is then loaded
        // off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            TranslatePackageLoader(this@TranslatePackageActivity).load()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TranslateModelManager2.closeTranslators()
    }

    companion object {
        /** The uninstall confirmed (app.task2.DispatchRunnable kind 20). */
        @JvmStatic
        fun removeItemConfirmed(activity: TranslatePackageActivity, model: TranslateModel, dialog: ConfirmDialog) =
            activity.removeItemConfirmed(model, dialog)

        @JvmStatic
        fun inflateBinding(activity: TranslatePackageActivity) =
            ActivityTranslatePackageBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun defaultInstallIds() = ConcurrentHashSet<String>()

        @JvmStatic
        fun isSameMode(model: TranslateModel, item: TranslateModel): Boolean {
            return model.mode == item.mode
        }
    }
}
