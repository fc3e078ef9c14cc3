/*
 * Contract for file picking between a web chrome client and a screen: single-file requests carry
 * an accept type, multi-file requests carry chooser parameters.
 */
package com.galletia.zsread.modules.browser;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 文件选择事件处理器
 */
public interface FileChooserHandler {

    void selectFile(ValueCallback<Uri> callback, String acceptType);

    void selectFiles(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params);
}
