/*
 * Shows a help page in an X5 web view, chosen by matching the "code" extra among the FontMoreEntry
 * values. Setup in onActivityCreated configures the view and exposes WebHelpJsBridge to page
 * script as zsApp. It also installs a chrome client with a WebHelpFileChooser handler and loads
 * the page after a delay. gotoSelectFile and gotoSelectFiles answer file requests with one picked
 * path. Back presses walk the view's history first, and a keyboard listener lifts the view above
 * the keyboard.
 */
package com.galletia.zsread.modules.browser

import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.galletia.zsread.databinding.ActivityWebHelpBinding
import com.galletia.zsread.modules.base.BaseActivity
import com.galletia.zsread.modules.browser.helper.BlobHelperMarker
import com.galletia.zsread.modules.browser.helper.WebViewSetup
import com.galletia.zsread.utils.CoverHelper
import com.galletia.zsread.utils.KeyboardHeightDetector
import com.galletia.zsread.utils.KeyboardVisibilityListener
import app.theme.FontMoreEntry
import java.io.File
import java.lang.reflect.Method

class WebHelpActivity() : BaseActivity<ActivityWebHelpBinding>() {

    companion object {}

    override val binding: ActivityWebHelpBinding by lazy {
        ActivityWebHelpBinding.inflate(layoutInflater)
    }
    private var webViewHelper: BlobHelperMarker? = null

    private val inputHelper by lazy {
        KeyboardHeightDetector(binding.root)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        val code: String = intent.getStringExtra("code") ?: ""
        // If no entry's code equals the extra, HelpHome is used.
        var pageData = FontMoreEntry.values().firstOrNull {
            code == it.code
        }
            ?: FontMoreEntry.HelpHome


        titleBar.setTitle(pageData.title)

        val helper = BlobHelperMarker()
        WebViewSetup.configure(binding.webView)
        // Enable remote debugging of the WebView contents in debuggable builds
        try {
            // Non-zero only when the FLAG_DEBUGGABLE bit is set, so release builds pass false.
            val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            // The static method is looked up by reflection and invoked with a null receiver; any
            // failure is only printed.
            val method: Method = Class.forName("android.webkit.WebView")
                .getMethod("setWebContentsDebuggingEnabled", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(null, debuggable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webViewHelper = helper
        binding.webView.addJavascriptInterface(WebHelpJsBridge(this), "zsApp")

        // History and cache are cleared before the delayed load, so the page is fetched fresh.
        binding.webView.clearHistory()
        binding.webView.clearCache(true);  //清理缓存
        timeDelay(500) {
            binding.webView.loadUrl(pageData.url)
        }
        binding.webView.setWebChromeClient(TitleWebChromeClient(this).apply {
            handler = WebHelpFileChooser(this@WebHelpActivity)
        })

        onBackPressedDispatcher.addCallback(
            this
        ) {

            // Goes back only when there is more than one history entry; otherwise the activity
            // closes.
            if (binding.webView.canGoBack() && binding.webView.copyBackForwardList().size > 1) {
                binding.webView.goBack()
            } else finish()

        }

        // While the keyboard shows, the bottom margin equals the reported value, e.g. 600 px;
        // hiding resets it to 0.
        inputHelper.listener = KeyboardVisibilityListener { isVisible, bottomMargin, _ ->
            if (isVisible) {
                binding.webView.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                    this.bottomMargin = bottomMargin
                }
            } else {
                binding.webView.updateLayoutParams<LinearLayoutCompat.LayoutParams> {
                    this.bottomMargin = 0
                }
            }
        }

    }

    fun gotoSelectFile(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
        CoverHelper.pickCover(activityThis) { path ->
            uploadMsg?.onReceiveValue(Uri.fromFile(File(path)))
        }
    }

    fun gotoSelectFiles(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        CoverHelper.pickCover(activityThis) { path ->
            if (filePathCallback != null) {
                // The single picked path becomes a one-element array, as the multi-file callback
                // expects.
                val uris = arrayOf(Uri.fromFile(File(path)))
                filePathCallback.onReceiveValue(uris)
            }
        }
    }

    override fun onDestroy() {

        // Each step has its own runCatching, so a failure in one still lets the next step and
        // super.onDestroy() run.
        runCatching {
            binding.webView.destroy()
        }
        runCatching {
            binding.webView.clearHistory()
            binding.webView.clearCache(true);  //清理缓存
            binding.webView.loadUrl("about:blank")
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        runCatching {
            binding.webView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        runCatching {
            binding.webView.onResume()
        }
    }
}
