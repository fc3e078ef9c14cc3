/*
 * Stores BookTagDao_Impl and a list, then on invoke hands both, with the a_2 argument, to one of
 * five BookTagDao_Impl helpers according to kind.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookTagListFunction implements b_2 {
    public final int kind;
    public final BookTagDao_Impl dao;
    public final List items;

    public BookTagListFunction(BookTagDao_Impl dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookTagDao_Impl.h(this.dao, this.items, (a_2) obj);
            case 1:
                return BookTagDao_Impl.r(this.dao, this.items, (a_2) obj);
            case 2:
                return BookTagDao_Impl.f(this.dao, this.items, (a_2) obj);
            case 3:
                return BookTagDao_Impl.a(this.dao, this.items, (a_2) obj);
            default:
                return BookTagDao_Impl.e(this.dao, this.items, (a_2) obj);
        }
    }
}
