/*
 * Routes one-argument callbacks into static BrowserActivity handlers, so one class serves page
 * loads, back and home clicks, the back-press callback and group creation, with kind picking the
 * target.
 */
package com.galletia.zsread.modules.browser;

import android.view.View;

import com.galletia.zsread.data.website.WebsiteGroupBean;
import com.galletia.zsread.server.internal.Page;

public final class BrowserActivityCallback implements callback.BooleanCallback {
    public final int kind;
    public final BrowserActivity activity;

    public BrowserActivityCallback(BrowserActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0) {
        // The argument is cast to the type the chosen handler expects, so a kind paired with the
        // wrong argument throws ClassCastException; any kind outside 0 to 4 goes to the
        // website-favorite page handler.
        switch (kind) {
            case 0:
                return BrowserActivity.onFavoritePageLoaded(this.activity, (Page) p0);
            case 1:
                return BrowserActivity.onBackClick(this.activity, (View) p0);
            case 2:
                return BrowserActivity.onBackPressedCallback(this.activity, (androidx.activity.OnBackPressedCallback) p0);
            case 3:
                return BrowserActivity.onHomeClick(this.activity, (View) p0);
            case 4:
                return BrowserActivity.onWebsiteGroupCreated(this.activity, (WebsiteGroupBean) p0);
        }
        return BrowserActivity.onWebsiteFavoritePage(this.activity, (Page) p0);
    }
}
