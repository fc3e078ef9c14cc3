/*
 * Lazily produces one of two objects from a bookmark fragment, chosen by the type code given at
 * construction.
 */
package com.galletia.zsread.modules.book.fragment;

public final class BookmarkSupplier implements u6.a_2 {
    public final int type;
    public final BookmarkFragment fragment;

    public BookmarkSupplier(BookmarkFragment bookmarkFragment, int n) {
        this.type = n;
        this.fragment = bookmarkFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.type;
        // Type 0 yields the fragment's binding, and any other value yields its adapter.
        if (n != 0) {
            return BookmarkFragment.createAdapter(this.fragment);
        }
        return BookmarkFragment.createBinding(this.fragment);
    }
}
