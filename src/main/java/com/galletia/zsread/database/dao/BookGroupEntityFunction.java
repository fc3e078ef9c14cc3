/*
 * Wraps one call on BookGroupDao_Impl as an object implementing b_2. The DAO and a BookGroupEntity
 * are bound at construction, and the remaining argument arrives when invoke runs. The int kind,
 * fixed at construction, picks which static helper receives the three values.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.BookGroupEntity;
import u6.b_2;
import sqlite.a_2;

public final class BookGroupEntityFunction implements b_2 {
    /**
     * Selector for invoke: 0 to 6 each map to a distinct helper, and any other value, negatives
     * included, falls to the default branch.
     */
    public final int kind;
    public final BookGroupDao_Impl dao;
    public final BookGroupEntity entity;

    public BookGroupEntityFunction(BookGroupDao_Impl dao, BookGroupEntity bookGroupEntity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = bookGroupEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookGroupDao_Impl.l(this.dao, this.entity, (a_2) obj);
            case 1:
                return BookGroupDao_Impl.r(this.dao, this.entity, (a_2) obj);
            case 2:
                return BookGroupDao_Impl.s(this.dao, this.entity, (a_2) obj);
            case 3:
                return BookGroupDao_Impl.j(this.dao, this.entity, (a_2) obj);
            case 4:
                return BookGroupDao_Impl.i(this.dao, this.entity, (a_2) obj);
            case 5:
                return BookGroupDao_Impl.g(this.dao, this.entity, (a_2) obj);
            case 6:
                return BookGroupDao_Impl.o(this.dao, this.entity, (a_2) obj);
            default:
                return BookGroupDao_Impl.x(this.dao, this.entity, (a_2) obj);
        }
    }
}
