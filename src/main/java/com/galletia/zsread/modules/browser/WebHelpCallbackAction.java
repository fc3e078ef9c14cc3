/*
 * Carries a web-view ValueCallback into a one-argument callback that passes a string result to
 * WebHelpActivity.
 */
package com.galletia.zsread.modules.browser;

import com.tencent.smtt.sdk.ValueCallback;

public final class WebHelpCallbackAction implements callback.BooleanCallback {
    public final int kind;
    public final ValueCallback callback;

    public WebHelpCallbackAction(ValueCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        // Kind 0 uses selectFilesResult and any other kind selectFileResult, both with the
        // argument cast to String.
        switch (kind) {
            case 0:
                return WebHelpActivity.selectFilesResult(callback, (String) p0);
        }
        return WebHelpActivity.selectFileResult(callback, (String) p0);
    }
}
