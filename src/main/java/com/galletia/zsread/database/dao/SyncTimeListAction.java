/*
 * Holds a SyncTimeDao_Impl and a list, so that invoke can later pass both, with its argument, to
 * one list method and return its result.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class SyncTimeListAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final SyncTimeDao_Impl dao;
    public final List list;

    public SyncTimeListAction(SyncTimeDao_Impl dao, List list, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object invoke(Object connection) {
        // The mapping is the opposite of BookChapterListAction's: here kind 0 selects
        // runUpdateList, and any nonzero kind selects runInsertList.
        if (this.kind != 0) {
            return SyncTimeDao_Impl.runInsertList(this.dao, this.list, (a_2) connection);
        }
        return SyncTimeDao_Impl.runUpdateList(this.dao, this.list, (a_2) connection);
    }
}
