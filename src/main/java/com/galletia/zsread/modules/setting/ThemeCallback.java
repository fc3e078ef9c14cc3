/*
 * Adapts one-argument callbacks to static handlers of ThemeActivity, using a selector fixed at
 * construction. Selector 0 passes an unboxed Boolean reload result, 1 passes a String screen mode,
 * and any other value passes the clicked View to the reload handler. Every branch returns
 * KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import android.view.View;

import callback.BooleanCallback;

// Routes ThemeActivity callbacks; the selector picks the handler
public final class ThemeCallback implements BooleanCallback {
    public final ThemeActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (selector) {
            case 0:
                // The Boolean is unboxed, so a null p throws NullPointerException.
                ThemeActivity.onReloadResult(activity, ((Boolean) p).booleanValue());
                return KotlinUnit.INSTANCE;
            case 1:
                ThemeActivity.onScreenModeChanged(activity, (String) p);
                return KotlinUnit.INSTANCE;
            default:
                ThemeActivity.onReloadClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
        }
    }

    public ThemeCallback(ThemeActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
