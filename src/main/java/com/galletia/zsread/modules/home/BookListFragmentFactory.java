/*
 * Builds a BookListFragment whose arguments Bundle holds the filter's enum constant name under
 * "filter" and the group id under "groupId".
 */
package com.galletia.zsread.modules.home;

import android.os.Bundle;

import app.theme.BookFilter;

public final class BookListFragmentFactory {
    public static BookListFragment create(BookFilter bookFilter, String str) {
        BookListFragment bookListFragment = new BookListFragment();
        Bundle bundle = new Bundle();
        // A null bookFilter throws here, while a null str is simply stored as a null "groupId".
        bundle.putString("filter", bookFilter.name());
        bundle.putString("groupId", str);
        bookListFragment.setArguments(bundle);
        return bookListFragment;
    }
}
