/*
 * Exposes three no-argument BindPhoneActivity calls through NoArgFunction. Selector 0 requests an
 * SMS code and 1 binds the mobile number, both returning KotlinUnit.INSTANCE. Any other value
 * returns the inflated binding.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import functions.NoArgFunction;

// Routes BindPhoneActivity no-argument callbacks; the selector picks the handler
public final class BindPhoneSupplier implements NoArgFunction {
    public final BindPhoneActivity activity;
    public final int selector;

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                BindPhoneActivity.requestSmsCodeAction(activity);
                return KotlinUnit.INSTANCE;
            case 1:
                BindPhoneActivity.bindMobileAction(activity);
                return KotlinUnit.INSTANCE;
            default:
                return BindPhoneActivity.inflateBinding(activity);
        }
    }

    public BindPhoneSupplier(BindPhoneActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
