/*
 * Copies the website's URL to the clipboard and shows a fixed toast when invoked as a Kotlin
 * no-argument function. It returns Unit so callers that expect a Function0 get the value they
 * need.
 */
package com.galletia.zsread.modules.website;

import com.blankj.utilcode.util.ClipboardUtils;
import com.galletia.zsread.data.website.IWebsite;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CopyUrlAction implements Function0 {
    // Distinguishes the menu entries that share this action.
    public final int kind;
    public final IWebsite website;

    public CopyUrlAction(IWebsite iWebsite, int kind) {
        this.kind = kind;
        this.website = iWebsite;
    }

    @Override
    public final Object invoke() {
        // All three branches copy the same URL and show the same toast, including default for any
        // kind other than 0 or 1, so kind never changes the outcome.
        switch (this.kind) {
            case 0:
                ClipboardUtils.copyText(this.website.getUrl());
                com.galletia.zsread.utils.ToastHelper.showToast("已复制到剪切板");
                return Unit.INSTANCE;
            case 1:
                ClipboardUtils.copyText(this.website.getUrl());
                com.galletia.zsread.utils.ToastHelper.showToast("已复制到剪切板");
                return Unit.INSTANCE;
            default:
                ClipboardUtils.copyText(this.website.getUrl());
                com.galletia.zsread.utils.ToastHelper.showToast("已复制到剪切板");
                return Unit.INSTANCE;
        }
    }
}
