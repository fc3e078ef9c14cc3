/*
 * Lazily produces a chapters fragment's adapter or binding, chosen by the type code given at
 * construction.
 */
package com.galletia.zsread.modules.book.fragment;

public final class ChapterSupplier implements u6.a_2 {
    public final int type;
    public final ChaptersFragment fragment;

    public ChapterSupplier(ChaptersFragment chaptersFragment, int n) {
        this.type = n;
        this.fragment = chaptersFragment;
    }

    @Override
    public final Object invoke() {
        int n = this.type;
        // The mapping is the reverse of the bookmark supplier's: here type 0 yields the adapter
        // and any other value yields the binding.
        if (n != 0) {
            return ChaptersFragment.createBinding(this.fragment);
        }
        return ChaptersFragment.createAdapter(this.fragment);
    }
}
