/*
 * One-argument callback for the PDF reader that casts its argument per case and returns the result
 * of one static ViewPdfActivity handler. The handlers cover book ready, book changed, jump to
 * chapter page, close bottom dialog, view click and book deleted.
 */
package com.galletia.zsread.modules.book;

import android.view.View;

import com.galletia.zsread.database.entity.BookEntity;
import com.galletia.zsread.event.bean.CloseBottomDialogEvent;
import com.galletia.zsread.event.bean.JumpChapterPageEvent;

import functions.OneArgFunction;

public final class ViewPdfFunction implements OneArgFunction {
    public final int caseId;
    public final ViewPdfActivity activity;

    public ViewPdfFunction(ViewPdfActivity viewPdfActivity, int caseId) {
        this.caseId = caseId;
        this.activity = viewPdfActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // Cases 0 and 1 and the default all take a BookEntity. Passing a book with the
                // wrong id still passes the cast and reaches a different handler, so the id alone
                // decides between ready, changed and deleted.
                return ViewPdfActivity.onBookReady(this.activity, (BookEntity) obj);
            case 1:
                return ViewPdfActivity.onBookChanged(this.activity, (BookEntity) obj);
            case 2:
                return ViewPdfActivity.onJumpChapterPage(this.activity, (JumpChapterPageEvent) obj);
            case 3:
                return ViewPdfActivity.onCloseBottomDialog(this.activity, (CloseBottomDialogEvent) obj);
            case 4:
                return ViewPdfActivity.onViewClick(this.activity, (View) obj);
            default:
                return ViewPdfActivity.onBookDeleted(this.activity, (BookEntity) obj);
        }
    }
}
