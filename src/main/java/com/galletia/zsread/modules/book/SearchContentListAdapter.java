/*
 * Search content adapter that keeps a reference to its activity and adds nothing beyond the
 * superclass construction.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.modules.book.adapter.SearchContentAdapter;

public final class SearchContentListAdapter extends SearchContentAdapter {
    public final SearchContentActivity activity;

    public SearchContentListAdapter(SearchContentActivity activity) {
        super();
        this.activity = activity;
    }
}
