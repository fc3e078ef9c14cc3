/*
 * Mirrors the page title onto the help screen's title bar, while file-chooser support comes from
 * the parent class.
 */
package com.galletia.zsread.modules.browser;

import com.tencent.smtt.sdk.WebView;

import app.kotlin.StringUtils2;

/**
 * 帮助页面的WebChromeClient，主要用于处理标题的变更
 */
public final class TitleWebChromeClient extends FileChooserWebChromeClient {

    public final WebHelpActivity activity;

    public TitleWebChromeClient(WebHelpActivity activity) {
        this.activity = activity;
    }

    /**
     * 标题发生变更时更新界面
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or blank titles are skipped, so the previous title stays shown instead of being
        // cleared.
        if (title == null || StringUtils2.isBlank(title)) {
            return;
        }
        activity.getTitleBar().setTitle(title);
    }

}
