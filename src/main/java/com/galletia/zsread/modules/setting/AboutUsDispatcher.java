package com.galletia.zsread.modules.setting;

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
        // Selectors 0–3 expect a View and 4 an ErrorBean; any other value reaches onVersionLoaded,
        // so p must then be a VersionBean or the cast throws ClassCastException.
        switch (selector) {
            case 0:
                return AboutUsActivity.onUpdateClick(activity, (View) p);
            case 1:
                return AboutUsActivity.onPrivacyPolicyClick(activity, (View) p);
            case 2:
                return AboutUsActivity.onUserAgreementClick(activity, (View) p);
            case 3:
                return AboutUsActivity.onCloudSyncDisclaimerClick(activity, (View) p);
            case 4:
                return AboutUsActivity.onVersionLoadFailed(activity, (ErrorBean) p);
            default:
                return AboutUsActivity.onVersionLoaded(activity, (VersionBean) p);
        }
    }

    public AboutUsDispatcher(AboutUsActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }
}
