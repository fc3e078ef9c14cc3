/*
 * Blocks new windows from web content: onCreateWindow returns false, so no window is created for
 * pop-up requests.
 */
package com.galletia.zsread.modules.browser;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 不弹出新窗口的WebChromeClient
 */
public final class NoPopupWebChromeClient extends WebChromeClient {

    /**
     * 禁止弹出窗口
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

}
