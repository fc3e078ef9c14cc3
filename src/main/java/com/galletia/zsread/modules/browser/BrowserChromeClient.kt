/*
 * Relays X5 web view chrome events to BrowserActivity's views. Load progress drives the progress
 * bar. Fullscreen video swaps the page layout for the customWebView holder and keeps the callback
 * on the activity.
 */
package com.galletia.zsread.modules.browser

import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebView

internal class BrowserChromeClient(
    private val activity: BrowserActivity
) : com.galletia.zsread.modules.browser.FileChooserWebChromeClient() {
    override fun onProgressChanged(webView: WebView?, newProgress: Int) {
        super.onProgressChanged(webView, newProgress)
        activity.binding.progressBar.apply {
            durProgress = newProgress
            // At 100 the bar is hidden; any other value, for example 40, shows the bar at that
            // progress.
            visibility = if (newProgress == 100) View.GONE else View.VISIBLE
        }
    }

    // 播放网络视频时全屏会被调用的方法
    override fun onShowCustomView(
        view: View?,
        callback: IX5WebChromeClient.CustomViewCallback?
    ) {
        activity.binding.llView.visibility = View.INVISIBLE
        activity.binding.customWebView.addView(view)
        activity.customWebViewCallback = callback
    }

    // 视频播放退出全屏会被调用的
    override fun onHideCustomView() {
        // Clears every child of the holder, not only the view added on show.
        activity.binding.customWebView.removeAllViews()
        activity.binding.llView.visibility = View.VISIBLE
    }
}
