package com.galletia.zsread.modules.setting;

import android.view.View;

import com.galletia.zsread.data.miss.ErrorBean;

import callback.BooleanCallback;

// Routes BindPhoneActivity callbacks; the selector picks the handler
public final class BindPhoneCallback implements BooleanCallback {
    public final BindPhoneActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        // Selectors 0 and 1 take a View, 2 and 4 an ErrorBean; 3 and every value above 4 unbox a
        // Boolean.
        switch (selector) {
            case 0:
                return BindPhoneActivity.onSubmitClick(activity, (View) p);
            case 1:
                return BindPhoneActivity.onCodeClick(activity, (View) p);
            case 2:
                return BindPhoneActivity.onSmsCodeError(activity, (ErrorBean) p);
            case 3:
                // A null p throws NullPointerException on unboxing; a non-Boolean throws
                // ClassCastException.
                return BindPhoneActivity.onSmsCodeSent(activity, ((Boolean) p).booleanValue());
            case 4:
                return BindPhoneActivity.onBindMobileError(activity, (ErrorBean) p);
            default:
                return BindPhoneActivity.onBindMobileSuccess(activity, ((Boolean) p).booleanValue());
        }
    }

    public BindPhoneCallback(BindPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
