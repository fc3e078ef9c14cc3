/*
 * Shows a web page in a WebView, with its title and URL read lazily from the launching Intent's
 * desc and path extras. onActivityCreated sets the title bar, configures the WebView and then
 * loads the URL. Back presses step through the WebView history before finishing the activity.
 * Bottom system-bar insets become padding, and history and form data are cleared before the base
 * onDestroy runs.
 */
package com.galletia.zsread.modules.browser

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.internal.mlkit_common.I4_2
import com.galletia.zsread.databinding.ActivityWebContentBinding
import com.galletia.zsread.modules.base.BaseActivity

class WebContentActivity : BaseActivity<ActivityWebContentBinding>() {

    companion object {}

    private val webDesc: String? by lazy { intent.getStringExtra("desc") }

    /**
     * A missing path extra throws on first access, which happens at the loadUrl call in
     * onActivityCreated.
     */
    private val webPath: String by lazy {
        intent.getStringExtra("path")
            ?: throw IllegalArgumentException("webPath must be not empty")
    }

    override val binding by lazy { ActivityWebContentBinding.inflate(layoutInflater) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        titleBar.setTitle(webDesc)
        titleBar.titleText?.apply {
            maxEms = 30
            maxWidth = Int.MAX_VALUE
        }

        binding.wvContent.apply {
            initWebView(this)
        }.loadUrl(webPath)
    }

    override fun onApplySystemBarInsets(insets: WindowInsetsCompat) {
        // The larger bottom value of the two inset types is used, so the padding covers whichever
        // bar is taller.
        val bottomInsets = maxOf(
            insets.getInsets(519).bottom,
            insets.getInsets(8).bottom,
        )
        applyBottomInsetToPadding(binding.root, bottomInsets)
    }

    private fun initWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            useWideViewPort = false
            domStorageEnabled = true
            setGeolocationEnabled(false)
            pluginState = WebSettings.PluginState.ON_DEMAND
            // Every load goes to the network instead of the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = UrlLoadingWebViewClient()
        webView.webChromeClient = NoPopupWebChromeClient()
        I4_2.a(onBackPressedDispatcher, this) {
            if (binding.wvContent.canGoBack()) {
                binding.wvContent.goBack()
            } else {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Any exception here is printed and swallowed, so super.onDestroy still runs.
        try {
            binding.wvContent.apply {
                clearHistory()
                clearFormData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
