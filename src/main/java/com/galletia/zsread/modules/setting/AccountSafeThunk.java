/*
 * Exposes two no-argument AccountSafeActivity calls through NoArgFunction. Selector 0 returns the
 * inflated binding itself, while any other value reloads the content and returns
 * KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import functions.NoArgFunction;

// Routes AccountSafeActivity no-argument callbacks; the selector picks the handler
public final class AccountSafeThunk implements NoArgFunction {
    public final AccountSafeActivity activity;
    public final int selector;

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AccountSafeActivity.inflateBinding(activity);
            default:
                AccountSafeActivity.reloadContentData(activity);
                return KotlinUnit.INSTANCE;
        }
    }

    public AccountSafeThunk(AccountSafeActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
