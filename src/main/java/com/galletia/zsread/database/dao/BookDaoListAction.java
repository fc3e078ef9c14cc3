/*
 * Captures a BookDao_Impl and a list, so that invoke can later run one of seven list methods of
 * that DAO, chosen by kind, against the argument it is given. The chosen static method's result is
 * returned unchanged. The constructor stores the list reference as passed.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookDaoListAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final BookDao_Impl dao;
    public final List list;

    public BookDaoListAction(BookDao_Impl dao, List list, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object invoke(Object connection) {
        // Kinds 0 to 5 each map to one named method. Kind 6, and any value outside 0 to 5 such as
        // -1 or 9, falls to runSaveBookList.
        switch (this.kind) {
            case 0:
                return BookDao_Impl.runInsertBookList(this.dao, this.list, (a_2) connection);
            case 1:
                return BookDao_Impl.runUpdateBookList(this.dao, this.list, (a_2) connection);
            case 2:
                return BookDao_Impl.runDeleteBookList(this.dao, this.list, (a_2) connection);
            case 3:
                return BookDao_Impl.runUpsertBookList(this.dao, this.list, (a_2) connection);
            case 4:
                return BookDao_Impl.runInsertOrIgnoreBookList(this.dao, this.list, (a_2) connection);
            case 5:
                return BookDao_Impl.runReplaceBookList(this.dao, this.list, (a_2) connection);
            default:
                return BookDao_Impl.runSaveBookList(this.dao, this.list, (a_2) connection);
        }
    }
}
