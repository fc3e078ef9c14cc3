/*
 * Connects the file-chooser hooks of FileChooserWebChromeClient to BrowserActivity, forwarding
 * each request and its callback unchanged to the matching activity method.
 */
package com.galletia.zsread.modules.browser;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 从浏览器页面跳转到系统文件选择器的处理器类
 */
public final class BrowserFileChooser implements FileChooserHandler {

    public final BrowserActivity activity;

    public BrowserFileChooser(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * 选择文件
     */
    @Override
    public void selectFile(ValueCallback<Uri> callback, String acceptType) {
        // Single-file path, reached from openFileChooser; the accept type passes through as given.
        activity.gotoSelectFile(callback, acceptType);
    }

    /**
     * 选择文件
     */
    @Override
    public void selectFiles(ValueCallback<Uri[]> callback,
                            WebChromeClient.FileChooserParams params) {
        // Multi-file path, reached from onShowFileChooser; the chooser parameters pass through
        // untouched.
        activity.gotoSelectFiles(callback, params);
    }

}
