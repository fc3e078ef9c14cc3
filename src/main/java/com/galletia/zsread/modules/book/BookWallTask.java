/*
 * Deferred task for the book wall. It captures a book and its list position when built, and when
 * run it either removes that item directly (case 0) or asks for confirmation before removal (any
 * other id). Both paths receive the same three values.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.database.entity.BookEntity;

public final class BookWallTask implements Runnable {
    public final int caseId;
    public final BookWallActivity activity;
    public final BookEntity book;
    /**
     * Captured when the task was built; if the list changes before run, the handler still receives
     * this original position.
     */
    public final int position;

    public BookWallTask(BookWallActivity bookWallActivity, BookEntity bookEntity, int position, int caseId) {
        this.caseId = caseId;
        this.activity = bookWallActivity;
        this.book = bookEntity;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                BookWallActivity bookWallActivity = this.activity;
                BookEntity bookEntity = this.book;
                BookWallActivity.removeBookItem(bookWallActivity, bookEntity, this.position);
                break;
            default:
                BookWallActivity bookWallActivity2 = this.activity;
                BookEntity bookEntity2 = this.book;
                BookWallActivity.confirmRemoveBook(bookWallActivity2, bookEntity2, this.position);
                break;
        }
    }
}
