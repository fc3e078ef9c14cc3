/*
 * Routes clicks on MyFavoriteActivity views to one of the activity's static handlers, chosen by
 * the kind fixed at construction. One class serves several buttons, so each button gets its own
 * instance carrying the matching kind.
 */
package com.galletia.zsread.modules.website;

import android.view.View;

public final class MyFavoriteClickListener implements View.OnClickListener {
    // Selects which of the activity's click handlers this instance forwards to.
    public final int kind;
    public final MyFavoriteActivity activity;

    public MyFavoriteClickListener(MyFavoriteActivity myFavoriteActivity, int kind) {
        this.kind = kind;
        this.activity = myFavoriteActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 3 map to back, edit mode, select all and cancel edit. Any other value, not
        // only 4, falls through to onEditClick.
        switch (this.kind) {
            case 0:
                MyFavoriteActivity.onBackClick(this.activity, view);
                return;
            case 1:
                MyFavoriteActivity.onEditModeClick(this.activity, view);
                return;
            case 2:
                MyFavoriteActivity.onSelectAllClick(this.activity, view);
                return;
            case 3:
                MyFavoriteActivity.onCancelEditClick(this.activity, view);
                return;
            default:
                MyFavoriteActivity.onEditClick(this.activity, view);
                return;
        }
    }
}
