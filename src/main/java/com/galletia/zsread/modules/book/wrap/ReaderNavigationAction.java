/*
 * Turns the reader's page layout one page forward for kind 0 or one page back for any other kind,
 * staying within the page records; it does nothing when there is no current page and always
 * returns Unit.
 */
package com.galletia.zsread.modules.book.wrap;

import app.collections.ListFactory;
import runtime.KotlinUnit;
import functions.NoArgFunction;

/**
 * Moves the reader to the next (kind 0) or previous page.
 */
public final class ReaderNavigationAction implements NoArgFunction {

    /**
     * Selects the navigation direction.
     */
    public final int kind;

    /**
     * Controller holding the page layout to navigate.
     */
    public final ReaderController owner;

    public ReaderNavigationAction(ReaderController obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PageLayout pl = owner.bookView;
                PageIndex curPage = pl.getCurrentPage();
                if (curPage != null) {
                    int nextPage = curPage.index + 1;
                    // Bounds the move by ListFactory.lastIndex of pageRecords: with a reported
                    // last index of 4, a reader on page 4 computes 5 and stays put.
                    if (nextPage <= ListFactory.lastIndex(pl.pageRecords)) {
                        pl.switchPage(nextPage);
                    }
                }
                return KotlinUnit.INSTANCE;
            default:
                PageLayout pl2 = owner.bookView;
                PageIndex curPage2 = pl2.getCurrentPage();
                if (curPage2 != null) {
                    int prevPage = curPage2.index - 1;
                    // Index 0 is the first page, so from page 0 the computed -1 is rejected and
                    // the page does not change.
                    if (prevPage >= 0) {
                        pl2.switchPage(prevPage);
                    }
                }
                return KotlinUnit.INSTANCE;
        }
    }
}
