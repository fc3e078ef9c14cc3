/*
 * Adapts one-argument callbacks to static handlers of LogInfoActivity, using a selector fixed at
 * construction. Selector 0 takes a LogFileItem for a file row. Selectors 1, 2 and any other value
 * take the clicked View for copy path, mark and clear. Every branch returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import android.view.View;

import debuglog.LogFileItem;

import callback.BooleanCallback;

// Routes LogInfoActivity callbacks; the selector picks the handler
public final class LogInfoCallback implements BooleanCallback {
    public final LogInfoActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (this.selector) {
            case 0:
                LogInfoActivity.onFileItemClick(activity, (LogFileItem) p);
                return KotlinUnit.INSTANCE;
            case 1:
                LogInfoActivity.onCopyPathClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 2:
                LogInfoActivity.onMarkClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            // Unmatched selectors, negative ones included, run the clear handler.
            default:
                LogInfoActivity.onClearClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
        }
    }

    public LogInfoCallback(LogInfoActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
