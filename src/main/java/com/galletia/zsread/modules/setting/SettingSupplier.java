/*
 * Exposes two no-argument SettingActivity calls. Selector 0 returns the inflated binding, and any
 * other value runs copyWechatAndGoto and returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import functions.NoArgFunction;
import runtime.KotlinUnit;

// Routes SettingActivity no-argument callbacks; the selector picks the handler
public final class SettingSupplier implements NoArgFunction {
    public final SettingActivity activity;
    public final int selector;

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return SettingActivity.inflateBinding(activity);
            default:
                SettingActivity.copyWechatAndGoto(activity);
                return KotlinUnit.INSTANCE;
        }
    }

    public SettingSupplier(SettingActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
