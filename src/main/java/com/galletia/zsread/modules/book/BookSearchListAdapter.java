/*
 * Search result adapter bound to one search activity; it starts with an empty keyword list and no
 * item collapsed.
 */
package com.galletia.zsread.modules.book;

import com.galletia.zsread.modules.book.adapter.BookSearchAdapter;

import collections.EmptyListValue;

public final class BookSearchListAdapter extends BookSearchAdapter {
    public final BookSearchActivity activity;

    public BookSearchListAdapter(BookSearchActivity activity) {
        super();
        this.activity = activity;
        this.setKeywords(EmptyListValue.INSTANCE);
        // -1 lies outside every valid list position, so no row starts collapsed.
        this.setCollapseIndex(-1);
    }
}
