/*
 * Keeps two strings and a list, so that invoke can later pass them, with its argument, to
 * runUpdateByKeys or runDeleteByKeys of BookDao_Impl and return that call's result.
 */
package com.galletia.zsread.database.dao;

import java.util.List;
import u6.b_2;
import sqlite.a_2;

public final class BookStringListAction implements b_2 {
    // Selects which DAO call invoke makes.
    public final int kind;
    public final String firstText;
    public final String secondText;
    public final List list;

    /**
     * Unlike most actions here, this constructor takes kind as its first parameter.
     */
    public BookStringListAction(int kind, String firstText, String secondText, List list) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
        this.list = list;
    }

    @Override
    public final Object invoke(Object connection) {
        // Only kind 0 selects runUpdateByKeys, and any nonzero kind goes to runDeleteByKeys.
        if (this.kind != 0) {
            return BookDao_Impl.runDeleteByKeys(this.firstText, this.secondText, this.list, (a_2) connection);
        }
        return BookDao_Impl.runUpdateByKeys(this.firstText, this.secondText, this.list, (a_2) connection);
    }
}
