/*
 * Acts as a Kotlin Function0 that supplies one of two WebImageActivity values: the book id read
 * from the intent, or the inflated view binding.
 */
package com.galletia.zsread.modules.website;

import kotlin.jvm.functions.Function0;

public final class WebImageGetter implements Function0 {
    // Selects which value of the activity this instance supplies.
    public final int kind;
    public final WebImageActivity activity;

    public WebImageGetter(WebImageActivity webImageActivity, int kind) {
        this.kind = kind;
        this.activity = webImageActivity;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 yields the book id. Every other kind inflates the binding, so a wrong kind
        // quietly returns a binding object.
        switch (this.kind) {
            case 0:
                return WebImageActivity.readBookIdFromIntent(this.activity);
            default:
                return WebImageActivity.inflateBinding(this.activity);
        }
    }
}
