/*
 * Adapts one-argument callbacks to static handlers of DevSettingActivity. Selector 0 passes an
 * unboxed Long to the WeChat version handler, and any other value passes a WXPaySuccessEvent to
 * the payment handler. Both branches return KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import com.galletia.zsread.event.bean.WXPaySuccessEvent;

import callback.BooleanCallback;

// Routes DevSettingActivity callbacks; the selector picks the handler
public final class DevSettingCallback implements BooleanCallback {
    public final DevSettingActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (this.selector) {
            case 0:
                // The Long is unboxed, so a null p throws NullPointerException.
                DevSettingActivity.onWxVersionResult(activity, ((Long) p).longValue());
                return KotlinUnit.INSTANCE;
            default:
                DevSettingActivity.onPaySuccessEvent(activity, (WXPaySuccessEvent) p);
                return KotlinUnit.INSTANCE;
        }
    }

    public DevSettingCallback(DevSettingActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
