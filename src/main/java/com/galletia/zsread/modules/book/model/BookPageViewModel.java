package com.galletia.zsread.modules.book.model;

import com.galletia.zsread.modules.base.BaseViewModel;

public final class BookPageViewModel extends BaseViewModel {

    public final int pageSize;

    public BookPageViewModel() {
        // Fixed at 20 for every instance; no constructor argument changes it.
        pageSize = 20;
    }

    /**
     * Whether the open book's content is stored encrypted for the search screen; a book that opens
     * never is, since BookManager refuses DRM books.
     */
    public final boolean isEncrypt() {
        return false;
    }
}
