/*
 * Binds BookHighlightDao_Impl and one BookHighlightEntity into a b_2 object, so the actual call
 * waits until invoke supplies an a_2 value. kind chooses among eight static helpers, through seven
 * explicit cases and a default.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.BookHighlightEntity;
import u6.b_2;
import sqlite.a_2;

public final class BookHighlightEntityFunction implements b_2 {
    /**
     * Values 0 to 6 each pick a fixed helper; every other value, such as 7 or -1, takes the
     * default branch to x.
     */
    public final int kind;
    public final BookHighlightDao_Impl dao;
    public final BookHighlightEntity entity;

    public BookHighlightEntityFunction(BookHighlightDao_Impl dao, BookHighlightEntity bookHighlightEntity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = bookHighlightEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookHighlightDao_Impl.A(this.dao, this.entity, (a_2) obj);
            case 1:
                return BookHighlightDao_Impl.k(this.dao, this.entity, (a_2) obj);
            case 2:
                return BookHighlightDao_Impl.q(this.dao, this.entity, (a_2) obj);
            case 3:
                return BookHighlightDao_Impl.e(this.dao, this.entity, (a_2) obj);
            case 4:
                return BookHighlightDao_Impl.z(this.dao, this.entity, (a_2) obj);
            case 5:
                return BookHighlightDao_Impl.v(this.dao, this.entity, (a_2) obj);
            case 6:
                return BookHighlightDao_Impl.d(this.dao, this.entity, (a_2) obj);
            default:
                return BookHighlightDao_Impl.x(this.dao, this.entity, (a_2) obj);
        }
    }
}
