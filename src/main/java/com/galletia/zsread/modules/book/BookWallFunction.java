/*
 * One-argument callback for the book wall screen. It casts its argument to the type its case needs
 * and returns what the static BookWallActivity handler returns: a BookEntity enters edit status, a
 * View opens the filter alert, and any other id takes an OnBackPressedCallback. An argument of the
 * wrong type for the case throws ClassCastException.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import com.galletia.zsread.database.entity.BookEntity;

import functions.OneArgFunction;

public final class BookWallFunction implements OneArgFunction {
    public final int caseId;
    public final BookWallActivity activity;

    public BookWallFunction(BookWallActivity bookWallActivity, int caseId) {
        this.caseId = caseId;
        this.activity = bookWallActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return BookWallActivity.enterEditStatus(this.activity, (BookEntity) obj);
            case 1:
                return BookWallActivity.openFilterAlert(this.activity, (View) obj);
            default:
                return BookWallActivity.onBackPressedCallback(this.activity, (androidx.activity.OnBackPressedCallback) obj);
        }
    }
}
