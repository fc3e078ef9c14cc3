/*
 * A View.OnClickListener that sends clicks in WebsiteHistoryActivity to one of three static
 * handlers, chosen by kind.
 */
package com.galletia.zsread.modules.website;

import android.view.View;

public final class WebsiteHistoryClickListener implements View.OnClickListener {
    // Selects which of the activity's click handlers this instance forwards to.
    public final int kind;
    public final WebsiteHistoryActivity activity;

    public WebsiteHistoryClickListener(WebsiteHistoryActivity websiteHistoryActivity, int kind) {
        this.kind = kind;
        this.activity = websiteHistoryActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes back and kind 1 selects all. Any other value leaves edit layout through
        // exitEditLayout.
        switch (this.kind) {
            case 0:
                WebsiteHistoryActivity.onBackClicked(this.activity, view);
                return;
            case 1:
                WebsiteHistoryActivity.onSelectAllClicked(this.activity, view);
                return;
            default:
                WebsiteHistoryActivity.exitEditLayout(this.activity, view);
                return;
        }
    }
}
