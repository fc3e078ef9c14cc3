/*
 * Exposes a JavaScript-callable method to the help page that schedules work on the UI thread.
 */
package com.galletia.zsread.modules.browser;

import android.webkit.JavascriptInterface;

import com.galletia.zsread.modules.book.DispatchRunnable;

/**
 * 帮助页面JS桥
 */
public final class WebHelpJsBridge {

    public final WebHelpActivity activity;

    public WebHelpJsBridge(WebHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * 打开客服界面
     */
    @JavascriptInterface
    public void openCustomerService() {
        // JavaScript interface calls arrive off the UI thread, so the DispatchRunnable is posted
        // through runOnUiThread.
        activity.runOnUiThread(new DispatchRunnable(activity, 8));
    }


}
