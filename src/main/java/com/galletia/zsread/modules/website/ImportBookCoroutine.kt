/*
 * Loads the book for bookId, and if none is found it shows a toast and closes the activity.
 * Otherwise it sets up the title bar, the web view clients, back handling and the long-press
 * listener. It then wires four source tabs, opens the first source and may show a one-time hint
 * dialog. The loaded book stays in sourceBook, which loadWebImage later reads to apply the cropped
 * cover.
 */
package com.galletia.zsread.modules.website

import app.database.schema.AppDatabaseHolder
import app.res.ColorResources
import app.res.DrawableRes
import app.ui2.ClickHandler
import com.google.android.gms.internal.mlkit_common.j4_2
import com.google.android.gms.internal.mlkit_common.k4_2
import com.galletia.zsread.config.sp.SPSaveUId
import com.galletia.zsread.modules.book.ReadLongClickListener
import com.galletia.zsread.modules.browser.WebImageWebClient
import com.galletia.zsread.modules.browser.helper.WebViewSetup
import com.galletia.zsread.modules.dialog.AlertDialog
import com.galletia.zsread.modules.dialog.DialogManager
import com.galletia.zsread.utils.ToastHelper

suspend fun WebImageActivity.importBookCoroutine() {
    sourceBook = AppDatabaseHolder.getDatabase().bookDao.findById(bookId)
    if (sourceBook == null) {
        ToastHelper.showToast("未找到书籍信息")
        finish()
        return
    }
    titleBar.setTitle("长按图片设置封面")
    titleBar.setRightImagePadding(j4_2.a(9))
    val titleBarProxy = titleBar
    titleBarProxy.setRightImage(DrawableRes.ic_task_back_home, ClickHandler(this, 14))
    val binding = this.binding
    binding.progressBar.setFontColor(j4_2.c(ColorResources.main_color))
    binding.webView.setWebChromeClient(WebImageChromeClient(this))
    binding.webView.setWebViewClient(WebImageWebClient(this))
    val tabs = arrayListOf(
        binding.tvTabBaidu,
        binding.tvTabDouban,
        binding.tvTabSougou,
        binding.tvTab360
    )
    tabViews.addAll(tabs)
    // Each tab remembers its index so a click can switch to that web source
    for (i in tabs.indices) {
        val tab = tabs[i]
        tab.tag = i
        k4_2.setDebouncedClick(tab) { v ->
            switchWebSource(v.tag as Int)
        }
    }
    // The callback is tied to this activity's lifecycle, so it is only active while the activity
    // is started.
    onBackPressedDispatcher.addCallback(this, WebImageBackCallback(binding, this))
    WebViewSetup.configure(binding.webView)
    binding.webView.setOnLongClickListener(ReadLongClickListener(this, 1))
    // Source index 0 matches the first tab in the list.
    switchWebSource(0)
    if (SPSaveUId.needShowWebImageAlert) {
        // The flag is cleared before the dialog is built, so later runs skip the hint even if this
        // dialog is dismissed at once.
        SPSaveUId.needShowWebImageAlert = false
        val dialog = DialogManager.showAlert(supportFragmentManager, false)
        dialog.setMessage("\"长按\"所选图片设置为封面")
        dialog.setCancelButton("", null)
        dialog.setConfirmButton("知道了", null)
    }
}
