/*
 * Provides one of seven BookListFragment values on demand, picked by classId: the updateBookData
 * helper, the adapter, the binding, the view-book helper, the group filter helper, the permission
 * manager, or the onViewCreated helper. Each call runs the matching static lambda method again,
 * and nothing is cached in this class.
 */
package com.galletia.zsread.modules.home;

public final class BookListFragmentSupplier implements u6.a_2 {
    public final int classId;
    public final BookListFragment bookListFragment;

    public BookListFragmentSupplier(BookListFragment bookListFragment, int classId) {
        this.classId = classId;
        this.bookListFragment = bookListFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        BookListFragment bookListFragment = this.bookListFragment;
        switch (i) {
            case 0:
                return BookListFragment.updateBookData$lambda$1(bookListFragment);
            case 1:
                return BookListFragment.adapter_delegate$lambda$0(bookListFragment);
            case 2:
                return BookListFragment.mBinding_delegate$lambda$0(bookListFragment);
            case 3:
                return BookListFragment.viewBookHelper_delegate$lambda$0(bookListFragment);
            case 4:
                return BookListFragment.groupFilterHelper_delegate$lambda$0(bookListFragment);
            case 5:
                return BookListFragment.permissionManager_delegate$lambda$0(bookListFragment);
            // classId 6 and any out-of-range value run onViewCreated$lambda$5.
            default:
                return BookListFragment.onViewCreated$lambda$5(bookListFragment);
        }
    }
}
