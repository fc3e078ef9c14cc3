/*
 * Keeps every navigation inside the same WebView by loading the URL itself and returning true in
 * both overloads.
 */
package com.galletia.zsread.modules.browser;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (view != null) {
            // A null url loads the empty string.
            view.loadUrl(url == null ? "" : url);
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (view != null) {
            // The request's Uri is turned into text with String.valueOf before loading.
            view.loadUrl(String.valueOf(request == null ? null : request.getUrl()));
        }
        return true;
    }

}
