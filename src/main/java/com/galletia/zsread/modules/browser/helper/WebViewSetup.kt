/*
 * Applies a fixed set of rendering, background and settings options to a WebView. It is meant to
 * be called once per WebView before content is loaded.
 */
package com.galletia.zsread.modules.browser.helper

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebSettings
import app.res.ColorResources
import com.google.android.gms.internal.mlkit_common.j4_2
import com.tencent.smtt.sdk.WebView
import com.galletia.zsread.utils.ValueProvider

object WebViewSetup {
    var callback: () -> Any? = ValueProvider(7)

    @SuppressLint("SetJavaScriptEnabled")
    fun configure(webView: WebView) {
        // Hardware layer rendering is requested for the whole view.
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        // Force dark is turned off only on Android 10 (Q) and later, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.isForceDarkAllowed = false
        }
        // The WebView's background color is taken from the skin's background color.
        webView.setBackgroundColor(j4_2.c(ColorResources.skin_background_rect))
        webView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            allowContentAccess = true
            setSupportZoom(false)
            builtInZoomControls = false
            domStorageEnabled = true
            // With multiple windows supported, new-window requests go to the client's
            // window-creation callback instead of loading in place.
            setSupportMultipleWindows(true)
            setGeolocationEnabled(false)
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // The default user agent is kept and ";zsread" is appended to it.
            userAgentString = "$userAgentString;zsread"
            // Compatibility mode lets a secure page load some insecure subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
    }
}
