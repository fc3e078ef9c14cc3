/*
 * Zero-argument callback for the search content screen. Case 0 creates the binding, and any other
 * id returns the activity's content loading callback; both go through static SearchContentActivity
 * methods.
 */
package com.galletia.zsread.modules.book;

import functions.NoArgFunction;

public final class SearchContentSupplier implements NoArgFunction {
    public final int caseId;
    public final SearchContentActivity activity;

    public SearchContentSupplier(SearchContentActivity searchContentActivity, int caseId) {
        this.caseId = caseId;
        this.activity = searchContentActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return SearchContentActivity.createBinding(this.activity);
            default:
                return SearchContentActivity.loadContentDataCallback(this.activity);
        }
    }
}
