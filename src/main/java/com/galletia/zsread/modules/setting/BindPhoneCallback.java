/*
 * Adapts one-argument callbacks to static handlers of BindPhoneActivity, using a selector fixed at
 * construction. Selectors 0 and 1 take a clicked View, 2 and 4 take an ErrorBean, and 3 and any
 * other value take a Boolean. Every branch returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import android.view.View;

import com.galletia.zsread.data.miss.ErrorBean;

import callback.BooleanCallback;

// Routes BindPhoneActivity callbacks; the selector picks the handler
public final class BindPhoneCallback implements BooleanCallback {
    public final BindPhoneActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (selector) {
            case 0:
                BindPhoneActivity.onSubmitClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 1:
                BindPhoneActivity.onCodeClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 2:
                BindPhoneActivity.onSmsCodeError(activity, (ErrorBean) p);
                return KotlinUnit.INSTANCE;
            case 3:
                // The Boolean is unboxed, so a null p throws NullPointerException.
                BindPhoneActivity.onSmsCodeSent(activity, ((Boolean) p).booleanValue());
                return KotlinUnit.INSTANCE;
            case 4:
                BindPhoneActivity.onBindMobileError(activity, (ErrorBean) p);
                return KotlinUnit.INSTANCE;
            default:
                // Unmatched selectors end here too, so p must be a non-null Boolean.
                BindPhoneActivity.onBindMobileSuccess(activity, ((Boolean) p).booleanValue());
                return KotlinUnit.INSTANCE;
        }
    }

    public BindPhoneCallback(BindPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
