/*
 * Wraps a web-view ValueCallback and its BrowserActivity in a no-argument function, so one of two
 * BrowserActivity routines can later run against that callback.
 */
package com.galletia.zsread.modules.browser;

import com.tencent.smtt.sdk.ValueCallback;

public final class BrowserCallbackAction implements functions.NoArgFunction {
    public final int kind;
    public final BrowserActivity activity;
    public final ValueCallback callback;

    public BrowserCallbackAction(BrowserActivity activity, ValueCallback callback, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs sendFileUri; any other kind runs onSelectFilesCallback with the same
        // callback.
        switch (kind) {
            case 0:
                return BrowserActivity.sendFileUri(this.activity, this.callback);
        }
        return BrowserActivity.onSelectFilesCallback(this.activity, this.callback);
    }
}
