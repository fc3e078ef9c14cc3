/*
 * Turns the web view's file-chooser hooks into calls on a pluggable FileChooserHandler, set
 * through the public handler field.
 */
package com.galletia.zsread.modules.browser;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 需要支持选择文件的WebChromeClient
 */
public abstract class FileChooserWebChromeClient extends WebChromeClient {
    /**
     * May be null; both hooks then leave the callback unused.
     */
    public FileChooserHandler handler;

    @Override
    public final boolean onShowFileChooser(WebView webView,
                                           ValueCallback<Uri[]> filePathCallback,
                                           WebChromeClient.FileChooserParams fileChooserParams) {
        if (handler != null) {
            handler.selectFiles(filePathCallback, fileChooserParams);
        }
        // Returns true even when no handler is set, telling the web view the request was taken.
        return true;
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadFile,
                                      String acceptType,
                                      String capture) {
        if (handler != null) {
            handler.selectFile(uploadFile, acceptType);
        }
    }

}
