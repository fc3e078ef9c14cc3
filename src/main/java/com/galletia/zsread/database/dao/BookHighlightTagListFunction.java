/*
 * Captures BookHighlightTagDao_Impl and a list so that a list-based helper can be called later
 * through the b_2 interface. invoke supplies the a_2 argument, and kind picks the helper.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookHighlightTagListFunction implements b_2 {
    public final int kind;
    public final BookHighlightTagDao_Impl dao;
    public final List items;

    public BookHighlightTagListFunction(BookHighlightTagDao_Impl dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookHighlightTagDao_Impl.g(this.dao, this.items, (a_2) obj);
            case 1:
                return BookHighlightTagDao_Impl.r(this.dao, this.items, (a_2) obj);
            case 2:
                return BookHighlightTagDao_Impl.i(this.dao, this.items, (a_2) obj);
            case 3:
                return BookHighlightTagDao_Impl.n(this.dao, this.items, (a_2) obj);
            default:
                return BookHighlightTagDao_Impl.m(this.dao, this.items, (a_2) obj);
        }
    }
}
