/*
 * Follows the same pattern as the entity wrapper but binds a raw List. The DAO and list are
 * captured up front, and invoke passes both, plus its a_2 argument, to the BookGroupDao_Impl
 * helper picked by kind.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookGroupListFunction implements b_2 {
    public final int kind;
    public final BookGroupDao_Impl dao;
    public final List items;

    public BookGroupListFunction(BookGroupDao_Impl dao, List items, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookGroupDao_Impl.k(this.dao, this.items, (a_2) obj);
            case 1:
                return BookGroupDao_Impl.u(this.dao, this.items, (a_2) obj);
            case 2:
                return BookGroupDao_Impl.t(this.dao, this.items, (a_2) obj);
            case 3:
                return BookGroupDao_Impl.c(this.dao, this.items, (a_2) obj);
            default:
                return BookGroupDao_Impl.d(this.dao, this.items, (a_2) obj);
        }
    }
}
