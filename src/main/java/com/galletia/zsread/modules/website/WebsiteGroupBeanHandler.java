/*
 * Adapts WebsiteActivity's group selection and edit callbacks to a Kotlin Function1 taking a
 * WebsiteGroupBean. It passes the group bean captured at construction along with the one received.
 */
package com.galletia.zsread.modules.website;

import com.galletia.zsread.data.website.WebsiteGroupBean;

import kotlin.jvm.functions.Function1;

public final class WebsiteGroupBeanHandler implements Function1 {
    // Selects which of the activity's callbacks this instance forwards to.
    public final int kind;
    public final WebsiteActivity activity;
    public final WebsiteGroupBean bean;

    public WebsiteGroupBeanHandler(WebsiteGroupBean websiteGroupBean, WebsiteActivity websiteActivity, int kind) {
        this.kind = kind;
        this.bean = websiteGroupBean;
        this.activity = websiteActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 forwards to onGroupSelected. Every other kind forwards to onGroupEdited, with the
        // argument cast to WebsiteGroupBean either way.
        switch (this.kind) {
            case 0:
                return WebsiteActivity.onGroupSelected(this.bean, this.activity, (WebsiteGroupBean) obj);
            default:
                return WebsiteActivity.onGroupEdited(this.bean, this.activity, (WebsiteGroupBean) obj);
        }
    }
}
