/*
 * Dispatches click callbacks from the browser screen to static BrowserActivity handlers, passing
 * both the view binding and the activity so each handler can reach the layout directly.
 */
package com.galletia.zsread.modules.browser;

import android.view.View;

import com.galletia.zsread.databinding.ActivityBrowserBinding;

public final class BrowserBindingAction implements callback.BooleanCallback {
    public final int kind;
    public final ActivityBrowserBinding binding;
    public final BrowserActivity activity;

    /**
     * kind selects the handler in invoke: 0 open favorites, 1 history, 2 refresh, 3 add-favorite
     * menu, 4 favorite, and any other value the add-website menu.
     */
    public BrowserBindingAction(ActivityBrowserBinding binding, BrowserActivity activity, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * Fixes kind at 2, so an instance built this way always runs the refresh handler; its
     * parameter order is the reverse of the general constructor.
     */
    public BrowserBindingAction(BrowserActivity activity, ActivityBrowserBinding binding) {
        this.kind = 2;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final Object invoke(Object p0) {
        // Every handler gets the binding first, the activity second and the argument cast to View
        // last.
        switch (kind) {
            case 0:
                return BrowserActivity.onOpenFavoritesClick(this.binding, this.activity, (View) p0);
            case 1:
                return BrowserActivity.onHistoryOpenClick(this.binding, this.activity, (View) p0);
            case 2:
                return BrowserActivity.onRefreshClick(this.binding, this.activity, (View) p0);
            case 3:
                return BrowserActivity.onAddFavoriteMenuClick(this.binding, this.activity, (View) p0);
            case 4:
                return BrowserActivity.onFavoriteClick(this.binding, this.activity, (View) p0);
        }
        return BrowserActivity.onAddWebsiteMenuClick(this.binding, this.activity, (View) p0);
    }
}
