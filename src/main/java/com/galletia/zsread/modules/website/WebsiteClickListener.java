/*
 * A View.OnClickListener that forwards a click to one of two WebsiteActivity static handlers,
 * chosen by kind.
 */
package com.galletia.zsread.modules.website;

import android.view.View;

public final class WebsiteClickListener implements View.OnClickListener {
    // Selects which of the activity's click handlers this instance forwards to.
    public final int kind;
    public final WebsiteActivity activity;

    public WebsiteClickListener(WebsiteActivity websiteActivity, int kind) {
        this.kind = kind;
        this.activity = websiteActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 is the title click. Any other value goes to onActionClick.
        switch (this.kind) {
            case 0:
                WebsiteActivity.onTitleClick(this.activity, view);
                return;
            default:
                WebsiteActivity.onActionClick(this.activity, view);
                return;
        }
    }
}
