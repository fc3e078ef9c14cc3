/*
 * Click handler for a click-area dialog: type 0 always hides the sheet, and other codes first
 * collapse the actions when a selection exists.
 */
package com.galletia.zsread.modules.book.fragment;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final int type;
    public final ClickAreaDialogFragment dialog;

    public ToggleClickListener(ClickAreaDialogFragment clickAreaDialogFragment, int n) {
        this.type = n;
        this.dialog = clickAreaDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int n = this.type;
        if (n != 0) {
            // A selectedIndex of 0 or more counts as a selection, so the click only collapses the
            // actions and does not call hideSheet.
            if (this.dialog.selectedIndex >= 0) {
                this.dialog.collapseActions();
                return;
            }
            this.dialog.hideSheet(true);
            return;
        }
        this.dialog.hideSheet(true);
    }
}
