/*
 * Forwards file-chooser requests from the web chrome client to WebHelpActivity, as
 * BrowserFileChooser does for the browser: single-file requests go to gotoSelectFile and
 * multi-file requests to gotoSelectFiles, arguments unchanged.
 */
package com.galletia.zsread.modules.browser;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

public final class WebHelpFileChooser implements FileChooserHandler {

    public final WebHelpActivity activity;

    public WebHelpFileChooser(WebHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectFile(ValueCallback<Uri> callback, String acceptType) {
        activity.gotoSelectFile(callback, acceptType);
    }

    @Override
    public void selectFiles(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        activity.gotoSelectFiles(callback, params);
    }

}
