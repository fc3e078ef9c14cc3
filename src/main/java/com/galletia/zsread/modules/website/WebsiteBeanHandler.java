/*
 * Adapts WebsiteActivity's selection and edit callbacks to a Kotlin Function1 taking a
 * WebsiteBean. Each call also passes the bean captured at construction.
 */
package com.galletia.zsread.modules.website;

import com.galletia.zsread.data.website.WebsiteBean;

import kotlin.jvm.functions.Function1;

public final class WebsiteBeanHandler implements Function1 {
    // Selects which of the activity's callbacks this instance forwards to.
    public final int kind;
    public final WebsiteActivity activity;
    public final WebsiteBean bean;

    public WebsiteBeanHandler(WebsiteActivity websiteActivity, WebsiteBean websiteBean, int kind) {
        this.kind = kind;
        this.activity = websiteActivity;
        this.bean = websiteBean;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to WebsiteBean before forwarding. Kind 0 reports a selection, and
        // every other kind reports an edit with the captured bean and the new one.
        switch (this.kind) {
            case 0:
                return WebsiteActivity.onWebsiteSelected(this.activity, this.bean, (WebsiteBean) obj);
            default:
                return WebsiteActivity.onWebsiteEdited(this.activity, this.bean, (WebsiteBean) obj);
        }
    }
}
