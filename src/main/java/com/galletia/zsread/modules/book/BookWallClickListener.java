/*
 * Click listener for the book wall screen. It passes the clicked view and the activity to one of
 * three static handlers chosen by the case id: case 0 leaves edit status, case 1 navigates back,
 * and any other id shows the wall dialog.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

public final class BookWallClickListener implements View.OnClickListener {
    public final int caseId;
    public final BookWallActivity activity;

    public BookWallClickListener(BookWallActivity bookWallActivity, int caseId) {
        this.caseId = caseId;
        this.activity = bookWallActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                BookWallActivity.exitEditStatus(this.activity, view);
                break;
            case 1:
                BookWallActivity.navigateBack(this.activity, view);
                break;
            default:
                BookWallActivity.showWallDialog(this.activity, view);
                break;
        }
    }
}
