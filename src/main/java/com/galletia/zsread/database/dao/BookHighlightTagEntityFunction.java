/*
 * Holds back a BookHighlightTagDao_Impl call that needs one BookHighlightTagEntity. The DAO and
 * entity are fixed at construction, and invoke adds the a_2 argument and dispatches on kind to one
 * of eight static helpers.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.BookHighlightTagEntity;
import u6.b_2;
import sqlite.a_2;

public final class BookHighlightTagEntityFunction implements b_2 {
    /**
     * Branch selector read on every invoke: 0 to 6 each have a dedicated case, and all remaining
     * values, negatives included, reach p through the default.
     */
    public final int kind;
    public final BookHighlightTagDao_Impl dao;
    public final BookHighlightTagEntity entity;

    public BookHighlightTagEntityFunction(BookHighlightTagDao_Impl dao, BookHighlightTagEntity bookHighlightTagEntity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = bookHighlightTagEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BookHighlightTagDao_Impl.l(this.dao, this.entity, (a_2) obj);
            case 1:
                return BookHighlightTagDao_Impl.s(this.dao, this.entity, (a_2) obj);
            case 2:
                return BookHighlightTagDao_Impl.c(this.dao, this.entity, (a_2) obj);
            case 3:
                return BookHighlightTagDao_Impl.b(this.dao, this.entity, (a_2) obj);
            case 4:
                return BookHighlightTagDao_Impl.j(this.dao, this.entity, (a_2) obj);
            case 5:
                return BookHighlightTagDao_Impl.k(this.dao, this.entity, (a_2) obj);
            case 6:
                return BookHighlightTagDao_Impl.d(this.dao, this.entity, (a_2) obj);
            default:
                return BookHighlightTagDao_Impl.p(this.dao, this.entity, (a_2) obj);
        }
    }
}
