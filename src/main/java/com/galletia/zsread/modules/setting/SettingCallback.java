/*
 * Adapts one-argument callbacks to static handlers of SettingActivity. Selector 0 passes a String
 * to the screen mode handler, and any other value passes the clicked View to the logout handler.
 */
package com.galletia.zsread.modules.setting;

import android.view.View;

import callback.BooleanCallback;
import runtime.KotlinUnit;

// Routes SettingActivity callbacks; the selector picks the handler
public final class SettingCallback implements BooleanCallback {
    public final SettingActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (selector) {
            case 0:
                SettingActivity.onScreenModeChanged(activity, (String) p);
                // The break, and the fall-off from the default branch, both reach the single
                // return of KotlinUnit.INSTANCE below.
                break;
            default:
                SettingActivity.onLogoutClick(activity, (View) p);
        }
        return KotlinUnit.INSTANCE;
    }

    public SettingCallback(SettingActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
