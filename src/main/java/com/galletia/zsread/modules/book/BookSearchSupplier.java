/*
 * Zero-argument factory for the book search screen. By its fixed case id it delegates to one of
 * three static BookSearchActivity methods: case 0 creates the view book helper, case 1 inflates
 * the title content, and any other id inflates the binding.
 */
package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

public final class BookSearchSupplier implements NoArgFunction {
    public final int caseId;
    public final BookSearchActivity activity;

    public BookSearchSupplier(BookSearchActivity bookSearchActivity, int caseId) {
        this.caseId = caseId;
        this.activity = bookSearchActivity;
    }

    @Override
    public final Object invoke() {
        int id = this.caseId;
        BookSearchActivity bookSearchActivity = this.activity;
        switch (id) {
            case 0:
                return BookSearchActivity.createViewBookHelper(bookSearchActivity);
            case 1:
                return BookSearchActivity.inflateTitleContent(bookSearchActivity);
            default:
                return BookSearchActivity.inflateBinding(bookSearchActivity);
        }
    }
}
