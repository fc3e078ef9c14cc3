/*
 * One Kotlin Function1 that feeds WebsiteActivity's many callbacks (loading and refresh flags,
 * button clicks, request errors, loaded pages and change events), chosen by kind. Each instance
 * casts its argument to the type its kind expects and returns what the static handler returns.
 */
package com.galletia.zsread.modules.website;

import android.view.View;

import com.galletia.zsread.data.miss.ErrorBean;
import com.galletia.zsread.event.bean.WebsiteChangeEvent;
import com.galletia.zsread.event.bean.WebsiteGroupChangeEvent;
import com.galletia.zsread.server.internal.Page;

import kotlin.jvm.functions.Function1;

public final class WebsiteEventHandler implements Function1 {
    // Selects which of the activity's callbacks this instance forwards to.
    public final int kind;
    public final WebsiteActivity activity;

    public WebsiteEventHandler(WebsiteActivity websiteActivity, int kind) {
        this.kind = kind;
        this.activity = websiteActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 10 take a Boolean flag, 1 to 3 and 11 to 12 a View, 4 and 5 an ErrorBean,
        // and 6 and 9 a Page. Kinds 7 and 8 take change events. Anything else, not only 13, is
        // treated as a cancel-edit click.
        switch (this.kind) {
            case 0:
                // Unboxing with booleanValue throws NullPointerException if a null flag arrives.
                return WebsiteActivity.onLoadingChanged(this.activity, ((Boolean) obj).booleanValue());
            case 1:
                return WebsiteActivity.onAddWebsiteClick(this.activity, (View) obj);
            case 2:
                return WebsiteActivity.onEditClick(this.activity, (View) obj);
            case 3:
                return WebsiteActivity.onDeleteClick(this.activity, (View) obj);
            case 4:
                return WebsiteActivity.onRequestError(this.activity, (ErrorBean) obj);
            case 5:
                return WebsiteActivity.onUpdateError(this.activity, (ErrorBean) obj);
            case 6:
                return WebsiteActivity.onWebsitePageLoaded(this.activity, (Page) obj);
            case 7:
                return WebsiteActivity.onWebsiteGroupChangeEvent(this.activity, (WebsiteGroupChangeEvent) obj);
            case 8:
                return WebsiteActivity.onWebsiteChangeEvent(this.activity, (WebsiteChangeEvent) obj);
            case 9:
                return WebsiteActivity.onGroupPageLoaded(this.activity, (Page) obj);
            case 10:
                return WebsiteActivity.onRefreshStateChanged(this.activity, ((Boolean) obj).booleanValue());
            case 11:
                return WebsiteActivity.onSearchClick(this.activity, (View) obj);
            case 12:
                return WebsiteActivity.onMoreClick(this.activity, (View) obj);
            default:
                return WebsiteActivity.onCancelEditClick(this.activity, (View) obj);
        }
    }
}
