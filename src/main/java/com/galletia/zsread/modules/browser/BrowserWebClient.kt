package com.galletia.zsread.modules.browser

import adblock.AdFilter
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_common.n0_2
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.galletia.zsread.modules.website.WebImageActivity
import kotlinx.coroutines.launch
import java.io.ByteArrayInputStream

// 网页WebViewClient，主要是针对各种请求及网页加载情况做相应的处理
class BrowserWebClient(val activity: BrowserActivity) : WebViewClient() {
    /**
     * Maps each requested URL to its AdFilter verdict, so each distinct URL is checked once per
     * client; access is synchronized because request interception may run off the main thread.
     */
    private val adCache = HashMap<String, Boolean>()

    override fun onPageFinished(p0: WebView?, p1: String?) {
        n0_2.debug("onPageFinished. $p1", "BrowserActivity_TAG")
        // History is written in the activity's lifecycle scope, so the coroutine is cancelled with
        // the activity; null or empty URLs skip it.
        if (!p1.isNullOrEmpty()) {
            activity.lifecycleScope.launch {
                activity.insertOrUpdateHistory(p0, p1)
            }
        }
        activity.refreshPageStatus()
        CookieSyncManager.getInstance().sync()
        // 判断页面加载过程中是否需要加载特定页面
        when (activity.webPlugins?.shouldOverrideUrl(activity.binding.webView, p1)) {
            true -> {}
            else -> {
                p0?.getTitle()
                activity.actionHelper?.scheduleIconUpdate()
            }
        }
    }

    override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
        super.onPageStarted(p0, p1, p2)
        activity.refreshPageStatus()
    }

    override fun onReceivedSslError(
        p0: WebView?,
        p1: SslErrorHandler?,
        p2: SslError?,
    ) {
        n0_2.debug("onReceivedSslError. ${p2?.url}, e = ${p2?.primaryError}", "BrowserActivity_TAG")

        // Cancelling refuses the certificate error, so the page fails instead of loading.
        p1?.cancel()
    }

    override fun shouldInterceptRequest(
        p0: WebView?,
        p1: WebResourceRequest?,
    ): WebResourceResponse? {

        val url = p1?.url?.toString()
        if (null != url) {
            // The first request for a URL calls AdFilter.isAd and stores the result; later
            // requests for it read the map.
            val isAd = synchronized(adCache) { adCache.getOrPut(url) { AdFilter.isAd(url) } }
            // The verdict is cached even while ads are ignored, so toggling isIgnoreAD takes
            // effect without re-checking.
            if (!activity.viewModel.isIgnoreAD && isAd) {
                // An empty text body stands in for the blocked resource, so the page receives
                // nothing.
                return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream("".toByteArray()))
            }
        }
        return super.shouldInterceptRequest(p0, p1)
    }

    override fun shouldOverrideUrlLoading(p0: WebView?, p1: String?): Boolean {
        n0_2.debug("shouldOverrideUrlLoading. $p1", "BrowserActivity_TAG")
        // Starts true, so a null URL is not loaded by the view.
        var ret = true
        if (p1 != null) {
            try {
                if ((p1.startsWith("weixin://") ||
                            p1.startsWith("alipays://") ||
                            p1.startsWith("mailto:") ||
                            p1.startsWith("tel:") //其它自定义的scheme
                            || p1.startsWith("baiduhaokan://") ||
                            p1.startsWith("baiduboxapp://") ||
                            p1.startsWith("tbopen://") ||
                            p1.startsWith("youku://") ||
                            p1.startsWith("dianping://"))
                ) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(p1)))
                    return ret
                }
            } catch (e: Exception) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                // A failed launch, such as no installed app for the scheme, still reports the URL
                // as handled, so the view does not try to load it.
                return ret
            }
            // Any other URL gets the base client's decision.
            ret = super.shouldOverrideUrlLoading(p0, p1)
        }
        return ret
    }

    override fun shouldOverrideUrlLoading(p0: WebView?, p1: WebResourceRequest?): Boolean {
        if (p1 != null) {
            val url: Uri = p1.url
            // Every non-null request is reported to the plugins with its path before the scheme
            // decides.
            activity.webPlugins?.onPageLoaded(url.path)

            when (url.scheme) {
                "http", "https" -> {
                    return false
                }
            }
        }
        // Non-web schemes and null requests return true, so the view neither loads them nor
        // launches an app for them here.
        return true
    }

}

class WebImageWebClient(val activity: WebImageActivity) : WebViewClient() {
    private val adCache = HashMap<String, Boolean>()

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        n0_2.debug("shouldOverrideUrlLoading. $url", "WebImageActivity_TAG")
        // Unlike BrowserWebClient, starts false: unmatched and null URLs load normally in the
        // view.
        var ret = false
        if (url != null) {
            try {
                if ((url.startsWith("weixin://") ||
                            url.startsWith("alipays://") ||
                            url.startsWith("mailto:") ||
                            url.startsWith("tel:") //其它自定义的scheme
                            || url.startsWith("baiduhaokan://") ||
                            url.startsWith("baiduboxapp://") ||
                            url.startsWith("tbopen://") ||
                            url.startsWith("youku://") ||
                            url.startsWith("dianping://"))
                ) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    ret = true
                }
            } catch (e: Exception) {//防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                ret = true
            }
        }
        return ret
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        if (handler != null) {
            runCatching {
                // Cancelling refuses the login prompt; runCatching swallows any error from the
                // handler.
                handler.cancel()
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val url = request?.url?.toString()
        if (null != url) {
            val isAd = synchronized(adCache) { adCache.getOrPut(url) { AdFilter.isAd(url) } }
            if (isAd) {
                return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream("".toByteArray()))
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

}
