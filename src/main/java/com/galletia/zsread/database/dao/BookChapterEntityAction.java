/*
 * Wraps one BookChapterEntity and its BookChapterDao_Impl in a b_2, so that a later invoke call
 * runs one chosen DAO method on them. The kind set at construction picks the method, and invoke
 * returns whatever that static method returns.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.BookChapterEntity;
import u6.b_2;
import sqlite.a_2;

public final class BookChapterEntityAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final BookChapterDao_Impl dao;
    public final BookChapterEntity entity;

    public BookChapterEntityAction(BookChapterDao_Impl dao, BookChapterEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kind 0 goes to runUpdate and 1 to runInsert. Any other kind, negatives included, falls
        // to runDelete. The argument must be an a_2, or the cast throws ClassCastException before
        // any call.
        switch (this.kind) {
            case 0:
                return BookChapterDao_Impl.runUpdate(this.dao, this.entity, (a_2) connection);
            case 1:
                return BookChapterDao_Impl.runInsert(this.dao, this.entity, (a_2) connection);
            default:
                return BookChapterDao_Impl.runDelete(this.dao, this.entity, (a_2) connection);
        }
    }
}
