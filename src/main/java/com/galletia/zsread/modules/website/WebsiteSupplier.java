/*
 * Acts as a Kotlin Function0 that builds one of four WebsiteActivity objects, chosen by kind: the
 * view binding, the group adapter, the website adapter or the loading dialog.
 */
package com.galletia.zsread.modules.website;

import kotlin.jvm.functions.Function0;

public final class WebsiteSupplier implements Function0 {
    // Selects which value of the activity this instance supplies.
    public final int kind;
    public final WebsiteActivity activity;

    public WebsiteSupplier(WebsiteActivity websiteActivity, int kind) {
        this.kind = kind;
        this.activity = websiteActivity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 pick the binding and the two adapters. Any other value, not only 3, creates
        // the loading dialog.
        switch (this.kind) {
            case 0:
                return WebsiteActivity.createBinding(this.activity);
            case 1:
                return WebsiteActivity.createGroupAdapter(this.activity);
            case 2:
                return WebsiteActivity.createWebsiteAdapter(this.activity);
            default:
                return WebsiteActivity.createLoadingDialog(this.activity);
        }
    }
}
