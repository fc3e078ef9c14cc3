/*
 * Adapts the expand and collapse handlers of WebsiteActivity to a Kotlin Function1 taking a View.
 * These handlers need only the binding.
 */
package com.galletia.zsread.modules.website;

import android.view.View;

import com.galletia.zsread.databinding.ActivityWebsiteBinding;

import kotlin.jvm.functions.Function1;

public final class WebsiteBindingViewHandler implements Function1 {
    // Selects which of the activity's click handlers this instance forwards to.
    public final int kind;
    public final ActivityWebsiteBinding binding;

    public WebsiteBindingViewHandler(ActivityWebsiteBinding activityWebsiteBinding, int kind) {
        this.kind = kind;
        this.binding = activityWebsiteBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // The handlers get the binding and the cast view but no activity, because this class holds
        // none. Kind 0 expands, and every other kind collapses.
        switch (this.kind) {
            case 0:
                return WebsiteActivity.onExpandClick(this.binding, (View) obj);
            default:
                return WebsiteActivity.onCollapseClick(this.binding, (View) obj);
        }
    }
}
