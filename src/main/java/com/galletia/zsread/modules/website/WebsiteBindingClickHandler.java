/*
 * Adapts two WebsiteActivity click handlers to a Kotlin Function1 taking a View. Each call passes
 * the activity's binding and the activity itself along with the clicked view.
 */
package com.galletia.zsread.modules.website;

import android.view.View;

import com.galletia.zsread.databinding.ActivityWebsiteBinding;

import kotlin.jvm.functions.Function1;

public final class WebsiteBindingClickHandler implements Function1 {
    // Selects which of the activity's click handlers this instance forwards to.
    public final int kind;
    public final ActivityWebsiteBinding binding;
    public final WebsiteActivity activity;

    public WebsiteBindingClickHandler(ActivityWebsiteBinding activityWebsiteBinding, WebsiteActivity websiteActivity, int kind) {
        this.kind = kind;
        this.binding = activityWebsiteBinding;
        this.activity = websiteActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to View. Kind 0 handles a group tab click, and any other kind opens
        // group management.
        switch (this.kind) {
            case 0:
                return WebsiteActivity.onGroupTabClick(this.binding, this.activity, (View) obj);
            default:
                return WebsiteActivity.onGroupManageClick(this.binding, this.activity, (View) obj);
        }
    }
}
