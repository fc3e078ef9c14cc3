/*
 * Holds a BookChapterDao_Impl and a list, so that invoke can later pass both, with its argument,
 * to one list-wide static method and return that method's result.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookChapterListAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final BookChapterDao_Impl dao;
    public final List list;

    public BookChapterListAction(BookChapterDao_Impl dao, List list, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object invoke(Object connection) {
        // Only kind 0 reaches runInsertList, and every nonzero kind, such as 1 or -1, goes to
        // runUpdateList.
        if (this.kind != 0) {
            return BookChapterDao_Impl.runUpdateList(this.dao, this.list, (a_2) connection);
        }
        return BookChapterDao_Impl.runInsertList(this.dao, this.list, (a_2) connection);
    }
}
