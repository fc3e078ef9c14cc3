package com.galletia.zsread.modules.setting;

import android.view.View;

import debuglog.LogFileItem;

import callback.BooleanCallback;

// Routes LogInfoActivity callbacks; the selector picks the handler
public final class LogInfoCallback implements BooleanCallback {
    public final LogInfoActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        // Only selector 0 takes a LogFileItem; 1, 2 and any other value take a View, so
        // out-of-range selectors clear.
        switch (this.selector) {
            case 0:
                return LogInfoActivity.onFileItemClick(activity, (LogFileItem) p);
            case 1:
                return LogInfoActivity.onCopyPathClick(activity, (View) p);
            case 2:
                return LogInfoActivity.onMarkClick(activity, (View) p);
            default:
                return LogInfoActivity.onClearClick(activity, (View) p);
        }
    }

    public LogInfoCallback(LogInfoActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
