/*
 * Pairs BookTagDao_Impl with one BookTagEntity. invoke forwards both, plus the a_2 argument it
 * receives, to the static helper chosen by kind.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.BookTagEntity;
import u6.b_2;
import sqlite.a_2;

public final class BookTagEntityFunction implements b_2 {
    /**
     * Fixed at construction: 0 to 6 select n, s, c, p, b, q and i respectively, and any other
     * value selects o.
     */
    public final int kind;
    public final BookTagDao_Impl dao;
    public final BookTagEntity entity;

    public BookTagEntityFunction(BookTagDao_Impl dao, BookTagEntity bookTagEntity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = bookTagEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookTagDao_Impl.n(this.dao, this.entity, (a_2) obj);
            case 1:
                return BookTagDao_Impl.s(this.dao, this.entity, (a_2) obj);
            case 2:
                return BookTagDao_Impl.c(this.dao, this.entity, (a_2) obj);
            case 3:
                return BookTagDao_Impl.p(this.dao, this.entity, (a_2) obj);
            case 4:
                return BookTagDao_Impl.b(this.dao, this.entity, (a_2) obj);
            case 5:
                return BookTagDao_Impl.q(this.dao, this.entity, (a_2) obj);
            case 6:
                return BookTagDao_Impl.i(this.dao, this.entity, (a_2) obj);
            default:
                return BookTagDao_Impl.o(this.dao, this.entity, (a_2) obj);
        }
    }
}
