/*
 * Adapts one-argument callbacks to static handlers of AboutUsActivity. Each instance pairs an
 * activity with a selector fixed at construction, and invoke casts its argument to the type the
 * chosen handler takes. Selectors 0 to 3 expect a clicked View, 4 expects an ErrorBean and any
 * other value expects a VersionBean. Every branch returns KotlinUnit.INSTANCE.
 */
package com.galletia.zsread.modules.setting;

import runtime.KotlinUnit;

import android.view.View;

import com.galletia.zsread.data.config.VersionBean;
import com.galletia.zsread.data.miss.ErrorBean;

import callback.BooleanCallback;

// Routes AboutUsActivity callbacks; the selector picks the handler
public final class AboutUsDispatcher implements BooleanCallback {
    public final AboutUsActivity activity;
    public final int selector;

    @Override
    public final Object invoke(Object p) {
        switch (selector) {
            case 0:
                AboutUsActivity.onUpdateClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 1:
                AboutUsActivity.onPrivacyPolicyClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 2:
                AboutUsActivity.onUserAgreementClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 3:
                AboutUsActivity.onCloudSyncDisclaimerClick(activity, (View) p);
                return KotlinUnit.INSTANCE;
            case 4:
                AboutUsActivity.onVersionLoadFailed(activity, (ErrorBean) p);
                return KotlinUnit.INSTANCE;
            // Every selector not matched above comes here, negative ones included, so p must then
            // be a VersionBean or the cast throws.
            default:
                AboutUsActivity.onVersionLoaded(activity, (VersionBean) p);
                return KotlinUnit.INSTANCE;
        }
    }

    public AboutUsDispatcher(AboutUsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
