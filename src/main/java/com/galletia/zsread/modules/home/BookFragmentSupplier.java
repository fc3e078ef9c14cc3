/*
 * Supplies one of four BookFragment values on demand, chosen by classId: the binding, the current
 * list fragment, mVh, or the result of sortToAll's lambda. Each value comes from a static helper,
 * and this class stores none of them.
 */
package com.galletia.zsread.modules.home;

public final class BookFragmentSupplier implements u6.a_2 {
    public final int classId;
    public final BookFragment bookFragment;

    public BookFragmentSupplier(BookFragment bookFragment, int classId) {
        this.classId = classId;
        this.bookFragment = bookFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        BookFragment bookFragment = this.bookFragment;
        switch (i) {
            case 0:
                return BookFragment.mBinding_delegate$lambda$0(bookFragment);
            case 1:
                return BookFragment.currentBookListFragment_delegate$lambda$0(bookFragment);
            case 2:
                return BookFragment.mVh_delegate$lambda$0(bookFragment);
            // Any classId other than 0, 1 or 2 runs sortToAll$lambda$0.
            default:
                return BookFragment.sortToAll$lambda$0(bookFragment);
        }
    }
}
