/*
 * Binds one BookEntity to its BookDao_Impl, so that invoke can later run one of eight single-book
 * methods, chosen by kind. The method gets the entity and the argument cast to a_2, and whatever
 * it returns is returned unchanged.
 */
package com.galletia.zsread.database.dao;

import com.galletia.zsread.database.entity.BookEntity;
import u6.b_2;
import sqlite.a_2;

public final class BookEntityAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final BookDao_Impl dao;
    public final BookEntity entity;

    public BookEntityAction(BookDao_Impl dao, BookEntity entity, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kinds 0 to 6 each name one method, and 7 or any other value outside 0 to 6 reaches
        // runRemoveBook. An argument that is not an a_2 makes the cast throw ClassCastException
        // before any DAO call.
        switch (this.kind) {
            case 0:
                return BookDao_Impl.runInsertBook(this.dao, this.entity, (a_2) connection);
            case 1:
                return BookDao_Impl.runUpdateBook(this.dao, this.entity, (a_2) connection);
            case 2:
                return BookDao_Impl.runDeleteBook(this.dao, this.entity, (a_2) connection);
            case 3:
                return BookDao_Impl.runUpsertBook(this.dao, this.entity, (a_2) connection);
            case 4:
                return BookDao_Impl.runInsertOrIgnoreBook(this.dao, this.entity, (a_2) connection);
            case 5:
                return BookDao_Impl.runReplaceBook(this.dao, this.entity, (a_2) connection);
            case 6:
                return BookDao_Impl.runSaveBook(this.dao, this.entity, (a_2) connection);
            default:
                return BookDao_Impl.runRemoveBook(this.dao, this.entity, (a_2) connection);
        }
    }
}
