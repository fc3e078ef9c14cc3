/*
 * Drives WebImageActivity's view binding from WebView chrome events: load progress feeds the
 * progress bar, and custom-view show and hide toggle llView. Progress is passed to
 * FileChooserWebChromeClient first, so the superclass sees every update before the bar changes.
 */
package com.galletia.zsread.modules.website

import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.galletia.zsread.modules.browser.FileChooserWebChromeClient

/**
 * WebView操作
 */
class WebImageChromeClient(val activity: WebImageActivity) : FileChooserWebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.binding.progressBar.durProgress = newProgress
        // The bar is shown for any value below 100 and hidden at 100. For example, 99 keeps it
        // visible and 100 hides it.
        activity.binding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }

    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        // INVISIBLE rather than GONE keeps llView's space in the layout while the custom view is
        // shown.
        activity.binding.llView.visibility = View.INVISIBLE
    }

    override fun onHideCustomView() {
        activity.binding.llView.visibility = View.VISIBLE
    }

}
